/*
 * Implements ClientApi chiefly to turn message, call and notice types into short English summary
 * strings for display. The identity, login and debug getters return fixed default values, and the
 * upload, request, connect and post methods have empty bodies.
 */
package com.cloud.im.message;

import androidx.annotation.NonNull;

import com.cloud.im.g.callback.ClientApi;
import com.cloud.im.util.DurationFormatter;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.model.IMImageBean;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.ProfileExtension;
import com.cloud.im.model.mediacall.MediaCallFinishType;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.type.SysNoticeType;

import java.util.Map;

public class MessageSummaryProvider implements ClientApi {
    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getAppKey() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public int getPlatform() {
        return 0;
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public boolean isLoggedIn() {
        // Always false here, so callers relying on this provider always see a logged-out client.
        return false;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    /**
     * This and the following request methods do nothing and never invoke their callbacks, so a
     * caller waiting for a reply gets none.
     */
    @Override
    public void uploadImage2(String filePath, IMHttpCallback<IMImageBean> callback, IMProgressCallback progress) {

    }

    @Override
    public void uploadFile(String filePath, IMHttpCallback<IMFileBean> callback, IMProgressCallback progress) {

    }

    @Override
    public void requestGiftList(GiftListCallback callback) {

    }

    @Override
    public void connectTo(String processTag, int status, ErrorCallback callback) {

    }

    @Override
    public void postForm(String url, String formData, Map<String, String> headers) {

    }

    @Override
    public void fetchUserList(long peerId, UserIdsCallback callback) {

    }

    @Override
    public String buildRequest(@NonNull MessageType type, Message2 message) {
        // Only LIKE and RECALL read the message, so a null message is accepted; any type not
        // listed falls through to "[Unknown]".
        switch (type) {
            case VOICE:
                return "[Audio]";
            case PRIVACY_PIC:
                return "[Private Photo]";
            case IMAGE:
                return "[Photo]";
            case SAY_HI:
                return "[Hi]";
            case QUESTION:
                return "[Question]";
            case GIFT_REQUEST:
                return "[Gift Request]";
            case GUIDANCE:
                return "[Official Message]";
            case GIFT:
                return "[Gift]";
            case VIEW_PROFILE:
                return "[View]";
            case VIEW_PRIVACY_PIC:
                return "[Viewed Notification]";
            case LIKE:
                // With a ProfileExtension whose nick is "abc" this gives "abc Liked you!"; any
                // other extension falls back to the text without a name.
                if (null != message && message.extensionData instanceof ProfileExtension) {
                    ProfileExtension likeMessage = (ProfileExtension) message.extensionData;
                    return String.format("%s %s", likeMessage.nick, "Liked you!");
                } else {
                    return "Liked you!";
                }
            case RECALL:
                if (null != message) {
                    // String.format renders a null fromNick as "null", giving "null recalled a
                    // message".
                    return String.format("%s %s", message.fromNick, "recalled a message");
                } else {
                    return "recalled a message";
                }
            default:
                return "[Unknown]";
        }
    }

    @Override
    public String buildCallInfo(@NonNull MediaType2 type) {
        // Only voice and video get a label; any other media type yields an empty string.
        switch (type) {
            case VOICE:
                return "[Voice Call]";
            case VIDEO:
                return "[Video Call]";
            default:
                return "";
        }
    }

    @Override
    public String buildCallRequest(@NonNull MediaType2 type, @NonNull MediaCallFinishType finishType, int duration, boolean isErrorServer) {
        // A server error overrides the finish type, so the result is "Connection failed" whatever
        // finishType says.
        if (isErrorServer) return "Connection failed";

        switch (finishType) {
            case ONLINE:
                return "Line busy";
            case END:
                return "Duration:" + DurationFormatter.format(duration);
            // Each plain case and its _BY pair share one string, so the text does not say which
            // side acted.
            case DECLINE:
            case DECLINE_BY:
                return "Declined";
            case CANCEL:
            case CANCEL_BY:
                return "Cancelled";
            case FAILED:
                return "Connection failed";
            // Not answered shows the same "Cancelled" text as an explicit cancel.
            case NOT_ANSWER:
            case NOT_ANSWER_BY:
                return "Cancelled";
            default:
                return "";
        }
    }

    @Override
    public String buildMessage(SysNoticeType type) {
        // Only BLOCKED has text; every other notice type gives an empty string.
        switch (type) {
            case BLOCKED:
                return "The current user has been blocked!";
            default:
                return "";
        }
    }
}
