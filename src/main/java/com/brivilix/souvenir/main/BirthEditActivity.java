/*
 * Edits a BirthRecord passed in under the "birth" extra and returns the outcome to the caller
 * instead of writing to a database. Result code 1 carries the changed record as "object", 0
 * carries only its id as "id" for deletion, and the back button sends 2. The reminder flag and the
 * date are written into the record as soon as they change, while name, phone and message are
 * copied from the fields on confirm. The SMS section is shown at once when the record already has
 * a phone number; otherwise it waits behind the tips row.
 */
package com.brivilix.souvenir.main;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.swipetest.R;
import com.brivilix.base.BaseActivity;
import com.brivilix.mainframe.ChooseContactActivity;
import com.brivilix.souvenir.database.BirthRecord;

// 更改出生记录界面
public class BirthEditActivity extends BaseActivity {

	private EditText name_Edit, phoneEdit;// 姓名和电话输入框
	private TextView date_Text;// 生日日期
	private TextView notice_Text;// 用于设置提醒方式
	private Button Btn_EditSure, Btn_EditDelet;// 确定和删除按钮
	private BirthRecord mBirthRecord;
	private EditText msgEditText;
	private RelativeLayout phoneView;

	private Button Btn_import;

	private RelativeLayout msgView;
	private RelativeLayout msgtipsView;

	private View v;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.birthedit);
		v = setActionBarLayout(R.layout.myactionbar2);
		backBtn = (Button) v.findViewById(R.id.myactionbar_back);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(2);
				finish();
			}
		});

		// The record must be present, and its birth string must hold at least eight characters in
		// yyyyMMdd form, since it is cut by fixed substrings below and when opening the date
		// dialog.
		mBirthRecord = (BirthRecord) getIntent().getSerializableExtra("birth");

		name_Edit = (EditText) findViewById(R.id.name_Edit);

		date_Text = (TextView) findViewById(R.id.date_Txt);
		notice_Text = (TextView) findViewById(R.id.notice_Txt);

		name_Edit.setText(mBirthRecord.getNameStr());
		// For example, "20100105" shows as 2010年01月05日 with the zero padding kept, unlike labels
		// set after picking a date.
		date_Text.setText(mBirthRecord.getBirthStr().substring(0, 4) + "年"
				+ mBirthRecord.getBirthStr().substring(4, 6) + "月"
				+ mBirthRecord.getBirthStr().substring(6, 8) + "日");
		if (mBirthRecord.getNoticeStr().equals("yes"))
			notice_Text.setText("已开启(点击关闭)");
		else
			notice_Text.setText("已关闭(点击开启)");

		notice_Text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toggle writes straight into mBirthRecord, so the change reaches the caller
				// only through the confirm result.
				if (mBirthRecord.getNoticeStr().equals("yes")) {
					notice_Text.setText("已关闭(点击开启)");
					mBirthRecord.setNoticeStr("no");
				} else {
					notice_Text.setText("已开启(点击关闭)");
					mBirthRecord.setNoticeStr("yes");
				}
			}
		});

		phoneEdit = (EditText) findViewById(R.id.phone_Edit);
		msgEditText = (EditText) findViewById(R.id.msg_Edit);

		msgtipsView = (RelativeLayout) findViewById(R.id.msgtips_view);
		phoneView = (RelativeLayout) findViewById(R.id.phoneView);
		msgView = (RelativeLayout) findViewById(R.id.msgView);
		msgtipsView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				state2();
			}
		});
		date_Text.setOnClickListener(dateOnClickListener);
		// A record saved without a phone number starts in state1, with the SMS rows hidden.
		if (mBirthRecord.getPhoneStr().isEmpty()) {
			state1();
		} else {
			state2();
			phoneEdit.setText(mBirthRecord.getPhoneStr());
			msgEditText.setText(mBirthRecord.getMsgStr());
		}

		// The layout's cancel button is used here as the delete button.
		Btn_EditDelet = (Button) findViewById(R.id.Btn_AddCancel);
		Btn_EditSure = (Button) findViewById(R.id.Btn_AddSure);

		Btn_EditDelet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("id", mBirthRecord.getId());
				setResult(0, intent);
				finish();
			}
		});
		Btn_EditSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (name_Edit.getText().toString().isEmpty()) {
					toast("亲，姓名不能为空啊！");
				} else {
					// While the SMS rows are visible, both phone and message are required. While
					// they are hidden, the fields are copied as they stand, which for a record
					// opened without a phone means empty.
					if (phoneView.isShown()) {
						if (phoneEdit.getText().toString().isEmpty()
								|| msgEditText.getText().toString().isEmpty()) {
							toast("亲，请输入短信信息!");
							return;
						}
					}
					mBirthRecord.setNameStr(name_Edit.getText().toString());
					mBirthRecord.setPhoneStr(phoneEdit.getText().toString());
					mBirthRecord.setMsgStr(msgEditText.getText().toString());
					Intent intent = new Intent();
					intent.putExtra("object", mBirthRecord);
					setResult(1, intent);
					finish();
				}
			}
		});

		Btn_import = (Button) findViewById(R.id.import_contanct_Btn);
		Btn_import.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BirthEditActivity.this,
						ChooseContactActivity.class);
				startActivityForResult(intent, 0);
			}
		});
	}

	// 两个状态
	private void state1() {
		// state1 shows only the tips row. state2 shows the phone and message rows and is entered
		// from the tips row or for records that have a phone.
		msgtipsView.setVisibility(View.VISIBLE);
		phoneView.setVisibility(View.GONE);
		msgView.setVisibility(View.GONE);
	}

	private void state2() {
		msgtipsView.setVisibility(View.GONE);
		phoneView.setVisibility(View.VISIBLE);
		msgView.setVisibility(View.VISIBLE);

	}

	// TitleBar的返回键监听
	private View.OnClickListener backOnliClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	// 确定日期设置的监听
	private DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Uses the same yyyyMMdd padding as the add screen, and the result is stored straight
			// into the record, so the next dialog opens at this date.
			String birthStr = String.valueOf(year);
			if (monthOfYear + 1 <= 9) {
				birthStr += "0" + String.valueOf(monthOfYear + 1);
			} else {
				birthStr += String.valueOf(monthOfYear + 1);
			}
			if (dayOfMonth <= 9) {
				birthStr += "0" + String.valueOf(dayOfMonth);
			} else {
				birthStr += String.valueOf(dayOfMonth);
			}
			date_Text.setText(String.valueOf(year) + "年"
					+ String.valueOf(monthOfYear + 1) + "月"
					+ String.valueOf(dayOfMonth) + "日");
			mBirthRecord.setBirthStr(birthStr);
		}
	};

	// 生日栏监听
	private View.OnClickListener dateOnClickListener = new View.OnClickListener() {

		// For example, "20100105" opens the dialog at year 2010, month index 0, day 5.
		@Override
		public void onClick(View v) {
			// 弹出日期设置框（存储的月份从1开始，日期框的月份从0开始）
			DatePickerDialog mDatePickerDialog = new DatePickerDialog(
					BirthEditActivity.this, mOnDateSetListener, Integer
							.valueOf(mBirthRecord.getBirthStr().substring(0, 4)),
					Integer.valueOf(mBirthRecord.getBirthStr().substring(4, 6)) - 1,
					Integer.valueOf(mBirthRecord.getBirthStr().substring(6, 8)));
			mDatePickerDialog.show();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the phone field is filled from the contact result.
		if (resultCode == RESULT_OK) {
			String phoneStr = data.getStringExtra("phoneStr");
			phoneEdit.setText(phoneStr);
		}
	}
}
