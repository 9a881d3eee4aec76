/*
 * Fills the home-screen widget from the love_date preference. It shows the count of days since
 * that date, with the start day counted as 1, the date in 年月日 form, and a share button that opens
 * MainFrameActivity with action ifShare. Without a stored date it shows ? with a prompt.
 */
package com.brivilix.souvenir.mywidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.example.swipetest.R;
import com.brivilix.app.DateFormatChange;
import com.brivilix.mainframe.MainFrameActivity;

/**
 * 桌面小部件：显示在一起的天数，分享键以"ifShare"打开主页并分享
 */
public class MyWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		String loveDate = context.getSharedPreferences("Jinianri",
				Context.MODE_PRIVATE).getString("love_date", "");
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widgetlayout);
		if (loveDate.isEmpty()) {
			// No click intent is attached in this branch, so the share button does nothing.
			views.setTextViewText(R.id.widget_days, "?");
			views.setTextViewText(R.id.widget_tips, "打开纪念日，设置恋爱日期！");
		} else {
			// 起始日当天算第一天
			views.setTextViewText(R.id.widget_days,
					String.valueOf(DateFormatChange.figHowLong(loveDate) + 1));
			views.setTextViewText(R.id.widget_tips, "自"
					+ DateFormatChange.toBirthNum(loveDate) + ",你们已经在一起");
			Intent intent = new Intent(context, MainFrameActivity.class)
					.setAction("ifShare");
			// FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
			// FLAG_UPDATE_CURRENT refreshes an existing matching one.
			views.setOnClickPendingIntent(R.id.widget_share, PendingIntent
					.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE
							| PendingIntent.FLAG_UPDATE_CURRENT));
		}
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}
}
