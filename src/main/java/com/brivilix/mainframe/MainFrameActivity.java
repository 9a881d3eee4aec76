/*
 * Hosts a three-page pager for anniversaries, birthdays and discovery. One of three state methods
 * keeps the bottom icons, labels, action-bar title and buttons in step with the page; each also
 * records the page in status and moves the pager. The stored start date is read from shared
 * preferences into mLove_Date and shareStr, handed to the main page, and rewritten when that page
 * saves a new date through the callback. The add button opens an entry screen for the current page
 * and refreshes that page when it returns OK. Sharing builds a day count from the start date and
 * tailors the text to each platform.
 */
package com.brivilix.mainframe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.Bmob;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.swipetest.R;
import com.brivilix.base.BaseFragmentActivity;
import com.brivilix.souvenir.main.AddActivity;
import com.brivilix.souvenir.main.BirthAddActivity;
import com.brivilix.widget.MyViewPager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainFrameActivity extends BaseFragmentActivity {

	private MyViewPager mViewPager;
	private MyFragmentAdapter mFragmentAdapter;
	private ArrayList<Fragment> mFragments;
	private ImageView img_birth;
	private ImageView img_find;
	private ImageView img_home;
	private TextView txt_birth;
	private TextView txt_find;
	private TextView txt_home;

	private TextView titleTextView;
	private Button addBtn, shareBtn;
	MainFragment mainFragment;
	BirthFragment birthFragment;

	/**
	 * Current page as 1, 2 or 3, one more than the pager index; the click listeners read it to
	 * skip needless switches and to choose what add and share do.
	 */
	private int status = 1;

	//千万注意！！！学ViewPager的递归问题！！！
	private MyViewPager.ChangeViewCallback mChangeViewCallback = new MyViewPager.ChangeViewCallback() {

		@Override
		public void getCurrentPageIndex(int index) {
			// Index 0 selects the home state, 1 the birthday state and any other index the find
			// state; each state method also sets the pager's current item to that same index.
			if (index==0) {
				state1();
			}else if (index==1) {
				state2();
			}else{
				state3();
			}
		}

		@Override
		public void changeView(boolean isRightScrollToMain,
				boolean isLeftScrollToMain) {
		}
	};
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	private String mLove_Date;// 这里是最终的值，不含短横线，例如20140514
	/**
	 * Sentence prefix built from mLove_Date, or empty when no date is stored; myShare and the
	 * share callback append the day count to it.
	 */
	String shareStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bmob.initialize(this, "YOUR_BMOB_APP_ID");
		
		// 以上在setContentView之前
		setContentView(R.layout.main_frame);
		setActionBarLayout(R.layout.myactionbar);// 设置顶部栏，这行代码要在下面两行代码上面
		addBtn = (Button) findViewById(R.id.myactionbar_add);
		shareBtn = (Button) findViewById(R.id.myactionbar_share);
		titleTextView = (TextView) findViewById(R.id.myactionbar_title);
		setActionBarTitle("纪念日");

		addBtn.setOnClickListener(addOnClickListener);
		shareBtn.setOnClickListener(shareOnClickListener);

		// initialView must follow the action-bar lookups, because state1 changes the visibility of
		// shareBtn and addBtn. initialLoveDays must run before initalFragment, which passes
		// mLove_Date to the main page.
		initialView();
		initialLoveDays();
		initalFragment();
		
		// An intent whose action is "ifShare" opens the share panel at once; shareStr is already
		// set by this point.
		Intent intent=getIntent();
		String action = intent.getAction();
		if(action != null && action.equals("ifShare")){
			myShare();
		}
	}

	private void initialLoveDays() {
		mSharedPreferences = getSharedPreferences("Jinianri", MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
		mLove_Date = mSharedPreferences.getString("love_date", "");
		// The date is stored as yyyyMMdd, so a non-empty value needs at least eight characters or
		// substring throws; for example 20140514 yields the pieces 2014, 05 and 14 of the
		// sentence.
		if (mLove_Date.isEmpty()) {
			shareStr = "";
		} else {
			shareStr = "自" + mLove_Date.substring(0, 4) + "年"
					+ mLove_Date.substring(4, 6) + "月"
					+ mLove_Date.substring(6, 8) + "日,我们已经在一起";
		}
	}

	private void initalFragment() {
		mFragments = new ArrayList<Fragment>();
		mainFragment = new MainFragment();
		mainFragment.setLoveDate(mLove_Date);// 传入爱情天数起始日
		mainFragment.setmShareferenceInterface(mShareferenceInterface);
		mFragments.add(mainFragment);
		birthFragment = new BirthFragment();
		mFragments.add(birthFragment);
		// List order fixes the page indices 0, 1 and 2 that the state methods and the page
		// callback rely on.
		mFragments.add(new FindFragment());
		mFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(),
				mFragments);
		mViewPager.setAdapter(mFragmentAdapter);
		mViewPager.setChangeViewCallback(mChangeViewCallback);
		img_birth.setOnClickListener(imgOnClickListener);
		img_find.setOnClickListener(imgOnClickListener);
		img_home.setOnClickListener(imgOnClickListener);
	}

	private void initialView() {
		mViewPager = (MyViewPager) findViewById(R.id.viewpager);
		img_birth = (ImageView) findViewById(R.id.img_birth);
		img_find = (ImageView) findViewById(R.id.img_find);
		img_home = (ImageView) findViewById(R.id.img_main);
		txt_birth = (TextView) findViewById(R.id.txt_birth);
		txt_find = (TextView) findViewById(R.id.txt_find);
		txt_home = (TextView) findViewById(R.id.txt_souvenir);
		state1();
	}

	private void setActionBarTitle(String tString) {
		titleTextView.setText(tString); // 设置标题
	}

	/**
	 * Each state method sets every icon, label colour, title and button visibility, so the screen
	 * looks the same whichever page was shown before; only state1 shows the share button, and
	 * state3 also hides the add button.
	 */
	private void state1() {
		img_home.setImageResource(R.drawable.icon_home_selected);
		img_birth.setImageResource(R.drawable.icon_birth);
		img_find.setImageResource(R.drawable.icon_find);
		txt_home.setTextColor(getResources().getColor(R.color.my_blue));
		txt_birth.setTextColor(getResources().getColor(R.color.light_black));
		txt_find.setTextColor(getResources().getColor(R.color.light_black));
		setActionBarTitle("纪念日");
		status = 1;
		shareBtn.setVisibility(View.VISIBLE);
		addBtn.setVisibility(View.VISIBLE);
		mViewPager.setCurrentItem(0);

	}

	private void state2() {
		img_home.setImageResource(R.drawable.icon_home);
		img_birth.setImageResource(R.drawable.icon_birth_selected);
		img_find.setImageResource(R.drawable.icon_find);
		txt_home.setTextColor(getResources().getColor(R.color.light_black));
		txt_birth.setTextColor(getResources().getColor(R.color.my_blue));
		txt_find.setTextColor(getResources().getColor(R.color.light_black));
		setActionBarTitle("生日管家");
		status = 2;
		shareBtn.setVisibility(View.GONE);
		addBtn.setVisibility(View.VISIBLE);
		mViewPager.setCurrentItem(1);
	}

	private void state3() {
		img_home.setImageResource(R.drawable.icon_home);
		img_birth.setImageResource(R.drawable.icon_birth);
		img_find.setImageResource(R.drawable.icon_find_selected);
		txt_home.setTextColor(getResources().getColor(R.color.light_black));
		txt_birth.setTextColor(getResources().getColor(R.color.light_black));
		txt_find.setTextColor(getResources().getColor(R.color.my_blue));
		setActionBarTitle("发现");
		status = 3;
		shareBtn.setVisibility(View.GONE);
		addBtn.setVisibility(View.GONE);
		mViewPager.setCurrentItem(2);
	}

	// image的点击事件，也就是导航部分
	private View.OnClickListener imgOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Any view other than the home and birthday icons counts as the find icon.
			if (v.getId() == R.id.img_main) {
				if (status != 1) {
					state1();
				}
			} else if (v.getId() == R.id.img_birth) {
				if (status != 2) {
					state2();
				}
			} else {
				if (status != 3) {
					state3();
				}
			}
		}
	};

	private MainFragment.saveShareferenceInterface mShareferenceInterface = new MainFragment.saveShareferenceInterface() {

		@Override
		public void putToSave(String love_date) {
			// commit writes synchronously, then the in-memory copies are updated so later shares
			// use the new date without rereading preferences; love_date needs at least eight
			// characters, as in initialLoveDays.
			mEditor.putString("love_date", love_date);
			mEditor.commit();
			mLove_Date = love_date;
			shareStr = "自" + love_date.substring(0, 4) + "年"
					+ love_date.substring(4, 6) + "月"
					+ love_date.substring(6, 8) + "日,我们已经在一起";
		}
	};

	private View.OnClickListener addOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Request code 0 means an anniversary entry and 1 a birthday entry, matching
			// onActivityResult; on the find page status is 3 and nothing starts.
			if (status == 1) {
				Intent intent = new Intent(MainFrameActivity.this,
						AddActivity.class);
				startActivityForResult(intent, 0);
			} else if (status == 2) {
				Intent intent = new Intent(MainFrameActivity.this,
						BirthAddActivity.class);
				startActivityForResult(intent, 1);
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return refreshes the matching page, so cancelling an add leaves its
		// list as it was.
		if (requestCode == 0) {// 纪念日增加回来的信号
			if (resultCode == Activity.RESULT_OK) {
				mainFragment.freshDataBase();// 更新数据
			}
		} else if (requestCode == 1) {// 生日添加回来的信号
			if (resultCode == Activity.RESULT_OK) {
				birthFragment.freshDataBase();// 更新数据
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private View.OnClickListener shareOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The share button is visible only in state1, and it hands off to the main page's own
			// myShare rather than to this activity's.
			if (status == 1) { // 分享爱情天数
				mainFragment.myShare();
			}
		}
	};

	public void myShare() {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setNotification(R.drawable.logo, "纪念日");
		oks.setTitle("我的纪念日");
		// 分享纪念日
		oks.setText(shareStr + figureDays(mLove_Date) + "天了,给自己点个赞！"
				+ "http://zhushou.360.cn/detail/index/soft_id/2425651");
		oks.setShareContentCustomizeCallback(mShareContentCustomizeCallback);
		oks.show(this);
	}

	private ShareContentCustomizeCallback mShareContentCustomizeCallback = new ShareContentCustomizeCallback() {

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// mString holds the common sentence without a link; the branches add a link, an
			// invitation phrase or a picture, depending on the platform.
			String mString=shareStr + figureDays(mLove_Date) + "天了,给自己点个赞！";
			if (platform.getName().equals(WechatMoments.NAME)) { // 朋友圈
				paramsToShare.setText(shareStr + figureDays(mLove_Date)
						+ "天了,给自己点个赞！"
						+ "快来算算你们在一起的日子吧："
						+ "http://zhushou.360.cn/detail/index/soft_id/2425651");
			} else if (platform.getName().equals(Wechat.NAME)) { // 微信
				paramsToShare.setText(shareStr + figureDays(mLove_Date)
						+ "天了,给自己点个赞！"
						+ "http://zhushou.360.cn/detail/index/soft_id/2425651");
			} else if (platform.getName().equals(WechatFavorite.NAME)) { // 微信收藏
				paramsToShare.setText(shareStr + figureDays(mLove_Date)
						+ "天了,给自己点个赞！"
						+ "http://zhushou.360.cn/detail/index/soft_id/2425651");
			} else if (platform.getName().equals(SinaWeibo.NAME)) { // 新浪微博
				paramsToShare.setText(shareStr + figureDays(mLove_Date)
						+ "天了,给自己点个赞！"
						+ "快来算算你们在一起的日子吧："
						+ "http://zhushou.360.cn/detail/index/soft_id/2425651");
				// Only the SinaWeibo and QQ branches attach the cached picture found under the
				// storage root that getSDPath returns.
				paramsToShare.setImagePath(getSDPath()
						+ "/souvenir/cache/love_pic.jpg"); // 分享图片的路径
			} else if (platform.getName().equals(QQ.NAME)) { // QQ
				paramsToShare.setText(mString);
				// For QQ the link goes into the title URL instead of the text.
				paramsToShare
						.setTitleUrl("http://zhushou.360.cn/detail/index/soft_id/2425651");
				paramsToShare.setImagePath(getSDPath()
						+ "/souvenir/cache/love_pic.jpg");
			} else { // 其他平台
				// Every other platform gets a title and a different link appended to the common
				// sentence.
				paramsToShare.setTitle("我的纪念日");
				paramsToShare.setText(mString
						+ "http://openbox.mobilem.360.cn/index/d/sid/2425651");
			}
		}
	};

	// 获取sdcard的路径
	public static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		// Without a card the path is empty, so the picture path names no file.
		return sdDir == null ? "" : sdDir.toString();
	}

	public static void saveBitmapToFile(Bitmap bitmap, String _file)
			throws IOException {
		BufferedOutputStream os = null;
		try {
			File file = new File(_file);
			// The path must contain a separator, or lastIndexOf returns -1 and substring(0, -1)
			// throws; for a path ending in /souvenir/cache/love_pic.jpg, the cache folder and its
			// parents are created first if missing.
			int end = _file.lastIndexOf(File.separator);
			String _filePath = _file.substring(0, end);
			File filePath = new File(_filePath);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
			file.createNewFile();
			os = new BufferedOutputStream(new FileOutputStream(file));
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		} finally {
			// A failure while closing is only logged, so a close error never replaces an exception
			// thrown from the try block.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					Log.e("error", e.getMessage(), e);
				}
			}
		}
	}

	// 计算爱情天数，自起始日期到今天一共天数
	private String figureDays(String str_start) {

		// The pattern matches the stored yyyyMMdd form, and parsing uses the default time zone, so
		// the start is local midnight of that day.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		// 总日数
		long love_num;
		Date date_start = null;
		// 当前日期被初始化为系统时间
		Date date_end = new Date();
		try {
			date_start = simpleDateFormat.parse(str_start);
		} catch (Exception e) {
			e.printStackTrace();
			// No date stored yet: the count shows "?", as the anniversary page does.
			return "?";
		}
		// Integer division by the milliseconds in a day drops any part-day; for a start of
		// 20140514 checked on 20140516 at 10:00, the difference is two days and ten hours, giving
		// 2 and then "3" after the increment.
		love_num = (date_end.getTime() - date_start.getTime())
				/ (24 * 60 * 60 * 1000);
		return String.valueOf(love_num + 1);// 起始日当天算第一天，所以需要加一

	}

}
