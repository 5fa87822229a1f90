/*
 * Foreground service that shows or hides the FloatWindow singleton on request. onCreate registers
 * a high-importance notification channel on Android 8.0 and later, then promotes the service to
 * the foreground with an empty notification on that channel. Each start command reads an "action"
 * extra and routes "show" or "hide" to FloatWindow. Binding is not supported, since onBind returns
 * null.
 */
package com.drarivel.android.ui.audio.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.drarivel.android.ui.audio.floatview.FloatWindow;

public class FloatingService extends Service {


    private Context context;
    private NotificationManager mNotificationManager;
    private String CHANNEL_ID = "channelId";
    private String CHANNEL_NAME = "channelName";

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept so onStartCommand can pass the service itself as the Context for FloatWindow.show.
        context = this;
        initForeground();
    }

    private void initForeground() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. The channel is created before startForeground so the
        // notification's channel ID refers to an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // Foreground id 1 is fixed; the notification carries only the channel and no content.
        startForeground(1, buildNotification());
    }


    private Notification buildNotification() {
        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a missing extra or any other action string leaves the window unchanged.
        if (intent != null) {
            String action = intent.getStringExtra("action");
            if ("show".equals(action)) {
                FloatWindow.getInstance().show(context);
            } else if ("hide".equals(action)) {
                FloatWindow.getInstance().hide();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
