/*
 * Drives the discover page of the main frame and the screens it reaches: the greeting list, the
 * date calculator, the about screen and the feedback dialog, plus the test screen's date picker.
 * Feedback is checked by reading the local table it is written to. A storage failure is produced
 * by creating that table beforehand with only an id column. The date calculator is checked across
 * month and year ends, and across a daylight-saving change by swapping the default time zone for
 * one block and restoring it afterwards.
 */
package com.brivilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilix.mainframe.AboutActivity;
import com.brivilix.mainframe.BlessMsgActivity;
import com.brivilix.mainframe.FigDateActivity;
import com.brivilix.mainframe.MainFrameActivity;
import com.brivilix.mainframe.TestActivity;
import com.brivilix.widget.ErrorBackDialog;
import com.example.swipetest.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

public class DiscoverTest extends AppTest {

	/**
	 * Stores a love date, opens the main frame and taps the discover tab, idling so that this page
	 * is current.
	 */
	private MainFrameActivity findPage() {
		MainFrameActivity main = mainFrame("20140514");
		main.findViewById(R.id.img_find).performClick();
		idle();
		return main;
	}

	private static String screenText(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	@Test
	public void rowsOpenTheirScreens() {
		MainFrameActivity main = findPage();
		main.findViewById(R.id.bless_view).performClick();
		follow(BlessMsgActivity.class, nextStarted());
		main.findViewById(R.id.figdate_view).performClick();
		follow(FigDateActivity.class, nextStarted());
		main.findViewById(R.id.about_view).performClick();
		follow(AboutActivity.class, nextStarted());
		main.findViewById(R.id.error_view).performClick();
		// The feedback row opens a dialog rather than a screen, so there is no intent to follow.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorBackDialog);
	}

	@Test
	public void blessMessagesAreListedAndBackReturns() {
		BlessMsgActivity bless = start(BlessMsgActivity.class, new Intent());
		ListView list = (ListView) bless.findViewById(R.id.listview_bless);
		assertEquals(4, list.getAdapter().getCount());
		// Four greetings are expected, and each row shows the text of its own item.
		assertEquals(list.getAdapter().getItem(0), text(list.getAdapter().getView(0, null, list), R.id.blessmsg));
		assertEquals("祝福短信", screenText(bless, R.id.myactionbar_title));
		bless.findViewById(R.id.myactionbar_back).performClick();
		assertTrue(bless.isFinishing());
	}

	@Test
	public void dateCalculatorCountsTheDaysBetween() {
		FigDateActivity fig = start(FigDateActivity.class, new Intent());
		Calendar in3 = Calendar.getInstance();
		// The start date defaults to today with an unpadded month and day, and no result is shown
		// until an end date is picked.
		assertEquals(in3.get(Calendar.YEAR) + "年" + (in3.get(Calendar.MONTH) + 1) + "月"
				+ in3.get(Calendar.DAY_OF_MONTH) + "日", screenText(fig, R.id.startdate));
		assertEquals(View.GONE, fig.findViewById(R.id.resultdate).getVisibility());

		in3.add(Calendar.DAY_OF_MONTH, 3);
		fig.findViewById(R.id.enddate).performClick();
		pickDate(in3.get(Calendar.YEAR), in3.get(Calendar.MONTH), in3.get(Calendar.DAY_OF_MONTH));
		// Picking an end date three days ahead shows 3 at once.
		assertEquals("计算结果：3", screenText(fig, R.id.resultdate));

		// a span over month and year ends, with one-digit months and days padded
		fig.findViewById(R.id.startdate).performClick();
		pickDate(2010, 11, 31);
		fig.findViewById(R.id.enddate).performClick();
		pickDate(2011, 2, 1);
		// Worked out: 1 day to 1 January, 31 more to 1 February and 28 more to 1 March, 60 in all.
		assertEquals("计算结果：60", screenText(fig, R.id.resultdate));
		fig.findViewById(R.id.startdate).performClick();
		pickDate(2011, 0, 5);
		// Moving the start to 5 January removes the first 5 days, leaving 55.
		assertEquals("计算结果：55", screenText(fig, R.id.resultdate));
		fig.findViewById(R.id.startdate).performClick();
		pickDate(2011, 2, 5);
		// A start of 5 March lies after the end date, so the result is negative: end minus start
		// gives -4.
		assertEquals("计算结果：-4", screenText(fig, R.id.resultdate));

		// whole days across the March clock change, where one day has 23 hours
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			fig.findViewById(R.id.startdate).performClick();
			pickDate(2025, 2, 1);
			fig.findViewById(R.id.enddate).performClick();
			pickDate(2025, 3, 1);
			// 1 March to 1 April 2025 is 31 calendar days but one hour short of 31 times 24 hours,
			// so the count has to come out as whole days.
			assertEquals("计算结果：31", screenText(fig, R.id.resultdate));
		} finally {
			// Restoring the zone in finally keeps the change out of later tests in the same JVM,
			// even when an assertion fails.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void aboutShowsTheAboutText() {
		AboutActivity about = start(AboutActivity.class, new Intent());
		ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
		// The about text is the first child of the content frame and must equal the aboutMessage
		// string.
		assertEquals(about.getString(R.string.aboutMessage), ((TextView) content.getChildAt(0)).getText().toString());
		assertEquals("关于", screenText(about, R.id.myactionbar_title));
		about.findViewById(R.id.myactionbar_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void feedbackNeedsTextThenIsStoredAndThanked() {
		MainFrameActivity main = findPage();
		main.findViewById(R.id.error_view).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With an empty box, OK leaves the dialog open and shows a toast, while cancel closes it.
		dialog.findViewById(R.id.ok_btn).performClick();
		assertEquals("亲，你还没有填写意见!", toast());
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.cancel_btn).performClick();
		assertFalse(dialog.isShowing());

		main.findViewById(R.id.error_view).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.msg_Edit)).setText("很好用");
		dialog.findViewById(R.id.ok_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("意见发送成功了，谢谢！", toast());
		// The dialog stores feedback in this local database, with the user and other columns saved
		// as empty strings.
		SQLiteDatabase db = app.openOrCreateDatabase("bmob.db", 0, null);
		Cursor row = db.rawQuery("SELECT Suggestion, User, Other FROM ErrorList", null);
		assertTrue(row.moveToFirst());
		assertEquals("很好用", row.getString(0));
		assertEquals("", row.getString(1));
		assertEquals("", row.getString(2));
		row.close();
		db.close();
	}

	@Test
	public void feedbackThatCannotBeStoredSaysSo() {
		SQLiteDatabase db = app.openOrCreateDatabase("bmob.db", 0, null);
		// A table made beforehand with only an id column cannot take the feedback row, so the
		// dialog shows its failure toast.
		db.execSQL("CREATE TABLE ErrorList (objectId INTEGER PRIMARY KEY)");
		db.close();
		MainFrameActivity main = findPage();
		main.findViewById(R.id.error_view).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.msg_Edit)).setText("很好用");
		dialog.findViewById(R.id.ok_btn).performClick();
		assertEquals("网络原因，发送失败了!", toast());
	}

	@Test
	public void testScreenOpensTheDatePicker() {
		TestActivity test = start(TestActivity.class, new Intent());
		test.findViewById(R.id.dialog_Btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DatePickerDialog && dialog.isShowing());
	}
}
