package com.brivilix.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * FragmentActivity with the app's own action bar layout.
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * 设置自定义的顶部栏，返回其中的视图
	 */
	public View setActionBarLayout(int layoutId) {
		// Same action bar setup as BaseActivity, through its static helper.
		return BaseActivity.setActionBarLayout(this, layoutId);
	}
}
