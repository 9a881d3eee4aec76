/*
 * Gives activities a custom action bar view in place of the home icon and title, a back button
 * that finishes the activity, and a short toast helper. initActionBar builds on setActionBarLayout
 * and fills the backBtn and titleTextView fields, which stay null until it runs.
 */
package com.brivilix.base;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.swipetest.R;

/**
 * Activity with the app's own action bar layout, its back button and title, and a short toast.
 */
public class BaseActivity extends Activity {

	protected Button backBtn;
	protected TextView titleTextView;

	// TitleBar的返回键监听
	protected View.OnClickListener backOnliClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * 设置自定义的顶部栏，返回其中的视图
	 */
	public View setActionBarLayout(int layoutId) {
		return setActionBarLayout(this, layoutId);
	}

	/**
	 * Static, and also called by BaseFragmentActivity. getActionBar must not return null, so the
	 * activity's theme needs an action bar.
	 */
	static View setActionBarLayout(Activity activity, int layoutId) {
		ActionBar actionBar = activity.getActionBar();
		View v = activity.getLayoutInflater().inflate(layoutId, null);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		// Home and title are hidden so only the inflated view shows, stretched to fill the bar.
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(v, new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return v;
	}

	/**
	 * 带返回键和标题的顶部栏myactionbar2
	 */
	protected void initActionBar(String title) {
		View v = setActionBarLayout(R.layout.myactionbar2);
		backBtn = (Button) v.findViewById(R.id.myactionbar_back);
		backBtn.setOnClickListener(backOnliClickListener);
		titleTextView = (TextView) v.findViewById(R.id.myactionbar_title);
		titleTextView.setText(title);
	}

	// toast操作的简化
	protected void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
