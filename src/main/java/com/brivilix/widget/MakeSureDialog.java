/*
 * Asks the user to confirm a message shown between a sure button and a cancel button. It passes
 * the clicked view to the listener from the constructor, which tells the buttons apart by id.
 * Window size is derived in onCreate from the screen dimensions, so the screen setters must be
 * called before the dialog is first shown.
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
import android.widget.TextView;

import com.example.swipetest.R;

public class MakeSureDialog extends Dialog {

	private String msg;
	private Button sureBtn;
	private Button cancelBtn;
	private TextView contentTextView;
	private int screenWidth;
	private int screenHeight;
	private OnSureClickListener mClickListener;

	public interface OnSureClickListener {
		public Void onClick(View view);
	}

	public MakeSureDialog(Context context, int theme, String msg,
			OnSureClickListener onSureClickListener) {
		super(context, theme);
		this.msg = msg;
		mClickListener = onSureClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sure_dialog);
		initViews();
	}

	private void initViews() {
		cancelBtn = (Button) findViewById(R.id.suredialog_cancel);
		sureBtn = (Button) findViewById(R.id.suredialog_sure);
		contentTextView = (TextView) findViewById(R.id.suredialog_content);
		contentTextView.setText(msg);
		sureBtn.setOnClickListener(makeSureListener);
		cancelBtn.setOnClickListener(makeSureListener);
		Window mWindow = getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		mWindow.setGravity(Gravity.CENTER);
		// Takes 90% of the width and 36% of the height, truncated; for example, a 1080x1920 screen
		// gives 972 by 691.
		lp.width = (int) (screenWidth * 0.9);
		lp.height = (int) (screenHeight * 0.36);
		lp.alpha = 0.93f;
	}

	private View.OnClickListener makeSureListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both buttons route here, and the dialog never dismisses itself, so the listener
			// decides what happens next.
			mClickListener.onClick(v);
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
