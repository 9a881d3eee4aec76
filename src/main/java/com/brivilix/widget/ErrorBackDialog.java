/*
 * Collects a free-text error message in a bottom-anchored dialog and hands it to a
 * SendErrorInterface callback. The constructor precomputes the window size from the given screen
 * size, and initialView applies it once onCreate binds the views. OK sends the edit text's current
 * contents, including an empty string, and cancel calls close. The callback has to be set through
 * its setter before a button is pressed.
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
import android.widget.EditText;

import com.example.swipetest.R;

public class ErrorBackDialog extends Dialog {
	private EditText mEditText;
	private Button Btn_OK;
	private Button Btn_Cancel;
	private Window dialogWindow;
	private Context mContext;
	private SendErrorInterface mSendErrorInterface;
	private int width;
	private int height;

	public interface SendErrorInterface {
		public void sendError(String errorMsg);

		public void close();
	}

	public ErrorBackDialog(Context context, int theme, int screenWidth,
			int screenHight) {
		super(context, theme);
		mContext = context;
		width = screenWidth;
		// Height is 60% of the screen height, truncated; for example, 1280 gives 768.
		height = (int) (screenHight * 0.6);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_send);
		initialView();
	}

	private void initialView() {
		mEditText = (EditText) this.findViewById(R.id.msg_Edit);
		Btn_OK = (Button) findViewById(R.id.ok_btn);
		Btn_Cancel = (Button) findViewById(R.id.cancel_btn);
		Btn_Cancel.setOnClickListener(mOnClickListener);
		Btn_OK.setOnClickListener(mOnClickListener);
		dialogWindow = this.getWindow();// 修改dialog
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// With bottom gravity, a y offset of 0 puts the dialog flush against the bottom edge.
		lp.y = 0;
		lp.alpha = 0.93f;
		lp.width = width;
		lp.height = height;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ok_btn) {
				// The text is sent exactly as typed, with no trimming and no check for emptiness.
				mSendErrorInterface.sendError(mEditText.getText().toString());
			} else {
				mSendErrorInterface.close();
			}

		}
	};

	public SendErrorInterface getmSendErrorInterface() {
		return mSendErrorInterface;
	}

	public void setmSendErrorInterface(
			SendErrorInterface mSendErrorInterface) {
		this.mSendErrorInterface = mSendErrorInterface;
	}

}
