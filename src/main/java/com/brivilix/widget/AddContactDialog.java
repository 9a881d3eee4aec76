/*
 * Shows a message with OK and cancel buttons and forwards every click on either button, unchanged,
 * to the listener given at construction. The listener tells the buttons apart by the clicked view.
 * The message text and listener are fixed in the constructor and applied once the layout is
 * inflated in onCreate.
 */
package com.brivilix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.swipetest.R;

public class AddContactDialog extends Dialog {

	private String msg;
	private Button addOKBtn;
	private Button addCancelBtn;
	private AddButtonClickListener myAddButtonClickListener;
	private TextView addTextView;

	public interface AddButtonClickListener {
		public Void onClick(View view);
	}

	public AddContactDialog(Context context, int theme, String msg,
			AddButtonClickListener myAddButtonClickListener) {
		super(context, theme);
		this.msg = msg;
		this.myAddButtonClickListener = myAddButtonClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcontact_dialog);
		initViews();
	}

	private void initViews() {
		addOKBtn = (Button) findViewById(R.id.addok_btn);
		addCancelBtn = (Button) findViewById(R.id.addcancel_btn);
		addTextView = (TextView) findViewById(R.id.addcontactdiglog_text);
		addTextView.setText(msg);
		addOKBtn.setOnClickListener(buttonClickListener);
		addCancelBtn.setOnClickListener(buttonClickListener);
	}

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The Void return value is ignored, and the dialog never dismisses itself, so closing
			// is left to the listener.
			myAddButtonClickListener.onClick(v);
		}
	};
}
