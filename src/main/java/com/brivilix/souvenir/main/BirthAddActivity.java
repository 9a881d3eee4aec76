/*
 * Offers a form for a new birthday record: a name, a date chosen in a DatePickerDialog, a reminder
 * flag toggled by tapping, and an optional SMS section with phone and message. The SMS section
 * starts hidden behind a tips row. Picking a date fills both the visible label and birthStr, the
 * yyyyMMdd string that is stored. Confirm runs getBirthInfo, which validates the input, writes a
 * BirthRecord through BirthDataBaseHelper and returns RESULT_OK. The import button opens
 * ChooseContactActivity, and its result fills the phone field.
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
import com.brivilix.souvenir.database.BirthDataBaseHelper;
import com.brivilix.souvenir.database.BirthRecord;

// 添加生日记录界面
public class BirthAddActivity extends BaseActivity {

	private EditText nameEdit, phoneEdit;// 姓名和电话输入框
	private TextView date_text;
	private TextView notice_text;
	private RelativeLayout msgView;
	private RelativeLayout msgtipsView;
	private RelativeLayout phoneView;
	private Button Btn_AddCancel;
	private Button Btn_AddSure;

	private boolean isNotice = true;
	private String birthStr;// 生日字符串
	private EditText msgEditText;

	private Button Btn_import;

	private View v;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.birthadd);
		// setActionBarLayout, backBtn, backOnliClickListener, titleTextView and toast are
		// inherited from BaseActivity. The returned custom bar view is kept in v so its buttons
		// can be looked up.
		v = setActionBarLayout(R.layout.myactionbar2);
		initialView();
	}

	private void initialView() {
		backBtn = (Button) v.findViewById(R.id.myactionbar_back);
		backBtn.setOnClickListener(backOnliClickListener);

		titleTextView = (TextView) v.findViewById(R.id.myactionbar_title);
		Btn_AddCancel = (Button) findViewById(R.id.Btn_AddCancel);
		Btn_AddSure = (Button) findViewById(R.id.Btn_AddSure);
		Btn_AddCancel.setOnClickListener(addOnClickListener);
		Btn_AddSure.setOnClickListener(addOnClickListener);

		msgtipsView = (RelativeLayout) findViewById(R.id.msgtips_view);
		phoneView = (RelativeLayout) findViewById(R.id.phoneView);
		msgView = (RelativeLayout) findViewById(R.id.msgView);
		// Starts with only the tips row visible; tapping it hides the row and reveals the phone
		// and message rows.
		hideMsgView();
		msgtipsView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMsgView();
			}
		});

		Btn_import = (Button) findViewById(R.id.import_contanct_Btn);
		Btn_import.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BirthAddActivity.this,
						ChooseContactActivity.class);
				startActivityForResult(intent, 0);
			}
		});

		phoneEdit = (EditText) findViewById(R.id.phone_Edit);
		msgEditText = (EditText) findViewById(R.id.msg_Edit);
		nameEdit = (EditText) findViewById(R.id.name_Edit);
		date_text = (TextView) findViewById(R.id.date_Txt);
		notice_text = (TextView) findViewById(R.id.notice_Txt);

		date_text.setOnClickListener(dateOnClickListener);
		notice_text.setOnClickListener(noticeOnClickListener);
		isNotice = true;

	}

	private void hideMsgView() {
		msgtipsView.setVisibility(View.VISIBLE);
		msgView.setVisibility(View.GONE);
		phoneView.setVisibility(View.GONE);
	}

	private void showMsgView() {
		msgtipsView.setVisibility(View.GONE);
		msgView.setVisibility(View.VISIBLE);
		phoneView.setVisibility(View.VISIBLE);
		// Pre-fills the message with a greeting, prefixed with the typed name when one has been
		// entered, replacing any earlier message text.
		if (nameEdit.getText().toString().equals("")) {
			msgEditText.setText("生日快乐！");
		} else {
			msgEditText.setText(nameEdit.getText().toString() + ",生日快乐！");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked because only one request is started here; the number is read
		// from the "phoneStr" extra.
		if (resultCode == RESULT_OK) {
			String phoneStr = data.getStringExtra("phoneStr");
			phoneEdit.setText(phoneStr);
		}
	}

	// 确定日期设置的监听
	private DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// 组合成生日字符串和显示用的显示
			birthStr = String.valueOf(year);
			// The month arrives zero-based, so one is added before padding. For example, 2010, 0,
			// 5 gives birthStr "20100105" and the label 2010年1月5日.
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
			date_text.setText(String.valueOf(year) + "年"
					+ String.valueOf(monthOfYear + 1) + "月"
					+ String.valueOf(dayOfMonth) + "日");
		}
	};

	// 生日栏监听
	private View.OnClickListener dateOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 弹出日期设置框
			DatePickerDialog mDatePickerDialog = new DatePickerDialog(
					BirthAddActivity.this, mOnDateSetListener, 2010, 1, 1);
			mDatePickerDialog.show();
		}
	};

	// 提醒栏监听
	private View.OnClickListener noticeOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 状态改变
			if (isNotice) {
				isNotice = false;
				notice_text.setText("已关闭（点击打开）");
			} else {
				isNotice = true;
				notice_text.setText("已开启（点击关闭）");
			}
		}
	};

	private View.OnClickListener addOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.Btn_AddCancel) {
				setResult(RESULT_CANCELED);
				finish();
			} else {
				getBirthInfo();
			}
		}
	};

	// 获得添加的生日信息
	protected void getBirthInfo() {
		String nameStr = nameEdit.getText().toString();
		if (nameStr.equals("")) {
			toast("亲，姓名还没有填啊！");
			return;
		}
		// 检查是否有输入生日
		if (date_text.getText().toString().equals("")) {
			toast("亲，最重要的生日怎么每天呢！");
			return;
		}
		String noticeStr = "yes";
		if (!isNotice) {
			noticeStr = "no";
		}

		// isShown is false while the SMS rows are GONE, so the record is then stored with an empty
		// phone and message. Once the rows are shown, whatever is typed is stored, even if it is
		// empty.
		if (!phoneView.isShown()) {
			addRecordToDB(nameStr, birthStr, noticeStr);
			setResult(RESULT_OK);
			finish();
			return;
		}

		String phoneStr = phoneEdit.getText().toString();
		String msgStr = msgEditText.getText().toString();
		addRecordToDB(nameStr, birthStr, noticeStr, phoneStr, msgStr);

		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Both overloads build a record and save it with a new helper; this one fills phone and
	 * message with empty strings.
	 */
	private void addRecordToDB(String nameStr, String dateStr, String noticeStr) {
		BirthRecord birthRecord = new BirthRecord(nameStr, dateStr, noticeStr,
				"", "");
		BirthDataBaseHelper mBaseHelper = new BirthDataBaseHelper(
				BirthAddActivity.this);
		mBaseHelper.addDays(birthRecord);
	}

	private void addRecordToDB(String nameStr, String dateStr,
			String noticeStr, String phoneStr, String msgStr) {
		BirthRecord birthRecord = new BirthRecord(nameStr, dateStr, noticeStr,
				phoneStr, msgStr);
		BirthDataBaseHelper mBaseHelper = new BirthDataBaseHelper(
				BirthAddActivity.this);
		mBaseHelper.addDays(birthRecord);
	}

}
