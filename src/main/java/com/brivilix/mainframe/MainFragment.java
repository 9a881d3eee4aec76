/*
 * Shows a count of days since a stored start date and a list of dated cards read from the
 * database, and builds share text from both. setLoveDate(String) must supply the start date before
 * the view is made. Tapping the count opens a FirstSetDialog, whose listener saves the new date
 * through saveShareferenceInterface and recounts. mDays rows and mCards view items are parallel
 * lists in the same index order, so list clicks, edits returned from EditActivity and deletions
 * index both together before the adapter is told to refresh. myShare hands the text to
 * OnekeyShare, and the callback reshapes it for each target platform.
 */
package com.brivilix.mainframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.swipetest.R;
import com.brivilix.app.DateFormatChange;
import com.brivilix.base.BaseFragment;
import com.brivilix.souvenir.adapter.Card;
import com.brivilix.souvenir.adapter.ListViewAdapter;
import com.brivilix.souvenir.database.DataBaseHelper;
import com.brivilix.souvenir.database.Days;
import com.brivilix.souvenir.main.EditActivity;
import com.brivilix.souvenir.mywidget.FirstSetDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主界面的Fragment
 */
public class MainFragment extends BaseFragment {

	private TextView loveDaysTextView;// 恋爱已经进行的天数
	private TextView loveDaysTips;// 恋爱天数的提示
	/**
	 * Whole days from the start date to now, found by integer division of milliseconds; the view
	 * shows this plus one, so the start day counts as day one.
	 */
	private long loveDays;
	private String mLove_date;// 恋爱日期

	/**
	 * A new dialog is made on each tap of the count; the listener below dismisses whichever
	 * instance was made last.
	 */
	private FirstSetDialog mFirstSetDialog;

	/**
	 * Must be set before a date is saved, because saveLoveDate calls it.
	 */
	private saveShareferenceInterface mShareferenceInterface;

	private String shareStr = "";// 未设置日期时为空

	/**
	 * Parallel to mDays: index i of each list holds the same row, which remove, change and the
	 * item click rely on.
	 */
	private List<Card> mCards = new ArrayList<Card>();
	private ListViewAdapter mCardAdapter;
	private List<Days> mDays;
	private ListView mListView;
	private DataBaseHelper mDataBaseHelper;

	/**
	 * 设置恋爱天数对话框的监听实现
	 */
	private FirstSetDialog.FisrtSetDialogInterface mFisrtSetDialogInterface = new FirstSetDialog.FisrtSetDialogInterface() {

		@Override
		public void saveLoveDate(String dateStr) {
			mShareferenceInterface.putToSave(dateStr);
			mLove_date = dateStr;

			figureDays(dateStr);
			mFirstSetDialog.dismiss();
		}

		@Override
		public void closeDialog() {
			mFirstSetDialog.dismiss();
		}
	};
	private ShareContentCustomizeCallback mShareContentCustomizeCallback = new ShareContentCustomizeCallback() {

		// Called for each chosen platform, replacing the default text from myShare. WechatMoments
		// and SinaWeibo get an extra invitation phrase. SinaWeibo and QQ also get the cached
		// picture path under external storage, which starts with "/souvenir" when getSDPath
		// returns empty. Any platform not matched gets a fixed title and a different link.
		@Override
		public void onShare(Platform platform,
				Platform.ShareParams paramsToShare) {
			// Used only by the QQ and fallback branches; when no date has been set, the count text
			// is "?" and shareStr is empty.
			String shareText = shareStr + loveDaysTextView.getText().toString()
					+ "天了,给自己点个赞！";
			// 判断是否是朋友圈
			if (platform.getName().equals(WechatMoments.NAME)) {
				paramsToShare.setText(shareStr
						+ loveDaysTextView.getText().toString() + "天了,给自己点个赞！"
						+ "快来算算你们在一起的日子吧："
						+ "http://zhushou.360.cn/detail/index/soft_id/2425651");

			} else if (platform.getName().equals(Wechat.NAME)) {
				paramsToShare.setText(shareStr
						+ loveDaysTextView.getText().toString() + "天了,给自己点个赞！"
						+ "http://zhushou.360.cn/detail/index/soft_id/2425651");

			} else if (platform.getName().equals(WechatFavorite.NAME)) {
				paramsToShare.setText(shareStr
						+ loveDaysTextView.getText().toString() + "天了,给自己点个赞！"
						+ "http://zhushou.360.cn/detail/index/soft_id/2425651");

			} else if (platform.getName().equals(SinaWeibo.NAME)) { // 判断成功的平台是不是新浪微博
				paramsToShare.setText(shareStr
						+ loveDaysTextView.getText().toString() + "天了,给自己点个赞！"
						+ "快来算算你们在一起的日子吧："
						+ "http://zhushou.360.cn/detail/index/soft_id/2425651");
				paramsToShare.setImagePath(getSDPath()
						+ "/souvenir/cache/love_pic.jpg");
			} else if (platform.getName().equals(QQ.NAME)) {
				paramsToShare.setText(shareText);
				paramsToShare
						.setTitleUrl("http://zhushou.360.cn/detail/index/soft_id/2425651");
				paramsToShare.setImagePath(getSDPath()
						+ "/souvenir/cache/love_pic.jpg");

			} else {
				paramsToShare.setTitle("我的纪念日");
				paramsToShare
						.setText(shareText
								+ "http://openbox.mobilem.360.cn/index/d/sid/2425651");
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myonCreateView(inflater, container, R.layout.mainframe);
		// initView reads mLove_date, so setLoveDate(String) must have been called before the view
		// is created.
		initView();
		return v;
	}

	/**
	 * Fills the count first, then loads rows and converts them to cards; changeDaysToCards
	 * replaces mCards with a fresh list, so it must run before the adapter is built over mCards.
	 */
	private void initView() {
		loveDaysTextView = (TextView) v.findViewById(R.id.love_days);
		loveDaysTips = (TextView) v.findViewById(R.id.text_love_tips);
		// 对控件点击的监听
		initialDays();
		loveDaysTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setLoveDate();
			}
		});

