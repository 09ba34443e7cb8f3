/*
 * Polls for a pushed news item about once a minute and posts a system notification for each item
 * not seen before. onCreate gets the notification manager and default preferences, builds the
 * Notification, schedules the timer task and creates handler. On each tick, when "isOpenTuiSong"
 * is true, getTSNewsContent fetches and parses the item into hm. isAlreadyTSNews then compares its
 * id with the one stored under "TSNEWSID". The result goes to handler, and 1 triggers
 * showNotificationContent, which links the notification to NewsDetailActivity with that id.
 * onDestroy cancels the timer.
 */
package weldanor.nynews.activity.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import weldanor.nynews.R;
import weldanor.nynews.activity.NewsDetailActivity;
import weldanor.nynews.constants.Constant;
import weldanor.nynews.http.synHttpPost;
import weldanor.nynews.parsejson.GsonUtil;

public class showNotificationinfo extends Service {
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Written by the timer thread through GsonUtil and read for "id" and "title" by handler, so it
	 * always holds the most recently parsed item.
	 */
	private HashMap<String, String> hm = new HashMap<String, String>();
	PendingIntent contentIntent;
	private Timer timer;
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// The preference is checked on every tick, so switching pushes on or off takes effect
			// without restarting the service.
			if (prefs.getBoolean("isOpenTuiSong", false)) {
				handler.sendEmptyMessage(getTSNewsContent());
			}
		}
	};
	Handler handler;
	SharedPreferences prefs;
	/**
	 * An exception from the POST leaves jsonString as "", which returns 0, as does a reply that
	 * fails to parse. Otherwise the result comes from isAlreadyTSNews.
	 */
	final int getTSNewsContent() {
		int isSuccess;
		String jsonString = "";
		try {
			jsonString = synHttpPost.getTSNews(Constant.TSACT, Constant.TSLIST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsonString != null && !jsonString.trim().equals("")) {
			try {
				GsonUtil.GeShiHuaTSInfo(hm, jsonString);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
			isSuccess = isAlreadyTSNews(hm.get("id"));
		} else {
			isSuccess = 0;
		}
		return isSuccess;
	}

	/**
	 * Returns 1 and stores the current hm id when no id was stored yet ("none") or when the stored
	 * id differs. A repeated id returns 0, so the same item is never notified twice in a row.
	 */
	private int isAlreadyTSNews(String TSNEWSID) {
		int isSuccess = 0;
		SharedPreferences preferences = getSharedPreferences("TSNEWS",
				MODE_PRIVATE);
		String tsNewsIdString = preferences.getString("TSNEWSID", "none");
		if ("none".equals(tsNewsIdString)) {
			// 第一次推送新闻
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("TSNEWSID", hm.get("id"));
			editor.commit();
			isSuccess = 1;
		} else {
			if (!tsNewsIdString.equals(hm.get("id"))) {
				// 不是推送的重复新闻
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("TSNEWSID", hm.get("id"));
				editor.commit();
				isSuccess = 1;
			}
		}
		return isSuccess;
	}

	/**
	 * The fixed notify id 2013 means each new item replaces the previous notification instead of
	 * adding another.
	 */
	final void showNotificationContent() {
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// defaults is reset on every call and rebuilt from the preferences, so a changed setting
		// applies to the next notification. With isSound true and isZhenDong false the result is
		// DEFAULT_SOUND | DEFAULT_LIGHTS, and lights are always added.
		notification.defaults = 0;
		if (prefs.getBoolean("isSound", false)) {
			notification.defaults = Notification.DEFAULT_SOUND;
		}
		if (prefs.getBoolean("isZhenDong", false)) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("newsId", hm.get("id"));
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its newsId
		// extra with the latest id.
		contentIntent = PendingIntent
				.getActivity(this, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		
		// 设置通知的事件消息
	notification.setLatestEventInfo(this, "示例新闻", hm
				.get("title"), contentIntent);
		// 把Notification传递给NotificationManager
		notificationManager.notify(2013, notification);

	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		
		// 获取系统的通知管理器
		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		// 获取默认首选项
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// 定义Notification的各种属性

		notification = new Notification(R.drawable.icon_newnews,
				hm.get("title"), System.currentTimeMillis());
		timer = new Timer();
		
		// First run after 1 s, then every 60 s.
		timer.schedule(task, 1000, 60000);
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					showNotificationContent();
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	@Override
	public void onDestroy() {
		// Stops all later ticks, so no fetch or notification follows destruction.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
}
