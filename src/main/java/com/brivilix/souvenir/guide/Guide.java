/*
 * Fades the splash layout from 0.1 to full opacity over one second. The animation's end callback
 * runs the first-use check against the stored love_date preference. After starting either the
 * setup screen or the main frame, the splash finishes so that Back does not return to it.
 */
package com.brivilix.souvenir.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.swipetest.R;
import com.brivilix.mainframe.MainFrameActivity;
import com.brivilix.souvenir.main.FirstSetActivity;

/**
 * 加载页
 * 
 * Splash screen. After a one-second fade-in, it routes either to first-time setup or to the
 * main frame.
 */
public class Guide extends Activity {
	private SharedPreferences mSharedPreferences;
	private ImageView guideImage;
	private LinearLayout guideView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		guideView = (LinearLayout) this.findViewById(R.id.guideView);
		// 0.1f is the starting alpha and 1.0f the end, so the view never starts fully invisible.
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		mAlphaAnimation.setDuration(1000);
		mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Routing waits for the fade to end, so the splash stays visible for the full
				// second.
				judgeIsFirst();
			}
		});
		guideView.setAnimation(mAlphaAnimation);
		guideView.setVisibility(LinearLayout.VISIBLE);
	}

	/**
	 * 判断是否第一次使用
	 */
	private void judgeIsFirst() {
		mSharedPreferences = this.getSharedPreferences("Jinianri",
				Context.MODE_PRIVATE);
		// A missing key returns the default "", so a missing or empty date both count as first
		// use.
		String loveDateStr = mSharedPreferences.getString("love_date", "");
		if (loveDateStr.isEmpty()) {
			firstSet();
		} else {
			//若不是第一次，直接进入主页
			Intent intent = new Intent(Guide.this, MainFrameActivity.class);
			startActivity(intent);
			// Finishing here takes the splash off the back stack.
			finish();
		}
	}

	/**
	 * 首次设置
	 */
	private void firstSet() {
		Intent intent = new Intent(Guide.this, FirstSetActivity.class);
		startActivity(intent);
		finish();
	}
}
