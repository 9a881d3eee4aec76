/*
 * Builds each reusable dialog and adapter directly on a bare TestActivity host and records every
 * callback in heard, so each test can assert the exact sequence of events. The date dialog is
 * given a small screen size, and its buttons must still fit inside its window. The slide list is
 * driven by synthetic touch events to check that only one row stays open at a time and that the
 * row's delete area reports its position.
 */
package com.brivilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brivilix.mainframe.TestActivity;
import com.brivilix.souvenir.adapter.Card;
import com.brivilix.souvenir.adapter.GridItem;
import com.brivilix.souvenir.adapter.ListSlideAdapter;
import com.brivilix.souvenir.adapter.MyGrideAdapter;
import com.brivilix.widget.ChooseDateDialog;
import com.brivilix.widget.MakeSureDialog;
import com.example.swipetest.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialogs and adapters that the app offers to callers, each used as a caller would. */
public class OfferedWidgetsTest extends AppTest {

	/**
	 * JUnit creates a new instance for each test method, so every test gets a fresh host and an
	 * empty list.
	 */
	private final TestActivity host = start(TestActivity.class, new Intent());
	/**
	 * Every callback appends here in the order it fires, so a single equality check covers both
	 * the content and the order.
	 */
	private final List<Object> heard = new ArrayList<Object>();

	@Test
	public void chooseDateDialogReportsThePickedDateOrItsClosing() {
		ChooseDateDialog dialog = new ChooseDateDialog(host, new ChooseDateDialog.OnSureClickListener() {
			@Override
			public Void onClick(String dateStr) {
				heard.add(dateStr);
				return null;
			}

			@Override
			public void onCloseDialog() {
				heard.add("closed");
			}
		});
		// On a 320 by 480 screen, both buttons must still have a height and end inside the window.
		dialog.setScreenWidth(320);
		dialog.setScreenHeight(480);
		dialog.show();
		idle();
		View window = dialog.getWindow().getDecorView();
		for (int id : new int[] { R.id.ok_btn, R.id.cancel_btn }) {
			View button = dialog.findViewById(id);
			int[] at = new int[2];
			button.getLocationInWindow(at);
			assertTrue(button.getHeight() > 0 && at[1] + button.getHeight() <= window.getHeight());
		}
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(2015, 2, 7);
		dialog.findViewById(R.id.ok_btn).performClick();
		dialog.findViewById(R.id.cancel_btn).performClick();
		assertEquals(Arrays.asList("2015年3月7日", "closed"), heard);
	}

	@Test
	public void makeSureDialogShowsItsMessageAndReportsEachButton() {
		MakeSureDialog dialog = new MakeSureDialog(host, R.style.NumberTableDialog, "确定删除吗？",
				new MakeSureDialog.OnSureClickListener() {
					@Override
					public Void onClick(View view) {
						heard.add(view.getId());
						return null;
					}
				});
		dialog.show();
		assertEquals("确定删除吗？", text(dialog.getWindow().getDecorView(), R.id.suredialog_content));
		dialog.findViewById(R.id.suredialog_sure).performClick();
		dialog.findViewById(R.id.suredialog_cancel).performClick();
		// The listener receives the clicked view, so its id tells the two buttons apart.
		assertEquals(Arrays.<Object>asList(R.id.suredialog_sure, R.id.suredialog_cancel), heard);
	}

	private static void swipe(ListView list, int row) {
		// The touches start five pixels below the row's top so that they land on that row.
		int y = list.getChildAt(row).getTop() + 5;
		long time = SystemClock.uptimeMillis();
		// The drag moves left from x 300 to x 100 over 150 ms in two steps and ends with UP.
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 200, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 100, y, 0));
	}

	@Test
	public void slideRowsOpenOneAtATimeAndTheirDeleteAreaReportsThePosition() {
		ListView list = new ListView(host);
		host.setContentView(list);
		ListSlideAdapter adapter = new ListSlideAdapter(
				Arrays.asList(new Card("3", "相识"), new Card("5", "一周年")), host);
		adapter.setmOnDeleteItem(new ListSlideAdapter.OnDeleteItem() {
			@Override
			public void deletItem(int position) {
				heard.add(position);
			}
		});
		list.setAdapter(adapter);
		idle();
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		int holderWidth = first.findViewById(R.id.holder).getWidth();
		assertEquals("一周年", text(second, R.id.list_item_name));
		// The name's container is as wide as the list, so the delete holder sits beyond the right
		// edge until the row is scrolled.
		assertEquals(list.getWidth(), ((View) first.findViewById(R.id.list_item_name).getParent()).getWidth());
		assertTrue(holderWidth > 0);

		swipe(list, 0);
		// Opening a row scrolls it left by exactly the holder's width. Opening the second row
		// brings the first back to 0.
		assertEquals(holderWidth, first.getScrollX());
		swipe(list, 1);
		assertEquals(0, first.getScrollX());
		assertEquals(holderWidth, second.getScrollX());

		// Clicking the holder reports the row's position, 1 here, through the delete listener.
		second.findViewById(R.id.holder).performClick();
		assertEquals(Arrays.<Object>asList(1), heard);
		((com.brivilix.widget.SlideView) second).shrink();
		assertEquals(0, second.getScrollX());
	}

	@Test
	public void gridAdapterShowsEachItemsIconAndName() {
		GridView grid = new GridView(host);
		Drawable icon = new ColorDrawable(0xff2e86de);
		MyGrideAdapter adapter = new MyGrideAdapter(Arrays.asList(new GridItem(icon, "微信")), host);
		View item = adapter.getView(0, null, grid);
		assertEquals("微信", text(item, R.id.share_name));
		// assertSame requires that the logo shows the very drawable instance it was given.
		assertSame(icon, ((ImageView) item.findViewById(R.id.share_logo)).getDrawable());
	}
}
