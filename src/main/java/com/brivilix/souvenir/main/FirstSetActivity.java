/*
 * Asks for a start date on a picker opened at 1 January 2010, month 0 being January. Btn_next
 * stores it as love_date in the Jinianri preferences, Btn_jump stores nothing, and both open
 * MainFrameActivity.
 */
package com.brivilix.souvenir.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.example.swipetest.R;
import com.brivilix.mainframe.MainFrameActivity;

/**
 * 首次设置：选择在一起的日期，下一步保存后进入主页，跳过则不保存
 */
public class FirstSetActivity extends Activity {

	private DatePicker mDatePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstset);
		mDatePicker = (DatePicker) findViewById(R.id.date_picker);
		mDatePicker.init(2010, 0, 1, null);
		findViewById(R.id.Btn_next).setOnClickListener(mOnClickListener);
		findViewById(R.id.Btn_jump).setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.Btn_next) {
				// 与Guide读取的文件名和键一致，格式为yyyyMMdd
				getSharedPreferences("Jinianri", MODE_PRIVATE).edit()
						.putString("love_date", String.format("%04d%02d%02d",
								mDatePicker.getYear(), mDatePicker.getMonth() + 1,
								mDatePicker.getDayOfMonth()))
						.commit();
			}
			// Finishing removes this screen from the back stack, so back from the main screen does
			// not return here. The commit above has already written the date synchronously.
			startActivity(new Intent(FirstSetActivity.this, MainFrameActivity.class));
			finish();
		}
	};
}
