/*
 * Posts system notifications for chat messages, media calls and system messages, with
 * per-conversation unread counting. Messages and calls share one notification id per conversation
 * or caller. The id comes from convIdToNotificationId and is created from nextNotificationId on
 * first use, while notificationIdCounts accumulates the unread count shown in the text and on the
 * launcher badge. Each notify method builds its text on the caller's thread, then starts a new
 * thread that calls showNotification. showNotification downloads the avatar, throttles sound and
 * vibration to one alert per 5 seconds, and posts the notification with a broadcast PendingIntent
 * carrying the action and data.
 */
package com.drarivel.android.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.drarivel.android.R;
import com.drarivel.android.util.Logger;
import com.cloud.im.ImConfig;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message2.SysNotifyContent;

import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import me.leolin.shortcutbadger.ShortcutBadger;

public class NotificationHelper {
    /**
     * Time of the last alert that played sound and vibration on the message path; shouldAlert
     * compares against it.
     */
    private static long lastMessageTime;
    /**
     * Counterpart of lastMessageTime, used when shouldAlert is passed false.
     */
    private static long lastCallTime;

    private static final Random random = new Random();
    private static MediaPlayer ringtonePlayer;
    /**
     * Maps a conversation ID, or a caller's fromUin, to its notification id, so repeat messages
     * update one notification instead of stacking new ones.
     */
    private static Map<Long, Integer> convIdToNotificationId = new HashMap<>();
    /**
     * Unread count per notification id. Each message or call notify adds to it, and clearUnread
     * zeroes it.
     */
    private static Map<Integer, Integer> notificationIdCounts = new HashMap<>();
    /**
     * Last id handed out. It is pre-incremented, so the first id is 1 and a lookup result of 0 can
     * mean "no id yet".
     */
    private static int nextNotificationId;

    /**
     * Zeroes the count but keeps the id mapping and any posted notification. The next message for
     * that conversation restarts counting from its batch size; an unknown conversation is ignored.
     */
    public static void clearUnread(long convId) {
        Integer value = convIdToNotificationId.get(convId);
        int id = value != null ? value : 0;
        if (id > 0) {
            notificationIdCounts.put(id, 0);
        }
    }

    public static void notifyMessages(Context context, List<Message2> messages) {
        if (CheckUtil.isNotEmpty(messages)) {
            // 合并计数
            Message2 message = messages.get(messages.size() - 1);
            Integer value = convIdToNotificationId.get(message.convId);
            int id = value != null ? value : 0;
            if (id == 0) {
                id = ++nextNotificationId;
                convIdToNotificationId.put(message.convId, id);
            }

            Integer countValue = notificationIdCounts.get(id);
            // Example: a stored count of 2 plus a batch of 3 gives 5, shown as "[5] text". A count
            // of exactly 1 shows the content alone.
            int count = (countValue != null ? countValue : 0) + messages.size();
            notificationIdCounts.put(id, count);

            // The badge shows this conversation's count, not a total across conversations.
            ShortcutBadger.applyCount(context, count);

            // 获取消息内容
            String content;
            if (count == 1) {
                content = String.format(Locale.ENGLISH, "%s", message.content);
            } else {
                content = String.format(Locale.ENGLISH, "[%d] %s", count, message.content);
            }

            final int fid = id;
            final String fmsg = content;
            // showNotification blocks on the avatar download, so it runs on a new thread. fid and
            // fmsg are final copies for the lambda.
            new Thread(() -> {
                showMessageNotification(context, fid, message, fmsg);
            }).start();
        }
    }

    private static void showMessageNotification(
            Context context, int notificationId, Message2 message, String content) {
        Intent intent = new Intent()
                .setAction("com.drarivel.android.CLICK_NOTIFICATION")
                .putExtra("action", "message")
                .putExtra("data", message);

        showNotification(
                context,
                notificationId,
                message.avater,
                message.fromNick,
                content,
                intent);

    }

