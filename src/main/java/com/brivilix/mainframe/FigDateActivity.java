/*
 * Lets the user pick a start and an end date and shows the whole number of days between them. Each
 * picker callback writes the chosen date into its label and into a yyyyMMdd string field. Once
 * both strings are set, figCount computes the difference for the result label. initView fills the
 * start string with today's date, so a result appears as soon as an end date is picked.
 */
package com.brivilix.mainframe;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.example.swipetest.R;
import com.brivilix.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算
 *
 */
public class FigDateActivity extends BaseActivity {	
	private TextView starTextView,endTextView,resulTextView;
	private View v;
	
	/**
	 * An empty string means no date has been chosen yet, and the listeners check this before
	 * computing a result.
	 */
	private String startStr="";
	private String endStr="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.figdate);
		
		 v = setActionBarLayout(R.layout.myactionbar2);
		 backBtn=(Button) v.findViewById(R.id.myactionbar_back);
		 backBtn.setOnClickListener(backOnliClickListener);
		 titleTextView=(TextView) v.findViewById(R.id.myactionbar_title);
		 titleTextView.setText("日期算算");
		 
		initView();
	}
	
	private void initView(){
		starTextView =(TextView)findViewById(R.id.startdate);
		endTextView =(TextView)findViewById(R.id.enddate);	
		resulTextView =(TextView)findViewById(R.id.resultdate);
		// Stays hidden until both dates exist.
		resulTextView.setVisibility(View.GONE);
		    
		final Calendar c = Calendar.getInstance();		
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		// Calendar months are zero-based, so 1 is added both for display and for setStartStr.
		int mMonth = c.get(Calendar.MONTH)+1;// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
		starTextView.setText(mYear + "年" + mMonth + "月" + mDay + "日");

		setStartStr(mYear, mMonth, mDay);

		starTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog opens preset to year 2010, month index 1 and day 1. DatePicker month
				// indices are also zero-based, so index 1 shows as the second month.
				DatePickerDialog mDatePickerDialog = new DatePickerDialog(FigDateActivity.this, mOnDateSetListener, 2010, 1, 1); 
				mDatePickerDialog.show();  			
			}  
		});
		endTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePickerDialog mDatePickerDialog = new DatePickerDialog(FigDateActivity.this, mOnDateSetListener2, 2010, 1, 1); 
				mDatePickerDialog.show();  			
			}  
		});	
	}
	
	private DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			
			// The month arrives zero-based and is converted to 1..12 before it is displayed and
			// formatted.
			starTextView.setText(year + "年" + (month + 1) + "月" + day + "日");
			setStartStr(year,month + 1,day);
			if(!endStr.isEmpty()){
				resulTextView.setVisibility(View.VISIBLE);
				resulTextView.setText("计算结果："+figCount(startStr,endStr));
			}
		}
	};	
	
	private DatePickerDialog.OnDateSetListener mOnDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			endTextView.setText(year + "年" + (month + 1) + "月" + day + "日");
			setEndtStr(year,month + 1,day);
			if(!startStr.isEmpty()){
				resulTextView.setVisibility(View.VISIBLE);
				resulTextView.setText("计算结果："+figCount(startStr,endStr));
			}
		}
	};	
	
	/**
	 * Builds yyyyMMdd by zero-padding month and day to two digits, so month 3 and day 7 append
	 * "03" and then "07". figCount's pattern relies on this fixed width.
	 */
	private void setStartStr(int year,int month,int day){
		startStr="";
		startStr+=year;
		if(month<=9){
			startStr+="0"+month;
		}else{
			startStr+=month;
		}
		if(day<=9){
			startStr+="0"+day;
		}else{
			startStr+=day;
		}
	}
	private void setEndtStr(int year,int month,int day){
		endStr="";
		endStr+=year;
		if(month<=9){
			endStr+="0"+month;
		}else{
			endStr+=month;
		}
		if(day<=9){
			endStr+="0"+day;
		}else{
			endStr+=day;
		}	
	}
	
	/**
	 * Returns end minus start in days, which is negative when the end date is earlier. For
	 * example, an end one day after the start gives 86,400,000 ms / 86,400,000.0 = 1.0, returned
	 * as 1.
	 */
	private long figCount(String start,String end){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		Date date_start = null;
		Date date_end = null;
		try {
			date_start = simpleDateFormat.parse(start);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 得到的结束时间
		try {
			date_end =  simpleDateFormat.parse(end);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both parse at local midnight; rounding to whole days absorbs a daylight-saving hour.
		long num = Math.round((date_end.getTime() - date_start.getTime()) / (1000 * 60 * 60 * 24.0));// 计算相差的天数

		return num;
	}
	
	
	
	
}
