/*
 * Reads phone numbers from the contacts provider into a list, first asking for READ_CONTACTS when
 * it is not granted. A row tap asks in an AddContactDialog whether to add that number. Only the
 * dialog's addok_btn sets the result and finishes. Loading happens only once permission is held,
 * so a refusal leaves the list empty.
 */
package com.brivilix.mainframe;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.swipetest.R;
import com.brivilix.base.BaseActivity;
import com.brivilix.souvenir.adapter.Contact;
import com.brivilix.widget.AddContactDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 从通讯录选择号码，确认后以"phoneStr"返回RESULT_OK
 */
public class ChooseContactActivity extends BaseActivity {

	private List<Contact> mContacts = new ArrayList<Contact>();
	private ArrayAdapter<Contact> mAdapter;
	private AddContactDialog mAddContactDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosecontact);
		initActionBar("选择联系人");
		// super.getView inflates jianhurenlist and writes toString into contactName. The override
		// then puts the name there and the number beside it.
		mAdapter = new ArrayAdapter<Contact>(this, R.layout.jianhurenlist,
				R.id.contactName, mContacts) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(R.id.contactName))
						.setText(getItem(position).getContactName());
				((TextView) view.findViewById(R.id.contactNumber))
						.setText(getItem(position).getContactNumber());
				return view;
			}
		};
		ListView listView = (ListView) findViewById(R.id.contact_listview);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(mOnItemClickListener);
		if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
			loadContacts();
		} else {
			// Request code 0; the reply reaches onRequestPermissionsResult, which does not check
			// the code.
			requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// An empty grantResults, as when the request is interrupted, counts as a refusal.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loadContacts();
		}
	}

	private void loadContacts() {
		// The projection order fixes the column indexes read below: 0 is the name and 1 the
		// number. Rows come one per phone number, sorted by name, so a contact with two numbers is
		// listed twice.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null,
				Phone.DISPLAY_NAME);
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			Contact contact = new Contact();
			contact.setContactName(cursor.getString(0));
			contact.setContactNumber(cursor.getString(1));
			mContacts.add(contact);
		}
		// Closed once it has been read. The adapter is told afterwards because rows were added to
		// its backing list.
		cursor.close();
		mAdapter.notifyDataSetChanged();
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			final Contact contact = mContacts.get(position);
			mAddContactDialog = new AddContactDialog(ChooseContactActivity.this,
					R.style.NumberTableDialog, "添加" + contact.getContactName()
							+ "的号码" + contact.getContactNumber() + "？",
					new AddContactDialog.AddButtonClickListener() {

						@Override
						public Void onClick(View view) {
							// Dismissed for either button; any button other than addok_btn just
							// returns to the list.
							mAddContactDialog.dismiss();
							if (view.getId() == R.id.addok_btn) {
								setResult(RESULT_OK, new Intent().putExtra(
										"phoneStr", contact.getContactNumber()));
								finish();
							}
							return null;
						}
					});
			mAddContactDialog.show();
		}
	};
}
