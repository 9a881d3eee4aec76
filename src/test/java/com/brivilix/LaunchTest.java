/*
 * Covers start-up: the splash screen, the first-use setup screen, and the main frame with its
 * three pages. afterSplash starts the splash screen and moves the looper clock on two seconds so
 * that its delayed hand-off fires, then returns the intent it started. Whether setup or the main
 * frame comes next depends on whether a love date is already stored. The last test checks every
 * int field of R against the resource name the packaged resources report for it.
 */
package com.brivilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.brivilix.mainframe.MainFrameActivity;
import com.brivilix.souvenir.guide.Guide;
import com.brivilix.souvenir.main.FirstSetActivity;
import com.example.swipetest.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;

public class LaunchTest extends AppTest {

	private Intent afterSplash() {
		start(Guide.class, new Intent());
		// Moving the looper clock on two seconds runs the splash's delayed start, which
		// nextStarted then returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return nextStarted();
	}

	@Test
	public void firstUseOpensSetupWhoseNextStoresTheDateAndOpensTheMainFrame() {
		FirstSetActivity setup = follow(FirstSetActivity.class, afterSplash());
		((DatePicker) setup.findViewById(R.id.date_picker)).updateDate(2014, 4, 14);
		setup.findViewById(R.id.Btn_next).performClick();

		assertEquals("20140514", app.getSharedPreferences("Jinianri", 0).getString("love_date", ""));
		assertTrue(setup.isFinishing());
		MainFrameActivity main = follow(MainFrameActivity.class, nextStarted());
		// The tips line shows the stored date with its month and day padded.
		assertEquals("自2014年05月14日,你们已经在一起", text(main.getWindow().getDecorView(), R.id.text_love_tips));
	}

	@Test
	public void skipOpensTheMainFrameWithoutADate() {
		FirstSetActivity setup = follow(FirstSetActivity.class, afterSplash());
		setup.findViewById(R.id.Btn_jump).performClick();

		// Skipping stores no date, and the main frame then shows ? instead of a day count.
		assertFalse(app.getSharedPreferences("Jinianri", 0).contains("love_date"));
		MainFrameActivity main = follow(MainFrameActivity.class, nextStarted());
		idle();
		assertEquals("?", text(main.getWindow().getDecorView(), R.id.love_days));
	}

	@Test
	public void storedDateOpensTheMainFrameShowingTheDaysTogether() {
		// With a date already stored, the splash goes straight to the main frame instead of the
		// setup screen.
		app.getSharedPreferences("Jinianri", 0).edit().putString("love_date", fromToday(-10)).commit();
		MainFrameActivity main = follow(MainFrameActivity.class, afterSplash());
		idle();
		// the first day counts as day 1
		assertEquals("11", text(main.getWindow().getDecorView(), R.id.love_days));
	}

	@Test
	public void bottomIconsAndSwipesSwitchPagesWithTitleAndButtons() {
		MainFrameActivity main = mainFrame("20140514");
		View title = main.findViewById(R.id.myactionbar_title);
		View add = main.findViewById(R.id.myactionbar_add);
		View share = main.findViewById(R.id.myactionbar_share);
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		int blue = main.getResources().getColor(R.color.my_blue);

		// Each page switch sets the title and colours its own tab label blue. The add button shows
		// only on the birthday page, and the share button shows on the first page but not the
		// birthday page.
		main.findViewById(R.id.img_birth).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("生日管家", ((TextView) title).getText().toString());
		assertEquals(View.VISIBLE, add.getVisibility());
		assertEquals(View.GONE, share.getVisibility());
		assertEquals(blue, ((TextView) main.findViewById(R.id.txt_birth)).getCurrentTextColor());

		// Setting the pager directly, as a swipe would, must update the title, the buttons and the
		// tab colour just as the icons do.
		pager.setCurrentItem(2);
		assertEquals("发现", ((TextView) title).getText().toString());
		assertEquals(View.GONE, add.getVisibility());
		assertEquals(blue, ((TextView) main.findViewById(R.id.txt_find)).getCurrentTextColor());

		main.findViewById(R.id.img_main).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals("纪念日", ((TextView) title).getText().toString());
		assertEquals(View.VISIBLE, share.getVisibility());
		assertEquals(blue, ((TextView) main.findViewById(R.id.txt_souvenir)).getCurrentTextColor());
	}

	@Test
	public void packagedResourcesHaveTheIdsOfTheCommittedR() throws Exception {
		// Counting the ids that resolve makes the test fail when almost none of them resolve, not
		// only when one mismatches.
		int checked = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// Only int fields hold single resource ids, so fields of any other type, such as
				// int arrays, are skipped.
				if (field.getType() != int.class) {
					continue;
				}
				String name;
				try {
					name = app.getResources().getResourceName(field.getInt(null));
				} catch (android.content.res.Resources.NotFoundException absent) {
					continue;
				}
				// Each id must resolve to the package, type and field name of its R entry. For
				// example, R.id.viewpager must resolve to com.example.swipetest:id/viewpager.
				assertEquals("com.example.swipetest:" + type.getSimpleName() + "/" + field.getName(), name);
				checked++;
			}
		}
		assertTrue(checked > 100);
	}
}