    public static void notifyMediaCall(
            final Context context,
            final IMMediaCallConnectInfo callInfo) {
        if (CheckUtil.isValid(callInfo)) {
            // Calls use the same id map and counts as messages, keyed by fromUin, and each call
            // adds exactly 1.
            Integer value = convIdToNotificationId.get(callInfo.fromUin);
            int id = value != null ? value : 0;
            if (id == 0) {
                id = ++nextNotificationId;
                convIdToNotificationId.put(callInfo.fromUin, id);
            }
            Integer countValue = notificationIdCounts.get(id);
            int count = (countValue != null ? countValue : 0) + 1;
            notificationIdCounts.put(id, count);
            ShortcutBadger.applyCount(context, count);

            // 获取消息内容
            String content = String.format(
                    Locale.ENGLISH,
                    "[%d]%s",
                    count,
                    ImConfig.ChatHelper.getMediaTypeName(callInfo.mediaType));

            final int fid = id;
            final String fcontent = content;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent()
                            .setAction("com.drarivel.android.CLICK_NOTIFICATION")
                            .putExtra("action", "media_call")
                            .putExtra("data", (Serializable) callInfo);

                    showNotification(
                            context,
                            fid,
                            callInfo.avatar,
                            callInfo.fromNickname,
                            fcontent,
                            intent);
                }
            }).start();
        }
    }

    public static void notifySystemMessage(
            final Context context,
            final SysNotifyContent message) {
        if (CheckUtil.isValid(message)) {
            // System messages always take a fresh id and add no count, so each one is a separate
            // notification.
            final int nextId = ++nextNotificationId;
            new Thread(() -> showSystemNotification(context, nextId, message)).start();
        }
    }

    private static void showSystemNotification(
            Context context,
            int notificationId,
            SysNotifyContent content) {
        Intent intent = new Intent()
                .setAction("com.drarivel.android.CLICK_NOTIFICATION")
                .putExtra("action", "sys_message")
                .putExtra("data", content);

        showNotification(
                context,
                notificationId,
                content.img,
                content.title,
                content.content,
                intent);

    }

    public static void showNotification(
            Context context,
            int notid,
            String iconUrl,
            String title,
            String content,
            Intent intent) {

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context,
                "default_notification_channel_id");

        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);

        builder.setSmallIcon(R.mipmap.icon);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_HIGH);


        // Every path passes true here, so messages, calls and system messages share the message
        // timer. Sound and vibration fire at most once per 5 seconds across all of them.
        if (shouldAlert(true)) {
            builder.setDefaults(0xFFFFFFFF);
            vibrate(context);
            playRingtone(context);
        }

        // The app icon is decoded on every post and used as the large icon when loadAvatar returns
        // null.
        Bitmap defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        // Blocks on the network for up to the 6-second connect timeout plus the read. The notify
        // methods call this from worker threads.
        Bitmap icon = loadAvatar(iconUrl);
        if (icon != null) {
            Logger.info("wangluotouxiang", "获取到网络头像");
            builder.setLargeIcon(icon);
        } else {
            builder.setLargeIcon(defaultIcon);
        }

        builder.setTicker(content);
        builder.setContentTitle((CharSequence) title);
        builder.setContentText(content);
        // The notification id is the request code, so each notification keeps its own pending
        // intent and only a repost of the same id replaces its extras.
        builder.setContentIntent(PendingIntent.getBroadcast(
                context,
                notid,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notification = builder.build();

        // Android 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again only updates its name and description, so running
            // this on every post keeps one channel.
            NotificationChannel channel = new NotificationChannel(
                    "default_notification_channel_id",
                    "myApp",
                    NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(channel);
        }

        // Reusing notid replaces the earlier notification for that conversation or caller.
        nm.notify(notid, notification);
    }

    /**
     * Returns true and stamps the time only when at least 5000 ms have passed since the last true
     * result for that kind. Example: calls at t=0, 4 s and 6 s give true, false, true, because the
     * false result at 4 s does not move the stamp.
     */
    private static boolean shouldAlert(boolean isMessage) {
        if (isMessage) {
            if ((System.currentTimeMillis() - lastMessageTime) < 5000) {
                return false;
            } else {
                lastMessageTime = System.currentTimeMillis();
                return true;
            }
        } else {
            if ((System.currentTimeMillis() - lastCallTime) < 5000) {
                return false;
            } else {
                lastCallTime = System.currentTimeMillis();
                return true;
            }
        }
    }

    private static void playRingtone(Context context) {
        try {
            // The player is created and prepared once, then reused until its completion listener
            // releases it and clears the field.
            if (ringtonePlayer == null) {
                ringtonePlayer = new MediaPlayer();
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                ringtonePlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                ringtonePlayer.setDataSource(context, uri);
                ringtonePlayer.prepare();
            }

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // At zero notification volume the sound is skipped and the prepared player is kept for
            // the next alert.
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                ringtonePlayer.start();
            }

            // On completion the player is stopped and released and the field is set to null, so
            // the next alert prepares a new one.
            ringtonePlayer.setOnCompletionListener(player -> {
                onRingtoneComplete(player);
            });
        } catch (Exception e) {
            // Any failure in setup or playback is printed and ignored, and the notification is
            // still posted.
            e.printStackTrace();
        }
    }

    private static void onRingtoneComplete(MediaPlayer player) {
        ringtonePlayer.stop();
        ringtonePlayer.release();
        ringtonePlayer = null;
    }

    //震动
    private static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {100, 300, 200, 300}; // 停止 开启 停止 开启
        // A repeat index of -1 plays the pattern once instead of looping.
        vibrator.vibrate(pattern, -1);
    }

    //通知栏获取网络图片
    public static Bitmap loadAvatar(String avatar) {
        // Returns null when the URL is null or malformed, the connection fails, or decoding yields
        // nothing. Every exception is printed and swallowed.
        Bitmap map = null;
        HttpURLConnection conn;
        InputStream mInputStream;
        try {
            conn = (HttpURLConnection) new URL(avatar).openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            mInputStream = conn.getInputStream();
            map = BitmapFactory.decodeStream(mInputStream);

            Canvas canvas = new Canvas(map);
            Paint paint = new Paint();
            //创建一个相同大小的图片渲染
            BitmapShader bitmapShader = new BitmapShader(map, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            //将渲染器设置率给画笔
            paint.setShader(bitmapShader);
            //消除锯齿
            paint.setAntiAlias(true);
            //将源图片绘制到这个矩形上
            RectF rect = new RectF(0, 0, map.getWidth(), map.getWidth());
            canvas.drawRect(rect, paint);
            mInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned bitmap is whatever decodeStream produced before any later step failed, or
        // null if nothing was decoded.
        return map;
    }

}
