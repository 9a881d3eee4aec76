/*
 * Shows a test screen whose button opens the platform date picker; the picker and dialog listeners
 * do nothing with the chosen values.
 */
package com.brivilix.mainframe;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.example.swipetest.R;
import com.brivilix.base.BaseActivity;
import com.brivilix.widget.ChooseDateDialog;

public class TestActivity extends BaseActivity{

	Button dialogBtn;                //用于测试选择日期的按钮
	private ChooseDateDialog mChooseDateDialog;
	/**
	 * Both callbacks are empty, and onClick returns null as the Void return type requires.
	 */
	private ChooseDateDialog.OnSureClickListener mOnSureClickListener = new ChooseDateDialog.OnSureClickListener() {

		@Override
		public void onCloseDialog() {
		}

		@Override
		public Void onClick(String dateStr) {
			return null;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		dialogBtn = (Button)findViewById(R.id.dialog_Btn);
		dialogBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The month argument of DatePickerDialog is zero-based, so the picker opens at 1
				// February 2010.
				DatePickerDialog mDatePickerDialog = new DatePickerDialog(TestActivity.this,mOnDateSetListener,2010,1,1);
				mDatePickerDialog.show();
			}
		});
	}

	/**
	 * As a field initializer, the listener exists before any button click passes it to the dialog.
	 */
	private DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			
		}
	};
}
