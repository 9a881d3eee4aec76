/*
 * Stand-in for ShareSDK's one-key share: show() offers the platforms, runs the customize callback
 * on the chosen one, and hands the resulting text to Android's ACTION_SEND chooser. No social
 * network and no sign-in is reached from here.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

	private final Platform[] platforms = { new WechatMoments(), new Wechat(),
			new WechatFavorite(), new SinaWeibo(), new QQ() };
	private int icon;
	private String notificationTitle;
	private String title;
	private String text;
	private ShareContentCustomizeCallback callback;

	/** There is no sign-in here, so there is nothing to disable. */
	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
		this.icon = icon;
		this.notificationTitle = title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void show(final Context context) {
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].getName();
		}
		// The notification icon and title head the platform dialog here, while ShareSDK shows them
		// in a notification during sharing.
		new AlertDialog.Builder(context).setIcon(icon).setTitle(notificationTitle)
				.setItems(names, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(context, platforms[which]);
					}
				}).show();
	}

	private void share(Context context, Platform platform) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setText(text);
		if (callback != null) {
			callback.onShare(platform, params);
		}
		String shareText = params.getText();
		if (params.getTitleUrl() != null) {
			shareText += params.getTitleUrl();
		}
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, params.getTitle())
				.putExtra(Intent.EXTRA_TEXT, shareText);
		context.startActivity(Intent.createChooser(send, platform.getName()));
	}
}
