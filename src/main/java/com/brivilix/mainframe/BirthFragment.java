/*
 * Lists birth records from BirthDataBaseHelper. The row's bell saves a record and a row tap opens
 * BirthEditActivity, whose result is applied to the database before the list reloads. mRecords is
 * the same list the adapter shows, so it is refilled in place and the adapter is then notified.
 */
package com.brivilix.mainframe;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.swipetest.R;
import com.brivilix.base.BaseFragment;
import com.brivilix.souvenir.adapter.BirthRecordAdapter;
import com.brivilix.souvenir.database.BirthDataBaseHelper;
import com.brivilix.souvenir.database.BirthRecord;
import com.brivilix.souvenir.main.BirthEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 生日管家：birth_list中的生日列表，铃铛开关提醒，点击一行进入修改
 */
public class BirthFragment extends BaseFragment {

	private List<BirthRecord> mRecords = new ArrayList<BirthRecord>();
	private BirthRecordAdapter mAdapter;
	private BirthDataBaseHelper mBirthDataBaseHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myonCreateView(inflater, container, R.layout.birthframe);
		mBirthDataBaseHelper = new BirthDataBaseHelper(getActivity());
		// Cleared first because the fragment's fields survive when its view is recreated; without
		// it the rows would repeat.
		mRecords.clear();
		mRecords.addAll(mBirthDataBaseHelper.findAll());
		mAdapter = new BirthRecordAdapter(mRecords, getActivity());
		mAdapter.setMbellOnClick(mBellOnClick);
		((ListView) v.findViewById(R.id.listview_birth)).setAdapter(mAdapter);
		return v;
	}

	private BirthRecordAdapter.bellOnClick mBellOnClick = new BirthRecordAdapter.bellOnClick() {

		@Override
		public void setNotice(int position, String changto) {
			// Writes the record at that position, as mRecords holds it, back through update.
			mBirthDataBaseHelper.update(mRecords.get(position));
		}

		@Override
		public void changeBirth(int position) {
			Intent intent = new Intent(getActivity(), BirthEditActivity.class);
			intent.putExtra("birth", mRecords.get(position));
			// Request code 0; the result arrives in onActivityResult below.
			startActivityForResult(intent, 0);
		}
	};

	/**
	 * 1带"object"：保存修改；0带"id"：删除；2或没有数据的返回：不变
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && resultCode == 1) {
			mBirthDataBaseHelper.update((BirthRecord) data.getSerializableExtra("object"));
			freshDataBase();
		} else if (data != null && resultCode == 0) {
			// A missing id extra passes -1 to deleteDaysById.
			mBirthDataBaseHelper.deleteDaysById(data.getIntExtra("id", -1));
			freshDataBase();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Rereads every row and refreshes the adapter in place; it runs after each change that comes
	 * back from the edit screen.
	 */
	public void freshDataBase() {
		mRecords.clear();
		mRecords.addAll(mBirthDataBaseHelper.findAll());
		mAdapter.notifyDataSetChanged();
	}
}