		mListView = (ListView) v.findViewById(R.id.myListView);
		initialDBase();
		changeDaysToCards();

		mCardAdapter = new ListViewAdapter(mCards, this.getActivity());
		mListView.setAdapter(mCardAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the row both as separate fields and as the whole serialized Days; request
				// code 3 is what onActivityResult matches on return.
				final Intent intent = new Intent(MainFragment.this.getActivity(),
						EditActivity.class);
				intent.putExtra("title", mCards.get(position).getTitle());
				intent.putExtra("date", mCards.get(position).getDate());
				intent.putExtra("id", mDays.get(position).getId());
				intent.putExtra("change", (Serializable) mDays.get(position));
				startActivityForResult(intent, 3);

			}
		});
	}

	@Override
	// 接收返回信息，进行事务判断
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK carries the edited Days under "day". RESULT_CANCELED instead carries the id
		// of a row to drop under "id". Both apply only to request code 3 from the list click.
		if ((requestCode == 3) && (resultCode == Activity.RESULT_OK)) {
			Days days = (Days) data.getSerializableExtra("day");
			change(days);
			mCardAdapter.notifyDataSetChanged();
		}

		else if ((requestCode == 3) && (resultCode == Activity.RESULT_CANCELED)) {
			// -1 is the default when no id extra is present; remove then finds no matching row
			// unless one has that id.
			int id = data.getIntExtra("id", -1);
			remove(id);
			mCardAdapter.notifyDataSetChanged();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Drops the first row with this id from both lists at the same index, keeping them parallel;
	 * it stops after one match, so any later row with the same id remains.
	 */
	private void remove(int id) {
		for (int i = 0; i < mDays.size(); i++) {
			if (mDays.get(i).getId()==id) {
				mDays.remove(i);
				mCards.remove(i);
				break;
			}
		}
	}

	/**
	 * Copies the edited date and title into the matching row and rebuilds its card text. The date
	 * must be at least eight characters of yyyyMMdd, split at 4 and 6 into year, month and day.
	 */
	private void change(Days days) {
		for (int i = 0; i < mDays.size(); i++) {
			if (mDays.get(i).getId() == days.getId()) {
				mDays.get(i).setDateStr(days.getDateStr());
				mDays.get(i).setTitleStr(days.getTitleStr());
				mCards.get(i).setTitle(days.getTitleStr());
				mCards.get(i).setDate(
						days.getDateStr().substring(0, 4) + "年"
								+ days.getDateStr().substring(4, 6) + "月"
								+ days.getDateStr().substring(6, 8) + "日");

				mCards.get(i).setDays_num(
						String.valueOf(DateFormatChange
								.figHowLong(days.getDateStr())));
				break;
			}
		}
	}

	/**
	 * Only stores the value and does not refresh the view; it takes effect when initialDays runs
	 * in initView.
	 */
	public void setLoveDate(String love_date) {
		mLove_date = love_date;
	}

	/**
	 * 初始化设置
	 */
	private void initialDays() {
		// Empty means no date yet: a question mark is shown and shareStr stays empty.
		if (mLove_date.isEmpty()) {
			loveDaysTextView.setText("?");
			loveDaysTips.setText("点击下面问号，设置恋爱日期！");
		} else {

			String str_start = mLove_date;// 开始，
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyyMMdd");

			Date date_start = null, date_end;
			date_end = new Date();// 结束

			try {
				date_start = simpleDateFormat.parse(str_start);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Dividing by the milliseconds in a day truncates. The parse gives local midnight of
			// the start day, so a start 2.5 days before now yields 2, shown as 3.
			loveDays = (date_end.getTime() - date_start.getTime()) / 86400000;// 毫秒化成天

			loveDaysTextView.setText(String.valueOf(loveDays + 1));
			loveDaysTips.setText("自" + str_start.substring(0, 4) + "年"
					+ str_start.substring(4, 6) + "月"
					+ str_start.substring(6, 8) + "日,你们已经在一起");
			// Same prefix as the tip but in the first person; it is later joined with the count in
			// the share text.
			shareStr = "自" + str_start.substring(0, 4) + "年"
					+ str_start.substring(4, 6) + "月"
					+ str_start.substring(6, 8) + "日,我们已经在一起";
		}
	}

	/**
	 * 除去第一次，外出设置之外的设置
	 * 
	 * @param dateStr
	 */
	private void figureDays(String dateStr) {
		// Reads mLove_date rather than dateStr, so callers set the field first; apart from that it
		// repeats the set-date branch of initialDays.
		String str_start = mLove_date;// 开始，
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		
		Date date_start = null, date_end;
		date_end = new Date();// 结束

		try {
			date_start = simpleDateFormat.parse(str_start);
		} catch (Exception e) {
			e.printStackTrace();
		}

		loveDays = (date_end.getTime() - date_start.getTime()) / 86400000;// 毫秒化成天

		loveDaysTextView.setText(String.valueOf(loveDays + 1));
		loveDaysTips.setText("自" + str_start.substring(0, 4) + "年"
				+ str_start.substring(4, 6) + "月" + str_start.substring(6, 8)
				+ "日,你们已经在一起");
		shareStr = "自" + str_start.substring(0, 4) + "年"
				+ str_start.substring(4, 6) + "月" + str_start.substring(6, 8)
				+ "日,我们已经在一起";

	}

	/**
	 * 设置恋爱时间
	 */
	private void setLoveDate() {
		// A new dialog is built on each tap and wired to the shared listener before it is sized
		// and shown.
		mFirstSetDialog = new FirstSetDialog(this.getActivity(),
				R.style.NumberTableDialog);
		mFirstSetDialog.setmFisrtSetDialogInterface(mFisrtSetDialogInterface);

		// 获取当前Activity所在的窗体
		WindowManager manager = getActivity().getWindowManager();
		Window mWindow = mFirstSetDialog.getWindow();
		// 获取屏幕宽、高用
		Display display = manager.getDefaultDisplay();
		WindowManager.LayoutParams params = mWindow.getAttributes();

		// The window size is set from the display before show: a 1920-pixel-tall, 1080-pixel-wide
		// screen gives 1344 by 972.
		params.height = (int) (display.getHeight() * 0.7); // 高度设置为屏幕的0.7
		params.width = (int) (display.getWidth() * 0.9); // 宽度设置为屏幕的0.9

		mWindow.setAttributes(params);
		mFirstSetDialog.show();
	}

	/**
	 * @return mShareferenceInterface
	 */
	public saveShareferenceInterface getmShareferenceInterface() {
		return mShareferenceInterface;
	}

	/**
	 * @param mShareferenceInterface
	 *            要设置的 mShareferenceInterface
	 */
	public void setmShareferenceInterface(
			saveShareferenceInterface mShareferenceInterface) {
		this.mShareferenceInterface = mShareferenceInterface;
	}

	// 初始化设置的实现的接口
	public interface saveShareferenceInterface {
		public void putToSave(String dateStr);
	}

	/**
	 * Reads all rows again and reconciles them with the lists in noticeChange before telling the
	 * adapter to redraw.
	 */
	public void freshDataBase() {
		mDataBaseHelper = new DataBaseHelper(getActivity());
		List<Days> tempDays = mDataBaseHelper.findAll();
		noticeChange(tempDays);
		mCardAdapter.notifyDataSetChanged();

	}

	/**
	 * Loads every row into mDays; the order findAll returns becomes the card order.
	 */
	private void initialDBase() {

		mDataBaseHelper = new DataBaseHelper(getActivity());
		mDays = mDataBaseHelper.findAll();

	}

	/**
	 * Builds one card per row with its day count, its title and a year-month-day label cut from
	 * the yyyyMMdd string.
	 */
	private void changeDaysToCards() {
		mCards = new ArrayList<Card>();

		for (Days days : mDays) {
			Card tempCard = new Card();
			String startStr = days.getDateStr();

			// Unlike the love-days count, this has no +1: whole calendar days, negative ahead.
			long day_num = DateFormatChange.figHowLong(startStr);
			tempCard.setDays_num(String.valueOf(day_num));
			tempCard.setTitle(days.getTitleStr());
			tempCard.setDate(days.getDateStr().substring(0, 4)
					+ "年"
					+ days.getDateStr().substring(4, 6)
					+ "月"
					+ days.getDateStr().substring(6, 8)
					+ "日");
			mCards.add(tempCard);
		}
	}

	/**
	 * Same conversion as the loop in changeDaysToCards, for a single row.
	 */
	private Card changeDayToCard(Days days) {
		Card tempCard = new Card();
		String startStr = days.getDateStr();

		long day_num = DateFormatChange.figHowLong(startStr);
		tempCard.setDays_num(String.valueOf(day_num));
		tempCard.setTitle(days.getTitleStr());
		tempCard.setDate(days.getDateStr().substring(0, 4)
				+ "年"
				+ days.getDateStr().substring(4, 6)
				+ "月"
				+ days.getDateStr().substring(6, 8)
				+ "日");
		return tempCard;
	}

	private void noticeChange(List<Days> tempDays) {
		// When the fresh list is no longer than mDays, only the cards are rebuilt from it, and
		// mDays is left as it was.
		if (tempDays.size() <= mDays.size()) {
			mCards.clear();
			for (int i = 0; i < tempDays.size(); i++) {
				mCards.add(changeDayToCard(tempDays.get(i)));
			}
		} else {
			// 数据库多出一条时，只追加最后一条
			int end = tempDays.size() - 1;
			// Only the last fresh row is appended to both lists, so this branch adds exactly one
			// row whatever the size difference.
			mDays.add(tempDays.get(end));
			mCards.add(changeDayToCard(tempDays.get(end)));
		}
	}

	/**
	 * share sdk 调用分享方法
	 * */
	public void myShare() {
		// The text set here is only the default; mShareContentCustomizeCallback replaces it for
		// each platform before sending.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.logo, "纪念日");
		// title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
		oks.setTitle("我的纪念日");
		String shareText = shareStr + loveDaysTextView.getText().toString()
				+ "天了,给自己点个赞！";
		oks.setText(shareText + "http://zhushou.360.cn/detail/index/soft_id/2425651");

		oks.setShareContentCustomizeCallback(mShareContentCustomizeCallback);

		oks.show(this.getActivity());
	}

	/**
	 * Returns the external storage root as a string when it is mounted.
	 */
	public static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		// sdDir stays null unless external storage is mounted; the path is then empty.
		return sdDir == null ? "" : sdDir.toString();
	}

	/**
	 * 保存到SD卡的方法
	 * 
	 * @param bitmap
	 * @param _file
	 * @throws IOException
	 */
	public static void saveBitmapToFile(Bitmap bitmap, String _file)
			throws IOException {
		// Creates the parent directories, then writes the bitmap as PNG. The path must contain
		// File.separator, because otherwise lastIndexOf returns -1 and substring throws.
		BufferedOutputStream os = null;
		try {
			File file = new File(_file);
			int end = _file.lastIndexOf(File.separator);
			String _filePath = _file.substring(0, end);
			File filePath = new File(_filePath);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
			file.createNewFile();
			os = new BufferedOutputStream(new FileOutputStream(file));
			// PNG is lossless, so the quality value 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					// A failure while closing is only logged; errors from creating or writing the
					// file still propagate to the caller.
					Log.e("error", e.getMessage(), e);
				}
			}
		}
	}
}
