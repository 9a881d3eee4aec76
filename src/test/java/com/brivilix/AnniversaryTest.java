/*
 * Robolectric tests that drive the main frame, the add and edit screens, the share dialog, the
 * widget, DataBaseHelper and DateFormatChange through what a user or caller sees: stored
 * preferences, list cards, result codes and started intents. Screens opened for a result are
 * followed with the intent kept in request, and the result is handed back to the main screen
 * through receiveResult with that same intent. Dates are built with fromToday, which the
 * assertions treat as n days from today in yyyyMMdd form.
 */
package com.brivilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilix.app.DateFormatChange;
import com.brivilix.mainframe.MainFrameActivity;
import com.brivilix.souvenir.database.DataBaseHelper;
import com.brivilix.souvenir.database.Days;
import com.brivilix.souvenir.main.AddActivity;
import com.brivilix.souvenir.main.EditActivity;
import com.brivilix.souvenir.mywidget.FirstSetDialog;
import com.brivilix.souvenir.mywidget.MyWidgetProvider;
import com.example.swipetest.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

public class AnniversaryTest extends AppTest {

	/** The intent of the screen last opened for a result. */
	private Intent request;

	private static ListView list(Activity main) {
		return (ListView) main.findViewById(R.id.myListView);
	}

	/**
	 * Builds a fresh row through the adapter with no recycled view, so it reflects the current
	 * data without a layout pass.
	 */
	private static View card(Activity main, int position) {
		return list(main).getAdapter().getView(position, null, list(main));
	}

	@Test
	public void tappingTheCountSetsANewDateThroughTheDialog() {
		MainFrameActivity main = mainFrame("");
		main.findViewById(R.id.love_days).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof FirstSetDialog && dialog.isShowing());
		// Four days back gives a count of 5 below, because the start day counts as day 1. The
		// picker takes the month less 1.
		String date = fromToday(-4);
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(
				Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
				Integer.parseInt(date.substring(6)));
		dialog.findViewById(R.id.ok_btn_fisrtset).performClick();

		assertFalse(dialog.isShowing());
		assertEquals(date, app.getSharedPreferences("Jinianri", 0).getString("love_date", ""));
		assertEquals("5", text(main.findViewById(R.id.viewpager), R.id.love_days));

