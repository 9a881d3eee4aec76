/*
 * Walks through the app as a user would on first launch. It finds the launcher activity through
 * the package manager, lets the splash screen's delayed hand-off fire, follows the next started
 * intent to the setup screen, presses next and then opens each main-frame tab. Each screen is
 * drawn into a bitmap under native graphics and saved as a PNG, and its visible texts are printed.
 * The test makes no assertions, so it fails only if a step throws.
 */
package com.brivilix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.swipetest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app as Android's launcher would: the manifest's launcher activity, then each screen
 * it opens. Prints each screen's texts and writes its picture under target/. Run it with
 * "mvn test -Dtest=StartApp".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// The first match is used, and an empty result makes get(0) throw.
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
		launch.setClassName(app, found.get(0).activityInfo.name);
		Activity splash = start(launch);
		// Moves the looper clock on two seconds so that the splash screen's delayed start runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// In a fresh application with no stored date, this is the setup screen.
		Activity firstSet = start(shadowOf(app).getNextStartedActivity());
		show(firstSet, "first use");
		firstSet.findViewById(R.id.Btn_next).performClick();
		Activity main = start(shadowOf(app).getNextStartedActivity());
		int[] tabs = { R.id.img_main, R.id.img_birth, R.id.img_find };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			// One second of looper time lets each tab's page change settle before the screen is
			// drawn.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			show(main, "main frame page " + (i + 1));
		}
	}

	private Activity start(Intent intent) throws Exception {
		System.out.println("== starts " + intent.getComponent().getClassName());
		// The class is loaded by the name the intent carries, so any screen can be started without
		// naming its type here.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	private void show(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
		// drawing first lets a pager's scroll reach the page before its texts are read
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// Spaces become dashes, so "main frame page 2" is written to target/main-frame-page-2.png.
		String file = "target/" + name.replace(' ', '-') + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		printTexts(decor);
		System.out.println("   picture: " + file);
	}

	/** Prints the texts of the views that are shown on the screen, off-screen pages aside. */
	private void printTexts(View view) {
		// A view that is not shown is skipped together with its whole subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// A child's left edge within the group's visible area is its left minus the
				// group's scroll. For example, with a 720-wide pager scrolled to 720, the first
				// page sits at -720 and is skipped, while the second sits at 0 and is printed.
				int left = child.getLeft() - group.getScrollX();
				if (left < group.getWidth() && left + child.getWidth() > 0) {
					printTexts(child);
				}
			}
		}
	}
}
