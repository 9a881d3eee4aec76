/*
 * Loads the Days from the "change" extra into a title field and a date picker. The sure button
 * validates the title and updates the row, and the other button deletes it. Either way the record
 * or its id goes back to the caller.
 */
package com.brivilix.souvenir.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.example.swipetest.R;
import com.brivilix.base.BaseActivity;
import com.brivilix.souvenir.database.DataBaseHelper;
import com.brivilix.souvenir.database.Days;

/**
 * 修改或删除一条纪念日。保存返回RESULT_OK和"day"，删除返回RESULT_CANCELED和"id"，
 * 返回键或顶部返回给出2，MainFragment对其不作处理。
 */
public class EditActivity extends BaseActivity {

	private EditText titleEditText;
	private DatePicker mDatePicker;
	private Days mDays;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Set before anything else so that leaving by back or up, which never call setResult
		// again, reports 2.
		setResult(2);

		mDays = (Days) getIntent().getSerializableExtra("change");
		titleEditText = (EditText) findViewById(R.id.titleEdit);
		mDatePicker = (DatePicker) findViewById(R.id.date_picker);
		titleEditText.setText(mDays.getTitleStr());
		String dateStr = mDays.getDateStr();
		// DatePicker months count from 0, so 20140514 opens at 2014, 4, 14.
		mDatePicker.init(Integer.parseInt(dateStr.substring(0, 4)),
				Integer.parseInt(dateStr.substring(4, 6)) - 1,
				Integer.parseInt(dateStr.substring(6, 8)), null);

		findViewById(R.id.Btn_EditSure).setOnClickListener(mOnClickListener);
		findViewById(R.id.Btn_EditCancel).setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			DataBaseHelper dataBaseHelper = new DataBaseHelper(EditActivity.this);
			Intent intent = new Intent();
			if (v.getId() == R.id.Btn_EditSure) {
				String titleStr = titleEditText.getText().toString();
				// The screen stays open, and the earlier result of 2 stands.
				if (titleStr.isEmpty()) {
					toast("乖乖，标题怎么为空呢？！");
					return;
				}
				// Keeps the original id so update rewrites the same row. Year 2014, picker month 4
				// and day 14 format back to 20140514.
				Days days = new Days(mDays.getId(), titleStr, String.format(
						"%04d%02d%02d", mDatePicker.getYear(),
						mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth()));
				// The database is written here, so the caller only has to refresh.
				dataBaseHelper.update(days);
				intent.putExtra("day", days);
				setResult(RESULT_OK, intent);
			} else {
				dataBaseHelper.deleteDaysById(mDays.getId());
				intent.putExtra("id", mDays.getId());
				setResult(RESULT_CANCELED, intent);
			}
			finish();
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