		// A second dialog closed with cancel_btn_fisrtset leaves the stored date as it was.
		main.findViewById(R.id.love_days).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		again.findViewById(R.id.cancel_btn_fisrtset).performClick();
		assertFalse(again.isShowing());
		assertEquals(date, app.getSharedPreferences("Jinianri", 0).getString("love_date", ""));
	}

	/**
	 * Compares both the shown number and its colour, resolved from resources, so the test does not
	 * depend on colour values.
	 */
	private void assertCount(String count, int colour, View card) {
		TextView days = (TextView) card.findViewById(R.id.card_days);
		assertEquals(count, days.getText().toString());
		assertEquals(app.getResources().getColor(colour), days.getCurrentTextColor());
	}

	@Test
	public void cardsCountWholeDaysNegativeAndRedAhead() {
		// Tomorrow counts as -1 and shows red; three days ago counts as 3 in my_blue. Card 0 is
		// expected to be the row added first.
		new DataBaseHelper(app).addDays(new Days("明天", fromToday(1)));
		new DataBaseHelper(app).addDays(new Days("以前", fromToday(-3)));
		MainFrameActivity main = mainFrame("20140514");
		assertCount("-1", R.color.red, card(main, 0));
		assertCount("3", R.color.my_blue, card(main, 1));
	}

	private AddActivity openAdd(MainFrameActivity main) {
		main.findViewById(R.id.myactionbar_add).performClick();
		// The add screen must be opened for a result with request code 0.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(0, started.requestCode);
		request = started.intent;
		return follow(AddActivity.class, request);
	}

	@Test
	public void addSavesAnAnniversaryAndTheListGrowsByItsCard() {
		MainFrameActivity main = mainFrame("20140514");
		// Months are zero-based: 0 is January and 5 is June. The 2010 date lies behind today and
		// the 2100 one ahead, hence blue and then red.
		int[][] dates = { { 2010, 0, 1 }, { 2100, 5, 9 } };
		int[] colours = { R.color.my_blue, R.color.red };
		for (int i = 0; i < dates.length; i++) {
			AddActivity add = openAdd(main);
			((EditText) add.findViewById(R.id.titleEdit)).setText("纪念" + i);
			((DatePicker) add.findViewById(R.id.date_picker)).updateDate(dates[i][0], dates[i][1], dates[i][2]);
			add.findViewById(R.id.Btn_AddSure).performClick();
			assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
			// The result carries no data, so the list can only grow by reloading from the
			// database.
			shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);

			assertEquals(i + 1, list(main).getAdapter().getCount());
			View card = card(main, i);
			assertEquals("纪念" + i, text(card, R.id.card_name));
			TextView days = (TextView) card.findViewById(R.id.card_days);
			assertEquals(main.getResources().getColor(colours[i]), days.getCurrentTextColor());
		}
		assertEquals("2010年01月01日", text(card(main, 0), R.id.card_date));

		// the same title and date again is not stored twice, and the list is rebuilt as it was
		AddActivity again = openAdd(main);
		((EditText) again.findViewById(R.id.titleEdit)).setText("纪念0");
		((DatePicker) again.findViewById(R.id.date_picker)).updateDate(2010, 0, 1);
		again.findViewById(R.id.Btn_AddSure).performClick();
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals(2, list(main).getAdapter().getCount());
		assertEquals(2, new DataBaseHelper(app).findAll().size());
	}

	@Test
	public void addWithoutTitleOnlyToastsAndCancelOrUpChangeNothing() {
		MainFrameActivity main = mainFrame("20140514");
		AddActivity add = openAdd(main);
		// Sure with an empty title only shows the toast and keeps the screen open; cancel then
		// finishes with RESULT_CANCELED.
		add.findViewById(R.id.Btn_AddSure).performClick();
		assertEquals("乖乖，标题怎么为空呢？！", toast());
		assertFalse(add.isFinishing());

		add.findViewById(R.id.Btn_AddCancel).performClick();
		assertTrue(add.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());

		AddActivity up = openAdd(main);
		// The screen handles the up arrow itself, returning true and finishing; the database stays
		// empty.
		assertTrue(shadowOf(up).clickMenuItem(android.R.id.home));
		assertTrue(up.isFinishing());
		assertEquals(0, new DataBaseHelper(app).findAll().size());
	}

	private EditActivity openEdit(MainFrameActivity main) {
		list(main).performItemClick(card(main, 0), 0, 0);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// The support FragmentActivity packs a fragment index into the upper 16 bits of request
		// codes started from a fragment, so the mask recovers the fragment's own code 3.
		assertEquals(3, started.requestCode & 0xffff);
		request = started.intent;
		return follow(EditActivity.class, request);
	}

	@Test
	public void editSavesDeletesOrLeavesTheAnniversary() {
		new DataBaseHelper(app).addDays(new Days("相识", "20140514"));
		MainFrameActivity main = mainFrame("20140514");

		EditActivity back = openEdit(main);
		assertEquals("相识", text(back.getWindow().getDecorView(), R.id.titleEdit));
		// Back leaves the result that EditActivity set in onCreate, 2, and the card keeps its
		// title after the main screen receives it.
		back.onBackPressed();
		assertEquals(2, shadowOf(back).getResultCode());
		shadowOf(main).receiveResult(request, 2, shadowOf(back).getResultIntent());
		assertEquals("相识", text(card(main, 0), R.id.card_name));

		EditActivity edit = openEdit(main);
		((EditText) edit.findViewById(R.id.titleEdit)).setText("初遇");
		// 120 days ahead, the card shows -120 in red, and the new date must also be stored.
		String ahead = fromToday(120);
		((DatePicker) edit.findViewById(R.id.date_picker)).updateDate(Integer.parseInt(ahead.substring(0, 4)),
				Integer.parseInt(ahead.substring(4, 6)) - 1, Integer.parseInt(ahead.substring(6)));
		edit.findViewById(R.id.Btn_EditSure).performClick();
		Intent saved = shadowOf(edit).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, saved);
		assertEquals("初遇", text(card(main, 0), R.id.card_name));
		assertEquals(ahead.substring(0, 4) + "年" + ahead.substring(4, 6) + "月" + ahead.substring(6) + "日",
				text(card(main, 0), R.id.card_date));
		assertCount("-120", R.color.red, card(main, 0));
		assertEquals(ahead, new DataBaseHelper(app).findAll().get(0).getDateStr());

		EditActivity delete = openEdit(main);
		// Btn_EditCancel deletes the record and returns RESULT_CANCELED with its id, which empties
		// both the list and the table.
		delete.findViewById(R.id.Btn_EditCancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(delete).getResultCode());
		shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED,
				shadowOf(delete).getResultIntent());
		assertEquals(0, list(main).getAdapter().getCount());
		assertEquals(0, new DataBaseHelper(app).findAll().size());
	}

	@Test
	public void shareOffersEachPlatformAndHandsItsTextToAndroidsShare() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Nine days back gives 10 days in the text, because the start day counts as day 1.
		MainFrameActivity main = mainFrame(fromToday(-9));
		String start = "自" + fromToday(-9).substring(0, 4) + "年" + fromToday(-9).substring(4, 6)
				+ "月" + fromToday(-9).substring(6) + "日,我们已经在一起10天了,给自己点个赞！";
		String link = "http://zhushou.360.cn/detail/index/soft_id/2425651";
		// Items 0 and 3 get an extra invitation before the link; the other three get only the
		// sentence and the link. Index i matches the dialog's item i.
		String[] texts = { start + "快来算算你们在一起的日子吧：" + link, start + link, start + link,
				start + "快来算算你们在一起的日子吧：" + link, start + link };
		for (int i = 0; i < texts.length; i++) {
			main.findViewById(R.id.myactionbar_share).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
			Intent chooser = nextStarted();
			// Each item starts a chooser whose EXTRA_INTENT is the ACTION_SEND that carries the
			// text.
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(texts[i], send.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void shareWithoutADateOrStorageSendsTheQuestionMark() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Started with action ifShare and no stored date. The share dialog this opens is answered
		// first, then the one from the share button, and both give ? as the count.
		MainFrameActivity main = start(MainFrameActivity.class, new Intent("ifShare"));
		idle();
		String text = "?天了,给自己点个赞！快来算算你们在一起的日子吧：http://zhushou.360.cn/detail/index/soft_id/2425651";
		// the share that the ifShare action opened, then the anniversary page's; item 3 is Sina Weibo
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
		main.findViewById(R.id.myactionbar_share).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void widgetShowsTheDaysAndItsShareButtonOpensTheShare() {
		// Two days back shows 3 on the widget, because the start day counts as day 1.
		app.getSharedPreferences("Jinianri", 0).edit().putString("love_date", fromToday(-2)).commit();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		View widget = widgets.getViewFor(widgets.createWidget(MyWidgetProvider.class, R.layout.widgetlayout));
		assertEquals("3", text(widget, R.id.widget_days));

		widget.findViewById(R.id.widget_share).performClick();
		Intent opened = nextStarted();
		// The share button's PendingIntent carries the ifShare action. Following it into
		// MainFrameActivity must show a share dialog titled 纪念日.
		assertEquals("ifShare", opened.getAction());
		follow(MainFrameActivity.class, opened);
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(share.isShowing());
		assertEquals("纪念日", shadowOf(share).getTitle().toString());

		// Checks that MyWidgetProvider is the package's first registered receiver for
		// APPWIDGET_UPDATE, which the system needs in order to deliver onUpdate.
		List<android.content.pm.ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
				new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), 0);
		assertEquals(MyWidgetProvider.class.getName(), receivers.get(0).activityInfo.name);
	}

	@Test
	public void widgetWithoutADateShowsAQuestionMark() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		View widget = widgets.getViewFor(widgets.createWidget(MyWidgetProvider.class, R.layout.widgetlayout));
		assertEquals("?", text(widget, R.id.widget_days));
		widget.findViewById(R.id.widget_share).performClick();
		// No date means no click intent was attached, so the tap starts nothing.
		assertNull(nextStarted());
	}

	@Test
	public void dataBaseHelperSkipsDuplicatesUpdatesAndDeletes() {
		DataBaseHelper helper = new DataBaseHelper(app);
		// The second identical add is skipped. The third, with the same title but another date, is
		// stored, giving 2 rows.
		helper.addDays(new Days("相识", "20140514"));
		helper.addDays(new Days("相识", "20140514"));
		helper.addDays(new Days("相识", "20150514"));
		List<Days> all = helper.findAll();
		assertEquals(2, all.size());

		// Updating by the stored id renames that row; after the first row is deleted, findById
		// returns null for its id.
		helper.update(new Days(all.get(1).getId(), "一周年", "20150514"));
		assertEquals("一周年", helper.findById(all.get(1).getId()).getTitleStr());
		helper.deleteDaysById(all.get(0).getId());
		assertEquals(1, helper.findAll().size());
		assertNull(helper.findById(all.get(0).getId()));
	}

	@Test
	public void figHowLongCountsWholeDaysAndIsNegativeAhead() {
		// Thirty days back gives 30, today gives 0, and a week ahead gives -7.
		assertEquals(30, DateFormatChange.figHowLong(fromToday(-30)));
		assertEquals(0, DateFormatChange.figHowLong(fromToday(0)));
		assertEquals(-7, DateFormatChange.figHowLong(fromToday(7)));
	}
}
