/*
 * Binds an outgoing voice message. It sizes the bubble from the clip duration with the same
 * formula as the received holder. While the message status is SENDING it uploads the local clip
 * through IMFileService. Every bind of a SENDING message calls uploadVoice2, and its uploading
 * set, keyed by msgId, turns those calls into no-ops until the running request finishes.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.IMManager;
import com.cloud.im.call.CallManager;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.util.DimenUtils;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.service.IMFileService;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.VoiceEntity;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.ui.ResourceIds;

import java.util.Locale;

public class VoiceSentMessageHolder extends BaseSentMessageHolder {
    public ViewGroup voiceLayout;
    public ImageView voiceIcon;
    public TextView voiceDuration;

    public VoiceSentMessageHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        voiceLayout = contentLayout2.findViewById(ResourceIds.IdRes2.im_msg_voice_layout);
        voiceIcon = contentLayout2.findViewById(ResourceIds.IdRes2.im_msg_voice_iv);
        voiceDuration = contentLayout2.findViewById(ResourceIds.IdRes2.im_msg_voice_length);
    }

    @Override
    protected int getContentLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_voice_sent;
    }

    @Override
    public void bind(final Message2 message, final int position, IMUser user) {
        super.bind(message, position, user);

        if (message.extensionData instanceof VoiceEntity) {
            VoiceEntity entity = (VoiceEntity) message.extensionData;

            int duration = entity.duration;
            // The bubble shows only with both a local file and a positive duration; otherwise
            // contentLayout, the whole frame, is hidden.
            if (CheckUtil.isNotEmpty(entity.localPath) && duration > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                voiceDuration.setText(String.format(Locale.ENGLISH, "%d\"", duration));

                // Capped at 60 s: 30 s gives 80 + 80 = 160 dp, and anything from 60 s up gives 240
                // dp.
                int duration1 = duration <= 60 ? duration : 60;

                float totalWidth = 80 + 160 * (duration1 / (float)60);

                voiceLayout.getLayoutParams().width = (int)DimenUtils.dpToPx(totalWidth);
            } else {
                contentLayout.setVisibility(View.GONE);
            }

            // The upload is started from bind, so it begins whenever a SENDING row is bound.
            if (message.status == MessageStatus.SENDING) {
                uploadVoice2(message, position);
            }
        }

        // Replaces the ACTION_CLICK_ITEM listener that BaseSentMessageHolder put on
        // contentLayout2.
        bindClick(contentLayout2, "ACTION_CLICK_VOICE", message, position);
    }

    @Override
    public void updateStatus(Message2 message) {
        super.updateStatus(message);
    }

    /**
     * Uploads the local clip, then sends the message with the returned path as its file id. A
     * failed upload or an empty response has CallManager mark the message failed instead of
     * sending it.
     */
    private void uploadVoice2(final Message2 message, final int position) {
        // Extension data of any other type is ignored.
        if (message.extensionData instanceof VoiceEntity) {
            final VoiceEntity voiceEntity = (VoiceEntity) message.extensionData;

            // A rebind while the upload runs returns here, so this method has at most one upload
            // in flight per msgId.
            if (IMFileService.getInstance().isUploading(message.msgId)) {
                return;
            }

            // Marked before the request starts so the guard above sees it at once.
            IMFileService.getInstance().addUpLoading(message.msgId);

            // 上传服务器
            IMFileService.getInstance().uploadVoice(voiceEntity.localPath, new IMHttpCallback<IMFileBean>() {
                @Override
                public void onSuccess(IMHttpEntity<IMFileBean> entity) {
                    // The mark is cleared before sending or failing, so a later bind of a SENDING
                    // message can upload again.
                    IMFileService.getInstance().removeUpLoading(message.msgId);

                    if (entity.bean != null) {
                        // fId is set to the returned path before the message is sent.
                        voiceEntity.fId = entity.bean.getPath();
                        IMManager.getInstance().sendMessageWithOption(message, IMUser.fromMessage(message), true);
                    } else {
                        CallManager.getInstance().markMessageFailed(message);
                    }
                }

                @Override
                public void onFailed(int code, String error, String data) {
                    // The mark is cleared and the message marked failed, as in the empty-response
                    // case.
                    IMFileService.getInstance().removeUpLoading(message.msgId);
                    CallManager.getInstance().markMessageFailed(message);
                }
            }, new IMProgressCallback() {
                @Override
                public void onProgress(int progress, boolean isUploading) {

                }
            });
        }
    }
}
