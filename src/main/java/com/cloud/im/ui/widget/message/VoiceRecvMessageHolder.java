/*
 * Binds a received voice message. The bubble width grows with the clip duration up to 60 seconds.
 * A clip with no local file is downloaded through IMFileService; the message then gets its local
 * path, the row is bound again and the message is saved. IMFileService's loading set, keyed by
 * msgId, stops repeated binds from starting parallel downloads for the same message.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.util.CheckUtil;
import com.cloud.im.util.DimenUtils;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.service.IMFileService;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.VoiceEntity;
import com.cloud.im.ui.ResourceIds;

import java.util.Locale;

public class VoiceRecvMessageHolder extends BaseMessageViewHolder {
    public ViewGroup voiceLayout;
    public ImageView voiceIcon;
    public TextView voiceDuration;

    public VoiceRecvMessageHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        voiceLayout = recvContentLayout.findViewById(ResourceIds.IdRes2.im_msg_voice_layout);
        voiceIcon = recvContentLayout.findViewById(ResourceIds.IdRes2.im_msg_voice_iv);
        voiceDuration = recvContentLayout.findViewById(ResourceIds.IdRes2.im_msg_voice_length);
    }

    @Override
    protected int getContentLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_voice_recv;
    }

    @Override
    public void bind(final Message2 message, final int position, IMUser user) {
        super.bind(message, position, user);

        if (message.extensionData instanceof VoiceEntity) {
            final VoiceEntity voiceEntity = (VoiceEntity) message.extensionData;

            // Width in dp is 80 plus 160 times the capped duration over 60: 15 s gives 80 + 40 =
            // 120 dp, 60 s or more gives 240 dp, and 1 s about 82.7 dp before dpToPx and the int
            // cast.
            int duration = voiceEntity.duration;
            if (duration > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                // Locale.ENGLISH keeps ASCII digits, so 15 renders as 15 followed by a double
                // quote.
                voiceDuration.setText(String.format(Locale.ENGLISH, "%d\"", duration));

                int duration1 = duration <= 60 ? duration : 60;

                float totalWidth = 80 + 160 * (duration1 / (float)60);

                voiceLayout.getLayoutParams().width = (int)DimenUtils.dpToPx(totalWidth);
            } else {
                // A duration of 0 or less hides contentLayout, which holds the whole frame
                // including the avatar.
                contentLayout.setVisibility(View.GONE);
            }

            // 不存在本地路径且未在下载中，需要从服务端拉取
            if (CheckUtil.isEmpty(voiceEntity.localPath) && !IMFileService.getInstance().isLoading(message.msgId)) {
                // Marked before the request so a rebind during the download sees isLoading and
                // does not start another.
                IMFileService.getInstance().addLoading(message.msgId);

                // 进行下载
                IMFileService.getInstance().loadVoice(voiceEntity.fId, new IMHttpCallback<IMFileBean>() {
                    @Override
                    public void onSuccess(IMHttpEntity<IMFileBean> entity) {
                        // The mark is cleared on both outcomes, so after a failure the next bind
                        // retries.
                        IMFileService.getInstance().removeLoading(message.msgId);
                        if (entity.bean != null) {
                            // Once localPath is set, the rebind from notifyItemChanged skips this
                            // branch; updateMessage stores the path.
                            voiceEntity.localPath =  entity.bean.getPath();

                            adapter.notifyItemChanged(position);
                            MessageManager.getInstance().updateMessage(message);
                        }
                    }

                    @Override
                    public void onFailed(int code, String error, String data) {
                        IMFileService.getInstance().removeLoading(message.msgId);
                    }
                }, new IMProgressCallback() {
                    @Override
                    public void onProgress(int progress, boolean isUploading) {

                    }
                });
            }
        }

        // Set on recvContentLayout, replacing the ACTION_CLICK_ITEM listener the superclass put
        // there, while reporting contentLayout as the tapped view.
        recvContentLayout.setOnClickListener(new ClickHandler(contentLayout, "ACTION_CLICK_VOICE", position, message));
    }

    @Override
    public void updateStatus(Message2 message) {
        super.updateStatus(message);
    }
}
