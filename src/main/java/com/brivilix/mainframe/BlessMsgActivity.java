/*
 * Lists the fixed BLESS_MESSAGES strings, one per blessmsg_item row, under the shared action bar.
 */
package com.brivilix.mainframe;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.swipetest.R;
import com.brivilix.base.BaseActivity;

/**
 * 祝福短信：随应用附带的几条祝福语
 */
public class BlessMsgActivity extends BaseActivity {

	/**
	 * The order here is the on-screen order; ArrayAdapter writes each string into the blessmsg
	 * TextView of its row.
	 */
	private static final String[] BLESS_MESSAGES = {
			"祝你生日快乐，愿你每天都开开心心！",
			"纪念日快乐！谢谢你一直在我身边。",
			"愿我们的每一天都像今天一样甜蜜。",
			"新的一岁，愿你健康平安，心想事成。" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blessmessage);
		initActionBar("祝福短信");
		((ListView) findViewById(R.id.listview_bless))
				.setAdapter(new ArrayAdapter<String>(this, R.layout.blessmsg_item,
						R.id.blessmsg, BLESS_MESSAGES));
	}
}
