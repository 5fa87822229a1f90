/*
 * Displays a private photo the user sent, always blurred, under a fixed private-photo title with
 * the coin icon. bind sizes the image and title strip from the stored dimensions, loads the
 * picture through ImageCacheManager, and while the message is SENDING starts an upload through
 * IMFileService. On a returned server path the message is saved and handed to IMManager for
 * sending; otherwise CallManager marks it failed. The uploading mark kept by IMFileService per
 * msgId stops rebinds from starting a second upload of the same message.
 */
package com.cloud.im.ui.widget.message;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.call.CallManager;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMImageBean;
import com.cloud.im.http.service.IMFileService;
import com.cloud.im.IMManager;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.PrivacyPicEntity;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.ui.ResourceIds.DrawableRes;
import com.cloud.im.ui.ResourceIds.IdRes;
import com.cloud.im.ui.ResourceIds.LayoutRes;
import com.cloud.im.ui.ResourceIds.StringRes;
import com.cloud.im.ui.image.ImageCacheManager;
import com.cloud.im.ui.image.ImageLoadCallback;
import com.cloud.im.ui.image.blur.BlurUtil;
import com.cloud.im.util.DimenUtils;

public class PrivacyPicSentHolder extends BaseSentMessageHolder {
    public ImageView imageView;
    public ViewGroup privacyLayout;
    public ImageView privacyCoin;
    public TextView privacyStatus;

    public PrivacyPicSentHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        imageView = contentView.findViewById(IdRes.im_msg_image);
        // progressBar is inherited from the base holder; it is pointed at this layout's progress
        // view and given its own spinner drawable.
        progressBar = contentView.findViewById(IdRes.im_msg_progress_override);
        privacyLayout = contentView.findViewById(IdRes.im_msg_privacy_layout);
        privacyCoin = contentView.findViewById(IdRes.im_msg_privacy_coin);
        privacyStatus = contentView.findViewById(IdRes.im_msg_privacy_status);

        progressBar.setIndeterminateDrawable(itemView.getContext().getResources().getDrawable(DrawableRes.im_msg_loading_progress_image));
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutRes.im_message_item_privacy_pic_sent;
    }

    @Override
    public void bind(Message2 entity, int position, IMUser imUser) {
        super.bind(entity, position, imUser);

        if(entity.extensionData instanceof PrivacyPicEntity){
            PrivacyPicEntity pic = (PrivacyPicEntity)entity.extensionData;
            int width = pic.width;
            int heigh = pic.heigh;

            // Short side 180dp, long side scaled by the aspect ratio and capped at 240dp; e.g. at
            // 1dp = 1px a 400×200 image gets height 180 and width 180×400/200 = 360, capped to
            // 240. Missing dimensions fall back to WRAP_CONTENT.
            if(width > 0 && heigh > 0){
                int defaultWith = (int)DimenUtils.dpToPx(150 + 30);
                int maxHeigh = (int)DimenUtils.dpToPx(200 + 40);
                ViewGroup.LayoutParams param2 = imageView.getLayoutParams();
                ViewGroup.LayoutParams param3 = privacyLayout.getLayoutParams();
                if(heigh >= width){
                    param3.width = defaultWith;
                    param2.width = defaultWith;
                    param2.height = (int)(defaultWith * heigh * 1.0f / (float)width);
                    param2.height = Math.min(param2.height, maxHeigh);
                }else{
                    param2.height = defaultWith;
                    param2.width = (int)(defaultWith * width * 1.0f / (float)heigh);
                    param2.width  = Math.min(param2.width, maxHeigh);
                    param3.width = param2.width;
                }
            }else{
                //如果图片宽高是初始值
                ViewGroup.LayoutParams param2 = imageView.getLayoutParams();
                ViewGroup.LayoutParams param3 = privacyLayout.getLayoutParams();
                param3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                param2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                param3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Clears any bitmap from a previous bind before the asynchronous load.
            imageView.setImageBitmap(null);
            ImageCacheManager.getInstance().loadImage(pic.localPath, pic.fileId, new ImageLoadCallback() {
                @Override
                public void onFileLoaded(String localPath) {

                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    //全模糊处理
                    Bitmap b = Bitmap.createBitmap(bitmap);
                    Bitmap blurBitmap = BlurUtil.blur(b, 50, true);
                    imageView.setImageBitmap(blurBitmap);
                }

                @Override
                public void onProgress(int progress, boolean completed) {

                }
            });

            // Only SENDING messages upload; since every rebind of such a row gets here,
            // uploadPrivacyPicture returns early when the msgId is already uploading.
            if(entity.status == MessageStatus.SENDING){
                uploadPrivacyPicture(entity, position);
            }

            // The title strip is the same for every sent private photo, whatever the upload state.
            privacyLayout.setBackgroundResource(DrawableRes.im_msg_privacy_pic_title_bg_sent);
            privacyStatus.setText(itemView.getContext().getString(StringRes.private_photo));
            privacyCoin.setVisibility(View.VISIBLE);
        }

        bindClick(contentView, "ACTION_CLICK_PRIVACY_PIC", entity, position);
    }

    @Override
    public void updateStatus(Message2 entity) {
        // Status changes are handled by the base holder.
        super.updateStatus(entity);
    }

    @Override
    public void showSending() {
        statusIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        statusLayout.setVisibility(View.GONE);
    }

    /**
     * Uploads the photo's local file and completes the send; a message whose extension is not a
     * PrivacyPicEntity is left alone.
     */
    private void uploadPrivacyPicture(Message2 entity, int position) {
        if(entity.extensionData instanceof PrivacyPicEntity){
            PrivacyPicEntity pic = (PrivacyPicEntity)entity.extensionData;
            final PrivacyPicEntity ext = pic;
            // Check and mark come before the request so a second bind during the upload returns
            // here; both callbacks remove the mark so a later attempt can upload again.
            if(IMFileService.getInstance().isUploading(entity.msgId)){
                return;
            }
            IMFileService.getInstance().addUpLoading(entity.msgId);
            IMFileService.getInstance().uploadPicture(pic.localPath, new IMHttpCallback<IMImageBean>() {
                @Override
                public void onSuccess(IMHttpEntity<IMImageBean> response) {
                    IMFileService.getInstance().removeUpLoading(entity.msgId);
                    if(response.bean != null){
                        // The message is sent only after fileId holds the server path and the
                        // message is saved. An empty response is handed to markMessageFailed, the
                        // same as a failure.
                        ext.fileId = response.bean.getPath();
                        MessageManager.getInstance().updateMessage(entity);
                        IMManager.getInstance().sendMessageWithOption(entity, IMUser.fromMessage(entity), true);
                    }else{
                        CallManager.getInstance().markMessageFailed(entity);
                    }
                }

                @Override
                public void onFailed(int errCode, String errMessage, String path) {
                    IMFileService.getInstance().removeUpLoading(entity.msgId);
                    CallManager.getInstance().markMessageFailed(entity);
                }
            }, new IMProgressCallback() {
                @Override
                public void onProgress(int progress, boolean completed) {

                }
            });;
        }
    }

}
