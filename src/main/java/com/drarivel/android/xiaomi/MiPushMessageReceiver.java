/*
 * Receives Xiaomi push callbacks for the app. Tapping a notification either opens SplashActivity
 * with the message text or hands the text to the IM listener hub, depending on whether an activity
 * is on the stack. A successful registration command stores the returned token through
 * ImCallbackImpl. The other callbacks only log. A helper can also build and post a local
 * notification whose large icon is fetched synchronously through Glide.
 */
package com.drarivel.android.xiaomi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.drarivel.android.R;
import com.drarivel.android.util.transform.TopCropTransformation;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.lifecycle.ActivityStackManager;
import com.drarivel.android.ui.SplashActivity;
import com.drarivel.android.ui.message.ImCallbackImpl;
import com.cloud.im.IMManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class MiPushMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "MiPushMessageReceiver";
    // 透传消息
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Logger.error(TAG, "onReceivePassThroughMessage: ");
    }

    // 点击通知栏事件
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger.error(TAG, "onNotificationMessageClicked: ");
        if (message == null){
            return;
        }
        String content = message.getContent();
        if(!TextUtils.isEmpty(content)){
            // With no tracked top activity, the app UI is treated as not running, so the splash
            // screen starts with the text in the "content" extra. FLAG_ACTIVITY_NEW_TASK is
            // required because a receiver context is not an Activity.
            if(ActivityStackManager.getInstance().getTopActivity() == null){
                context.startActivity(new Intent(context, SplashActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("content",content));
            }else {
                IMManager.getInstance().getListenerHub().sendText(content);
            }
        }

    }

    // 接收通知栏信息
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Logger.error(TAG, "onNotificationMessageArrived: "+message.getContent()+"\n"+message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String cmdArg1 = message.getCommand();
        List commandArguments = message.getCommandArguments();
        // Only a "register" command with result code 0 is handled. Its first argument is stored as
        // the Xiaomi token.
        if ("register".equals(cmdArg1) &&  message.getResultCode() == 0) {
            Logger.error(TAG, "onCommandResult: "+commandArguments.get(0));
            ImCallbackImpl.getInstance().setXiaomiToken((String) commandArguments.get(0));
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage arg1) {
        Logger.error(TAG, "onReceiveRegisterResult: ");
    }


    /**
     * Builds a high-priority notification that cancels itself when tapped and uses the default
     * sound, vibration and lights. Tapping it sends the given intent as a broadcast.
     */
    private static void showNotificationNative(Context context, MiPushMessage message, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default_notification_channel_id");

        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
        builder.setSmallIcon(R.mipmap.icon);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setDefaults(Notification.DEFAULT_ALL);

        Bitmap iconDefault = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);

        FutureTarget<Bitmap> img = Glide.with(context).asBitmap().load("").apply(new RequestOptions()
                .transform(new TopCropTransformation(), new RoundedCorners(10)))
                .submit();

        Bitmap icon = null;
        try {
            // get() blocks the calling thread until Glide finishes. On failure the icon stays null
            // and the app icon is used instead.
            icon = img.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        builder.setLargeIcon(icon == null ? iconDefault : icon);
        builder.setTicker(message.getContent());
        builder.setContentTitle((CharSequence) message.getTitle());
        builder.setContentText(message.getContent());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with this intent's extras.
        builder.setContentIntent(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notification = builder.build();

        // 在Android 8.0及以上版本，需要通过通知渠道来设置铃声
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the same channel id as the builder. The channel must exist before notify on
            // Android 8.0 or later, or the notification is not shown.
            NotificationChannel channel = new NotificationChannel("default_notification_channel_id",
                    "myApp",NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        // A fixed id of 0 means each new notification replaces the one shown before.
        manager.notify(0, notification);
    }
}
