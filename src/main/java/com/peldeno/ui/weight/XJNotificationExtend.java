/*
 * Posts and removes one ongoing status-bar notification for a context held by this object. Callers
 * set the context, optionally with an id, and the icon, title and content, then call
 * showNotification. cancelNotification removes that same notification because both calls use the
 * fixed TAG together with mTagid. The context is held weakly, so both calls do nothing if it was
 * never set or has been collected.
 */
package com.peldeno.ui.weight;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class XJNotificationExtend {
	private final String TAG = "XJ";
	/**
	 * Notification id that is paired with TAG; if it changes between showNotification and
	 * cancelNotification, the cancel targets a different notification and the earlier one stays
	 * posted.
	 */
	private int mTagid = 0x211;
	private int mIcon;
	private String mTitle = "";
	private String mContent = "";
	/**
	 * Held weakly so this object does not keep the context alive.
	 */
	private WeakReference<Context> mContextReference;
	
	public XJNotificationExtend(){	
		super();
		
	}

	public void setActivity(Context context) {
        if (mContextReference != null) {
        	mContextReference.clear();
        }
        mContextReference = new WeakReference<Context>(context);
    }
	
	
	public void setActivity(Context context, int tagId) {
        if (mContextReference != null) {
        	mContextReference.clear();
        }
        mContextReference = new WeakReference<Context>(context);
        // Affects only later show and cancel calls; a notification already posted keeps its old
        // id.
        mTagid = tagId;
    }

	public void setParam(int ic , String tit, String con){
		mIcon = ic;
		mTitle = tit;
		mContent = con;
	}

	public Context getContext() {
		if(mContextReference == null){
			return null;
		}else{
			return mContextReference.get();
		}
    }

	public void showNotification() {
		if(null == mContextReference || mContextReference.get() == null){
			return;
		}
		NotificationManager mNM = (NotificationManager) mContextReference.get().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notif = new Notification();
		notif.icon = mIcon;
		notif.when = System.currentTimeMillis();
		notif.flags = Notification.FLAG_ONGOING_EVENT;
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		notif.flags |= Notification.FLAG_SHOW_LIGHTS;
		// Tapping the notification relaunches the context's own class as a main launcher entry.
		Intent intent = new Intent(mContextReference.get(), mContextReference.get().getClass());
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one pending intent
		// and update it rather than adding new ones.
		notif.contentIntent = PendingIntent.getActivity(mContextReference.get(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Posting again with the same tag and id replaces the notification in place.
		mNM.notify(TAG, mTagid, notif);
	}

	public void cancelNotification() {
		if(null == mContextReference || mContextReference.get() == null){
			return;
		}
		NotificationManager mNM = (NotificationManager) mContextReference.get().getSystemService(Context.NOTIFICATION_SERVICE);
		mNM.cancel(TAG, mTagid);
	}
}
