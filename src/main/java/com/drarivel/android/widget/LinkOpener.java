/*
 * Turns a URL into an in-app action: handleDeepLink sends t.me and telegram.me links to an
 * installed chat app or any viewer, and sends links under LINK_BASE to screens, room actions or
 * event posts by checking path prefixes in a fixed order. The first branch that matches wins, so
 * order matters where prefixes overlap, such as the exact im before im/like. A branch that matches
 * returns true even when it then opens nothing; other URLs return false, so a caller such as the
 * web screen can load them itself. The private helpers read a uid, or a roomid and roomtype, from
 * the query string.
 */
package com.drarivel.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.drarivel.android.SocialApplication;
import com.drarivel.android.ui.adsgetcoin.NineLuckyPanelActivity;
import com.drarivel.android.ui.audio.AudioRoomActivity;
import com.drarivel.android.ui.audio.floatview.FloatViewHelper;
import com.drarivel.android.ui.audio.room.RoomEntry;
import com.drarivel.android.ui.audio.room2.AudioRoomHelper;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.me.activity.MeEditorActivity;
import com.drarivel.android.ui.me.activity.SingleChoiceActivity;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.pay.PayActivity;
import com.drarivel.android.ui.rank.RankActivity;
import com.drarivel.android.ui.register.activity.RegisterPhotosActivity;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.ui.wallets.WalletsActivity;
import com.drarivel.android.util.lifecycle.ActivityStackManager;
import com.cloud.im.db.manager.ContactManager;
import com.cloud.im.model.IMUser;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LinkOpener {

    /**
     * Returns true when the URL was claimed here and false when the caller should handle it; a
     * null or empty URL is never claimed. Intents started for a non-Activity context get
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
     * Activity.
     */
    public static boolean handleDeepLink(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        //telegram链接特殊处理
        if (url.startsWith("https://t.me/") || url.startsWith("https://telegram.me/")) {
            String link = url.replace("https://t.me/", "https://telegram.me/");
            // startActivity throws when no app matches, such as when the package is not installed,
            // so each catch falls through to the next choice: this package, then a second package,
            // then any app that can view the link.
            try {
                //challegram
                Intent challegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage("org.thunderdog.challegram");
                if (!(context instanceof Activity)) {
                    challegramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(challegramIntent);
                return true;
            } catch (Exception e) {
                try {
                    Intent telegramGoogleIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage("org.telegram.messenger");
                    if (!(context instanceof Activity)) {
                        telegramGoogleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(telegramGoogleIntent);
                    return true;
                } catch (Exception e2) {
                    // Last choice: no package is set, so the system picks a handler; if this also
                    // throws, the trace is printed and the method falls through to return false.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        if (!(context instanceof Activity)) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        } else if (url.startsWith(LINK_BASE)) {
            if (url.startsWith(LINK_BASE + "external/browser?url=")) {
                // 38 is the length of LINK_BASE (17 characters) plus the 21-character
                // external/browser?url= path, so the substring is everything after url=, taken as
                // it stands with no decoding; with nothing after url= the link is claimed but
                // nothing opens.
                if (url.length() > 38) {
                    String targetUrl = url.substring(38);
                    WebViewManager.openExternal(context, targetUrl);
                }
                return true;
            } else if (url.startsWith(LINK_BASE + "internal/browser?url=")) {
                // Same 38-character cut as above, since internal/browser?url= is also 21
                // characters; the page opens in WebViewManager with an empty title.
                if (url.length() > 38) {
                    String targetUrl = url.substring(38);
                    WebViewManager.start(context, targetUrl, "");
                }
                return true;
            } else if (url.startsWith(LINK_BASE + "me/edit")) {
                MeEditorActivity.start(context);
                return true;
            } else if (url.startsWith(LINK_BASE + "me/album")) {
                RegisterPhotosActivity.start(context, 1);
                return true;
            } else if (url.startsWith(LINK_BASE + "nearby")) {
                HomeActivity.startHomeWithStartType(context, 1);
                return true;
            } else if (url.startsWith(LINK_BASE + "vip")) {
                SubscriptionActivity.start(context);
                return true;
            } else if (url.startsWith(LINK_BASE + "diamond")) {
                PayActivity.start(context);
                return true;
            } else if (url.startsWith(LINK_BASE + "rank")) {
                RankActivity.start(context);
                return true;
            } else if (url.contains(LINK_BASE + "profile?uid=")) {
                long uid = parseUid(url);
                if (uid > 0) {
                    DetailsActivity.start(context, uid, 1005);
                }
                return true;
            } else if (url.startsWith(LINK_BASE + "tag")) {
                SingleChoiceActivity.start(context);
                return true;
            } else if (url.startsWith(LINK_BASE + "luckyspin")) {
                context.startActivity(new Intent(context, NineLuckyPanelActivity.class));
                return true;
            } else if (url.startsWith(LINK_BASE + "checkin")) {
                return true;
            } else if (url.equals(LINK_BASE + "im")) {
                HomeActivity.startHomeWithType(context, "chat");
                return true;
            } else if (url.startsWith(LINK_BASE + "im/like")) {
                HomeActivity.startHomeWithType(context, "like");
                return true;
            } else if (url.startsWith(LINK_BASE + "im/chat?uid=")) {
                long uid = parseUid(url);
                if (uid > 0) {
                    // The chat opens only for a uid already present in the local contact store; an
                    // unknown uid claims the link and does nothing.
                    IMUser user = ContactManager.getInstance().getContact(uid);
                    if (user != null) {
                        IMChatActivity.startChat(context, uid, user);
                    }
                }
                return true;
            } else if (url.equals(LINK_BASE + "wallet")) {
                // Starts from the application context rather than the caller's, then posts the
                // EVENT_ME_UPDATE_USER_INFO string on the default EventBus for any subscriber
                // listening for it.
                WalletsActivity.start(SocialApplication.getAppContext());
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                return true;
            } else if (url.equals(LINK_BASE + "update_account")) {
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                return true;
            } else if (url.equals(LINK_BASE + "silvercoin")) {
                WalletsActivity.startWithTab(SocialApplication.getAppContext(), true);
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                return true;
            } else if (url.equals(LINK_BASE + "createroom")) {
                // Room creation needs a FragmentManager, so it is taken from the top activity held
                // by ActivityStackManager rather than from the context argument; if that activity
                // is not an AppCompatActivity nothing happens.
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity instanceof AppCompatActivity) {
                    RoomEntry.getInstance().createRoom(((AppCompatActivity) activity).getSupportFragmentManager());
                }
                return true;
            } else if (url.startsWith(LINK_BASE + "joinroom?")) {
                // Both values must parse as positive numbers. A missing key gives null, which the
                // parse helpers turn into 0, so the link is claimed without joining a room. E.g.
                // joinroom?roomid=12&roomtype=2 gives 12 and 2.
                Map<String, String> params = parseQuery(url);
                long roomId = parseLongOrZero(params.get("roomid"));
                int roomType = parseIntOrZero(params.get("roomtype"));
                if (roomId > 0 && roomType > 0) {
                    // If the floating room view is showing, its streams are left first; the float
                    // view is then dismissed whether or not it was showing, before the new room
                    // starts.
                    if (FloatViewHelper.getInstance().isShowing()) {
                        AudioRoomHelper.leaveRoom(FloatViewHelper.getInstance().getStreamIds());
                    }
                    FloatViewHelper.getInstance().dismiss(false);
                    AudioRoomActivity.start(context, roomId, roomType);
                }
                return true;
            } else if (url.startsWith(LINK_BASE + "whatsapp")) {
                // The intent carries only the action and the package, no data, so the app is
                // simply opened.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.whatsapp");
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Prefix for in-app links, 17 characters long; the cut index 38 used by the browser branches
     * depends on this length.
     */
    private static final String LINK_BASE = "link://x.example/";

    @NonNull
    private static Map<String, String> parseQuery(@NonNull String url) {
        Map<String, String> queryParams = new HashMap<>();
        // indexOf returns -1 when there is no ?, so the index becomes 0 and the check below
        // rejects it.
        int queryStartIndex = url.indexOf("?") + 1;
        if (queryStartIndex > 0 && queryStartIndex < url.length()) {
            String query = url.substring(queryStartIndex);
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                String[] keyValue = pair.split("=");
                if (keyValue.length >= 2) {
                    queryParams.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return queryParams;
    }

    /**
     * Reads a single uid parameter: the text after the first ? is split on =, and only a first key
     * of uid counts. E.g. profile?uid=42 gives uid=42, then [uid, 42], then 42. uid=42&x=1 splits
     * into three parts, and 42&x fails to parse, giving 0. With no ? the whole link is used.
     */
    static private long parseUid(@NonNull String link) {
        int uid = link.indexOf("?") + 1;
        String uidParam = link.substring(uid);
        if (TextUtils.isEmpty(uidParam)) {
            return 0;
        }
        String[] uidArray = uidParam.split("=");
        if (uidArray.length < 2) {
            return 0;
        }
        String uidKey = uidArray[0];
        String uidValue = uidArray[1];
        if ("uid".equals(uidKey)) {
            try {
                return Long.parseLong(uidValue);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Returns 0 for null, empty or non-numeric text, and for a value that overflows int; callers
     * treat 0 as missing.
     */
    private static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same as parseIntOrZero but for long; null, empty, non-numeric or overflowing text gives 0.
     */
    private static long parseLongOrZero(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
