/*
 * Base for the Robolectric tests of the app. Each subclass gets the running Application, helpers
 * that build and set up activities, and idle() to drain the main looper so that posted work such
 * as page switches takes effect before asserting. mainFrame stores the love date before it starts
 * the main screen, so callers pass a yyyyMMdd string. follow pairs with nextStarted to walk from
 * one screen to the screen it launched.
 */
package com.brivilix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivilix.mainframe.MainFrameActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** What the app's tests share: starting screens, following intents, dates relative to today. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Robolectric's application for the current test. Preferences and databases written through it
	 * are what the activities under test read.
	 */
	protected final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs the tasks already due on the main looper without moving its clock, so delayed tasks
	 * stay queued.
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
		// setup() drives the activity through create, start, resume and becoming visible, so its
		// views exist and are attached when it is returned.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** Starts the activity that the intent names, checking that it names that class. */
	protected static <T extends Activity> T follow(Class<T> activity, Intent intent) {
		// Fails at once if the intent targets another class, instead of building a screen the test
		// did not expect.
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return start(activity, intent);
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	protected MainFrameActivity mainFrame(String loveDate) {
		// commit() writes synchronously, so the date is stored before the activity reads it during
		// setup.
		app.getSharedPreferences("Jinianri", 0).edit().putString("love_date", loveDate).commit();
		MainFrameActivity activity = start(MainFrameActivity.class, new Intent());
		// Lets the work that the main frame posts while starting run before the caller inspects
		// it.
		idle();
		return activity;
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Picks a date in the DatePickerDialog that is showing and presses its OK button. */
	protected static void pickDate(int year, int month, int day) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based as in Calendar, so 2 means March.
		dialog.updateDate(year, month, day);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** yyyyMMdd of today plus the given days. */
	protected static String fromToday(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		// Uses the default time zone and locale. For example, -10 on 15 March gives the yyyyMMdd
		// of 5 March.
		return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
	}
}
