/*
 * Presents a date picker in a centered window sized from the caller's screen dimensions. On OK, it
 * passes the chosen date to the listener as year, month and day, each followed by its unit
 * character; cancel calls onCloseDialog instead. Either constructor stores the listener, and the
 * themed one also applies a style. Screen width and height are read in onCreate, so their setters
 * need to run before the dialog is first shown.
 */
package com.brivilix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;

import com.example.swipetest.R;

public class ChooseDateDialog extends Dialog {
	private DatePicker mDatePicker;
	private Button cancelBtn;
	private Button sureBtn;
	/**
	 * Screen size supplied by the caller through the setters and used only to size the window.
	 */
	private int screenWidth;
	private int screenHeight;
	private OnSureClickListener mClickListener;

	public interface OnSureClickListener {
		public Void onClick(String msgString);

		public void onCloseDialog();
	}

	public ChooseDateDialog(Context context, int theme,
			OnSureClickListener onSureClickListener) {
		super(context, theme);
		mClickListener = onSureClickListener;
	}

	public ChooseDateDialog(Context context, OnSureClickListener onSureClickListener) {
		super(context);
		mClickListener = onSureClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datedialog);
		initViews();
	}

	private void initViews() {
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		sureBtn = (Button) findViewById(R.id.ok_btn);
		mDatePicker = (DatePicker) findViewById(R.id.date_picker);
		sureBtn.setOnClickListener(makeSureListener);
		cancelBtn.setOnClickListener(makeSureListener);
		Window mWindow = getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		mWindow.setGravity(Gravity.CENTER);
		lp.width = screenWidth;
		// Height is 40% of the stored screen height, truncated; for example, 1920 gives 768.
		lp.height = (int) (screenHeight * 0.4);
		lp.alpha = 0.93f;
	}

	private View.OnClickListener makeSureListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ok_btn) {
				// Month and day are not padded, so 5 March 2010 becomes 2010年3月5日.
				String dateStr = "";
				dateStr += String.valueOf(mDatePicker.getYear());
				dateStr += "年";
				// DatePicker months are zero-based
				dateStr += String.valueOf(mDatePicker.getMonth() + 1);
				dateStr += "月";
				dateStr += String.valueOf(mDatePicker.getDayOfMonth());
				dateStr += "日";
				mClickListener.onClick(dateStr);
			}
			else{
				mClickListener.onCloseDialog();
			}
		}
	};

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
}
