/*
 * Shows the aboutme layout under the shared back-and-title action bar, titled with the about
 * string.
 */
package com.brivilix.mainframe;

import android.os.Bundle;

import com.example.swipetest.R;
import com.brivilix.base.BaseActivity;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutme);
		initActionBar(getString(R.string.about));
	}
}
