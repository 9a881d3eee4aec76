/*
 * Exercises the birthday part of the app from end to end: the list page of the main frame, the add
 * and edit screens it opens for a result, the contact picker reached from the add screen, and the
 * date and database helpers behind them. Tests store records directly through BirthDataBaseHelper
 * and then click through the screens. Each child's result is handed back to its parent with
 * receiveResult, so that the parent's result handling runs. A fake provider registered under the
 * contacts authority supplies two phone entries.
 */
package com.brivilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivilix.app.DateFormatChange;
import com.brivilix.mainframe.ChooseContactActivity;
import com.brivilix.mainframe.MainFrameActivity;
import com.brivilix.souvenir.database.BirthDataBaseHelper;
import com.brivilix.souvenir.database.BirthRecord;
import com.brivilix.souvenir.main.BirthAddActivity;
import com.brivilix.souvenir.main.BirthEditActivity;
import com.brivilix.widget.AddContactDialog;
import com.example.swipetest.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class BirthdayTest extends AppTest {

	/** The phone's contacts, served as Android's contacts provider serves phone numbers. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The columns follow the caller's projection, and each row supplies a name followed by
			// a number. A projection with a different column count would not match these rows.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "妈妈", "13800000001" });
			cursor.addRow(new Object[] { "小红", "13800000002" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * The intent of the latest edit request. It is kept so that receiveResult can name the same
	 * request when a result goes back to the main frame.
	 */
	private Intent request;

	/**
	 * Stores a love date, opens the main frame and taps the birthday tab icon. Idling lets the
	 * page switch finish before the list is read.
	 */
	private MainFrameActivity birthPage() {
		MainFrameActivity main = mainFrame("20140514");
		main.findViewById(R.id.img_birth).performClick();
		idle();
		return main;
	}

	private static ListView list(Activity main) {
		return (ListView) main.findViewById(R.id.listview_birth);
	}

	private static View row(Activity main, int position) {
		// Builds the row straight from the adapter rather than reading a laid-out child, so it
		// works whether or not the list has been measured.
		return list(main).getAdapter().getView(position, null, list(main));
	}

	@Test
	public void listShowsNameDateAndDaysAndTheBellIsSaved() {
		// The record is stored before the page opens, so the list loads it when it is first shown.
		new BirthDataBaseHelper(app).addDays(new BirthRecord("小明", "19900305", "yes", "", ""));
		MainFrameActivity main = birthPage();
		View row = row(main, 0);
		assertEquals("小明", text(row, R.id.birth_name));
		assertEquals("1990年03月05日", text(row, R.id.birth_date));
		// The days column is compared with the same helper that
		// birthDistanceCountsToTheNextBirthday covers, so the check holds on any run date.
		assertEquals(DateFormatChange.toBirthDistance("19900305"), text(row, R.id.bith_days));

		// Each tap on the bell flips the stored reminder flag, first from yes to no and then back
		// to yes.
		row.findViewById(R.id.birth_bell).performClick();
		assertEquals("no", new BirthDataBaseHelper(app).findAll().get(0).getNoticeStr());
		row.findViewById(R.id.birth_bell).performClick();
		assertEquals("yes", new BirthDataBaseHelper(app).findAll().get(0).getNoticeStr());
	}

	@Test
	public void addSavesNameDateReminderAndMessageAndTheListRefreshes() {
		MainFrameActivity main = birthPage();
		main.findViewById(R.id.myactionbar_add).performClick();
		// The main frame opens the add screen with request code 1. Its intent is reused later to
		// return the result.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		BirthAddActivity add = follow(BirthAddActivity.class, started.intent);

		// The first save has no name and the second has no date. Each must stop with its own
		// toast, and the screen must stay open.
		add.findViewById(R.id.Btn_AddSure).performClick();
		assertEquals("亲，姓名还没有填啊！", toast());
		((EditText) add.findViewById(R.id.name_Edit)).setText("小红");
		add.findViewById(R.id.Btn_AddSure).performClick();
		assertEquals("亲，最重要的生日怎么每天呢！", toast());
		assertFalse(add.isFinishing());

		add.findViewById(R.id.date_Txt).performClick();
		// Month 2 is March. This label shows the month and day unpadded, unlike the list's 03 and
		// 05.
		pickDate(1990, 2, 5);
		assertEquals("1990年3月5日", text(add.getWindow().getDecorView(), R.id.date_Txt));
		// One tap turns the reminder off, so the saved record holds no.
		add.findViewById(R.id.notice_Txt).performClick();
		assertEquals("已关闭（点击打开）", text(add.getWindow().getDecorView(), R.id.notice_Txt));
		// Tapping the tips row fills the message box with a greeting built from the typed name.
		add.findViewById(R.id.msgtips_view).performClick();
		assertEquals("小红,生日快乐！", text(add.getWindow().getDecorView(), R.id.msg_Edit));
		((EditText) add.findViewById(R.id.phone_Edit)).setText("13800000002");
		add.findViewById(R.id.Btn_AddSure).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		BirthRecord saved = new BirthDataBaseHelper(app).findAll().get(0);
		assertEquals("19900305", saved.getBirthStr());
		assertEquals("no", saved.getNoticeStr());
		assertEquals("13800000002", saved.getPhoneStr());
		// Hands the OK result to the main frame, whose list then shows the new record at row 0.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals("小红", text(row(main, 0), R.id.birth_name));
	}

	private BirthEditActivity openEdit(MainFrameActivity main) {
		// Tapping a row's body opens the edit screen for that record.
		row(main, 0).findViewById(R.id.birth_view).performClick();
		request = shadowOf(main).getNextStartedActivityForResult().intent;
		return follow(BirthEditActivity.class, request);
	}

	@Test
	public void editSavesDeletesOrLeavesTheBirthday() {
		new BirthDataBaseHelper(app).addDays(new BirthRecord("小明", "19900305", "yes", "", ""));
		MainFrameActivity main = birthPage();

		BirthEditActivity backButton = openEdit(main);
		assertEquals("1990年03月05日", text(backButton.getWindow().getDecorView(), R.id.date_Txt));
		backButton.findViewById(R.id.myactionbar_back).performClick();
		// The action bar's back button ends the edit screen with result code 2, and the system
		// back key ends it with RESULT_CANCELED. After both, the list still has its one record.
		assertEquals(2, shadowOf(backButton).getResultCode());
		shadowOf(main).receiveResult(request, 2, null);
		BirthEditActivity backKey = openEdit(main);
		backKey.onBackPressed();
		shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals(1, list(main).getAdapter().getCount());

		BirthEditActivity edit = openEdit(main);
		((EditText) edit.findViewById(R.id.name_Edit)).setText("大明");
		// Saving ends with code 1 and a result intent. The database and the list are checked only
		// after that intent has reached the main frame.
		edit.findViewById(R.id.Btn_AddSure).performClick();
		assertEquals(1, shadowOf(edit).getResultCode());
		shadowOf(main).receiveResult(request, 1, shadowOf(edit).getResultIntent());
		assertEquals("大明", new BirthDataBaseHelper(app).findAll().get(0).getNameStr());
		assertEquals("大明", text(row(main, 0), R.id.birth_name));

		BirthEditActivity delete = openEdit(main);
		// On the edit screen, this button deletes. It ends with code 0, and once that result
		// reaches the main frame both the list and the table are empty.
		delete.findViewById(R.id.Btn_AddCancel).performClick();
		assertEquals(0, shadowOf(delete).getResultCode());
		shadowOf(main).receiveResult(request, 0, shadowOf(delete).getResultIntent());
		assertEquals(0, list(main).getAdapter().getCount());
		assertEquals(0, new BirthDataBaseHelper(app).findAll().size());
	}

	@Test
	public void importPicksAContactsNumberAfterConfirming() {
		// Registers the fake provider and grants the read permission, so the picker can query
		// contacts as soon as it starts.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
		BirthAddActivity add = start(BirthAddActivity.class, new Intent());
		add.findViewById(R.id.msgtips_view).performClick();
		add.findViewById(R.id.import_contanct_Btn).performClick();
		Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
		ChooseContactActivity choose = follow(ChooseContactActivity.class, request);
		ListView contacts = (ListView) choose.findViewById(R.id.contact_listview);
		assertEquals(2, contacts.getAdapter().getCount());
		assertEquals("13800000002", text(contacts.getAdapter().getView(1, null, contacts), R.id.contactNumber));

		// Position 1 is the second contact. The picker asks for confirmation with an
		// AddContactDialog before it returns anything.
		contacts.performItemClick(null, 1, 1);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm instanceof AddContactDialog);
		// Cancel closes only the dialog, and the picker stays open for another choice.
		confirm.findViewById(R.id.addcancel_btn).performClick();
		assertFalse(confirm.isShowing());
		assertFalse(choose.isFinishing());

		contacts.performItemClick(null, 1, 1);
		// OK finishes the picker with RESULT_OK and an intent whose number ends up in the add
		// screen's phone box.
		ShadowDialog.getLatestDialog().findViewById(R.id.addok_btn).performClick();
		assertTrue(choose.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		shadowOf(add).receiveResult(request, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
		assertEquals("13800000002", text(add.getWindow().getDecorView(), R.id.phone_Edit));
	}

	@Test
	public void contactsAreReadOnceThePermissionIsGranted() {
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		// No permission is granted here, so the picker starts with an empty list and requests
		// READ_CONTACTS.
		ChooseContactActivity choose = start(ChooseContactActivity.class, new Intent());
		ListView contacts = (ListView) choose.findViewById(R.id.contact_listview);
		assertEquals(0, contacts.getAdapter().getCount());
		assertEquals(Manifest.permission.READ_CONTACTS,
				shadowOf(choose).getLastRequestedPermission().requestedPermissions[0]);

		// Reporting the permission as granted makes the picker read the provider and list its two
		// rows.
		choose.onRequestPermissionsResult(0, new String[] { Manifest.permission.READ_CONTACTS },
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(2, contacts.getAdapter().getCount());
	}

	/**
	 * Shifts today by the given days and then moves that date into 1990, so it reads as a birthday
	 * on that month and day. For example, -1 gives yesterday's month and day in 1990.
	 */
	private static String plusDays(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		calendar.set(Calendar.YEAR, 1990);
		return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
	}

	@Test
	public void birthDistanceCountsToTheNextBirthday() {
		// The day before today is the birthday furthest away, so the expected count is the days
		// from today to that date next year. That is 364, or 365 when the span includes 29
		// February.
		Calendar today = Calendar.getInstance();
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.DAY_OF_MONTH, -1);
		nextYear.add(Calendar.YEAR, 1);
		// Rounding rather than truncating absorbs an hour gained or lost at a clock change within
		// the year.
		long passed = Math.round((nextYear.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);

		// A birthday on today's month and day is 0 days away, and one five days ahead is 5.
		assertEquals("0", DateFormatChange.toBirthDistance(plusDays(0)));
		assertEquals("5", DateFormatChange.toBirthDistance(plusDays(5)));
		assertEquals(String.valueOf(passed), DateFormatChange.toBirthDistance(plusDays(-1)));
		// toBirthNum turns yyyyMMdd into the padded year, month and day label that the list shows.
		assertEquals("2001年12月09日", DateFormatChange.toBirthNum("20011209"));
	}

	@Test
	public void birthDataBaseHelperSkipsDuplicatesUpdatesAndDeletes() {
		BirthDataBaseHelper helper = new BirthDataBaseHelper(app);
		// A second record with the same name and date is not stored, even though its reminder
		// differs. A different year counts as a new record, which leaves 2.
		helper.addDays(new BirthRecord("小明", "19900305", "yes"));
		helper.addDays(new BirthRecord("小明", "19900305", "no"));
		helper.addDays(new BirthRecord("小明", "19910305", "yes"));
		List<BirthRecord> all = helper.findAll();
		assertEquals(2, all.size());

		BirthRecord changed = all.get(1);
		// update writes the changed reminder back under the record's id, and deleteDaysById then
		// removes exactly one of the two rows.
		changed.setNoticeStr("no");
		helper.update(changed);
		assertEquals("no", helper.findById(changed.getId()).getNoticeStr());
		helper.deleteDaysById(all.get(0).getId());
		assertEquals(1, helper.findAll().size());
	}
}
