/*
 * Lets the user pick a date, starting from 1 January 2010, and reports it through a callback set
 * with the setter after construction. Views are bound in onCreate. The OK button turns the
 * picker's date into an eight-digit year-month-day string and passes it to saveLoveDate, while the
 * cancel button calls closeDialog. The callback must be set before either button is clicked.
 */
package com.brivilix.souvenir.mywidget;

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

public class FirstSetDialog extends Dialog{
	public interface FisrtSetDialogInterface{
		public void saveLoveDate(String date);
		public void closeDialog();
	}
	private DatePicker mDatePicker;
	private Button Btn_OK;
	private Button Btn_Cancel;
	private Window dialogWindow;
	private FisrtSetDialogInterface mFisrtSetDialogInterface;
	public FirstSetDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstsetdialog);
		initialView();
	}
	
	private void initialView(){
		mDatePicker = (DatePicker) this.findViewById(R.id.date_picker);
		Btn_OK=(Button)findViewById(R.id.ok_btn_fisrtset);
		Btn_Cancel=(Button)findViewById(R.id.cancel_btn_fisrtset);
		Btn_Cancel.setOnClickListener(mOnClickListener);
		Btn_OK.setOnClickListener(mOnClickListener);
		// Month is zero-based, so 0 means January; the null listener means nothing is notified
		// while the user scrolls the picker.
		mDatePicker.init(2010, 0, 1, null);
		dialogWindow = this.getWindow();//修改dialog
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 0.93f;
	}
	
	private View.OnClickListener mOnClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Builds a fixed-width string by zero-padding the month and day to two digits each.
			// For example, year 2010, month index 2 and day 5 gives "20100305".
			if(v.getId()==R.id.ok_btn_fisrtset){
				String dateStr="";
				dateStr+=String.valueOf(mDatePicker.getYear());
				if((mDatePicker.getMonth()+1)<10){
					dateStr+="0"+String.valueOf(mDatePicker.getMonth()+1);
				}
				else{
					dateStr+=String.valueOf(mDatePicker.getMonth()+1);
				}
				if(mDatePicker.getDayOfMonth()<10){
					
					dateStr+="0"+String.valueOf(mDatePicker.getDayOfMonth());
				}
				else{
					dateStr+=String.valueOf(mDatePicker.getDayOfMonth());
				}
				mFisrtSetDialogInterface.saveLoveDate(dateStr);
			}
			else{
				// Any view other than the OK button ends up here, which in this layout is the
				// cancel button.
				mFisrtSetDialogInterface.closeDialog();
			}
			
		}
	};

	public FisrtSetDialogInterface getmFisrtSetDialogInterface() {
		return mFisrtSetDialogInterface;
	}

	public void setmFisrtSetDialogInterface(
			FisrtSetDialogInterface mFisrtSetDialogInterface) {
		this.mFisrtSetDialogInterface = mFisrtSetDialogInterface;
	}

}
