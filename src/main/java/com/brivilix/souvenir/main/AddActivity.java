/*
 * Collects a title and a date and, on confirm, stores them as a new Days record through
 * DataBaseHelper, then closes with RESULT_OK. The cancel button and the action bar's up arrow both
 * close with RESULT_CANCELED and store nothing. Before it is stored, the chosen date is turned
 * into an eight-digit year-month-day string.
 */
package com.brivilix.souvenir.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.example.swipetest.R;
import com.brivilix.souvenir.database.DataBaseHelper;
import com.brivilix.souvenir.database.Days;

public class AddActivity extends Activity {

	private Button Btn_AddCancel;// 取消按钮
	private Button Btn_AddSure;// 确定按钮
	private EditText titleEditText;// 标题输入框
	private DatePicker mDatePicker;// 日期选择器

	private DataBaseHelper mDataBaseHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		// 找到对应的控件
		mDatePicker = (DatePicker) findViewById(R.id.date_picker);
		Btn_AddCancel = (Button) findViewById(R.id.Btn_AddCancel);
		Btn_AddSure = (Button) findViewById(R.id.Btn_AddSure);
		titleEditText = (EditText) findViewById(R.id.titleEdit);

		// 设置日期的初始值
		mDatePicker.init(2010, 0, 1, null);

		// 分别给两个按钮添加监听事件
		Btn_AddCancel.setOnClickListener(mOnClickListener);
		Btn_AddSure.setOnClickListener(mOnClickListener);

	}

	// 创建按钮的监听事件
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 如果是点击的确定按钮
			if (v.getId() == R.id.Btn_AddSure) {
				// 获得输入的标题和日期的字符串组合
				String titleStr = titleEditText.getText().toString();
				String dateStr = dateStrProcess();

				// 判断标题输入框是否为空
				if (titleStr.isEmpty()) {
					toast("乖乖，标题怎么为空呢？！");
				} else {
					// 添加记录到数据库
					addDaysToDB(titleStr, dateStr);

					// 设置操作返回码，并关闭activity
					setResult(RESULT_OK);
					finish();
				}
			} else {
				// 设置操作返回码，并关闭activity
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	};

	// 顶部栏的返回箭头与取消相同
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// toast操作的简化
	private void toast(String msg) {
		Toast.makeText(AddActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	// 添加记录操作的简化
	private void addDaysToDB(String titleStr, String dateStr) {
		Days days = new Days(titleStr, dateStr);
		// A new helper is created for each save.
		mDataBaseHelper = new DataBaseHelper(AddActivity.this);
		mDataBaseHelper.addDays(days);
	}

	// 得到合成后的日期字符串
	private String dateStrProcess() {
		// Builds yyyyMMdd with the month and day padded to two digits; getMonth is zero-based, so
		// one is added. For example, year 2010, month index 0 and day 5 give "20100105".
		String dateStr = String.valueOf(mDatePicker.getYear());

		if (mDatePicker.getMonth() + 1 < 10)
			dateStr += "0" + String.valueOf(mDatePicker.getMonth() + 1);
		else
			dateStr += String.valueOf(mDatePicker.getMonth() + 1);
		if (mDatePicker.getDayOfMonth() < 10)
			dateStr += "0" + String.valueOf(mDatePicker.getDayOfMonth());
		else
			dateStr += String.valueOf(mDatePicker.getDayOfMonth());

		return dateStr;
	}
}
