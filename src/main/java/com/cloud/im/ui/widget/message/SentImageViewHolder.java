/*
 * Shows an outgoing picture and uploads it while the message is SENDING. bind sizes the view and
 * loads the thumbnail as received pictures do, then calls uploadImage. uploadImage keeps at most
 * one upload per msgId in IMFileService and, on success, stores the server path, saves the message
 * and hands it to IMManager. showSending swaps the status icon and layout for the progress bar set
 * up in the constructor.
 */
package com.cloud.im.ui.widget.message;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cloud.im.call.CallManager;
import com.cloud.im.IMManager;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.util.DimenUtils;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMImageBean;
import com.cloud.im.http.service.IMFileService;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.MessageExtension;
import com.cloud.im.model.message.PictureEntity;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.ui.ResourceIds;
import com.cloud.im.ui.image.ImageCacheManager;
import com.cloud.im.ui.image.ImageLoadCallback;

public class SentImageViewHolder extends BaseSentMessageHolder {

    public ImageView imageView;

    public SentImageViewHolder(@NonNull View view, @NonNull MessageAdapter adapter) {
        super(view, adapter);
        imageView = contentLayout2.findViewById(ResourceIds.IdRes2.im_msg_image);
        // progressBar is inherited from the base holder; reassigning it here points it at the bar
        // inside this content layout, drawn with the image-loading drawable.
        progressBar = contentLayout2.findViewById(ResourceIds.IdRes2.im_msg_progress_override);
        progressBar.setIndeterminateDrawable(view.getContext().getResources().
                getDrawable(ResourceIds.DrawableRes.im_msg_loading_progress_image));
    }

    @Override
    protected int getContentLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_image_sent;
    }

    @Override
    public void bind(Message2 message, int position, IMUser imUser) {
        super.bind(message, position, imUser);

        MessageExtension extension = message.extensionData;
        if (extension instanceof PictureEntity) {
            PictureEntity picture = (PictureEntity) extension;

            int width = picture.width;
            int heigh = picture.heigh;
            // Sizing matches received pictures: a 120 dp short side, with the long side scaled by
            // the aspect ratio and capped at 200 dp. For example, 800 by 400 gives 240 dp wide,
            // capped to 200, by 120 high.
            if (width > 0 && heigh > 0) {
                int imageWidth = (int) DimenUtils.dpToPx(120);
                int maxWidth = (int) DimenUtils.dpToPx(200);
                ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
                if (heigh >= width) {
                    imageParams.width = imageWidth;
                    imageParams.height = (int) (imageWidth * heigh * 1.f / width);
                    imageParams.height = Math.min(imageParams.height, maxWidth);
                } else {
                    imageParams.height = imageWidth;
                    imageParams.width = (int) (imageWidth * width * 1.f / heigh);
                    imageParams.width = Math.min(imageParams.width, maxWidth);
                }
            } else {
                // With a zero or missing dimension the view falls back to wrapping its bitmap.
                ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
                imageParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            imageView.setImageBitmap(null);
            // The tag check in onBitmapLoaded drops a bitmap that arrives after this view was
            // rebound to another picture.
            imageView.setTag(ResourceIds.IdRes2.im_msg_image, picture);
            ImageCacheManager.getInstance().loadThumbnail(picture.localPath, picture.fileId, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (imageView.getTag(ResourceIds.IdRes2.im_msg_image) == picture) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFileLoaded(String path) {
                }

                @Override
                public void onProgress(int percent, boolean success) {

                }

                @Override
                public void onLoadFailed() {

                }
            });

            // Only SENDING triggers an upload, and every rebind of a sending row reaches
            // uploadImage again; the msgId guard there stops a second upload.
            if (message.status == MessageStatus.SENDING) {
                uploadImage(message, position);
            }
        }
        bindClick(contentLayout2, "ACTION_CLICK_IMAGE", message, position);
    }

    @Override
    public void updateStatus(Message2 message) {
        super.updateStatus(message);
    }

    @Override
    public void showSending() {
        // Hides the status layout and icon so that only the progress bar shows while sending.
        statusLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        statusIcon.setVisibility(View.GONE);
    }

    /**
     * Uploads the local picture. On success it sends the message with the server path as fileId.
     * On failure or an empty response, CallManager marks the message failed.
     */
    private void uploadImage(Message2 message, int position) {
        MessageExtension extension = message.extensionData;
        if (extension instanceof PictureEntity) {
            PictureEntity picture = (PictureEntity) extension;
            // Marking the msgId before the request starts means a rebind during the request finds
            // it uploading and does nothing.
            if (!IMFileService.getInstance().isUploading(message.msgId)) {
                IMFileService.getInstance().addUpLoading(message.msgId);
                IMFileService.getInstance().uploadPicture(picture.localPath, new IMHttpCallback<IMImageBean>() {
                    @Override
                    public void onSuccess(IMHttpEntity<IMImageBean> entity) {
                        // The mark is cleared in both outcomes, so the msgId never stays marked
                        // once the request has ended.
                        IMFileService.getInstance().removeUpLoading(message.msgId);
                        if (null != entity.bean) {
                            // store the uploaded path, then send the message
                            picture.fileId = entity.bean.getPath();
                            MessageManager.getInstance().updateMessage(message);

                            IMManager.getInstance().sendMessageWithOption(message,
                                    IMUser.fromMessage(message), true);
                        } else {
                            CallManager.getInstance().markMessageFailed(message);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errMsg, String url) {
                        // A failed request clears the mark before the message is marked failed, as
                        // the success path does.
                        IMFileService.getInstance().removeUpLoading(message.msgId);
                        CallManager.getInstance().markMessageFailed(message);
                    }
                }, new IMProgressCallback() {
                    @Override
                    public void onProgress(int percent, boolean success) {

                    }
                });
            }
        }
    }
}
