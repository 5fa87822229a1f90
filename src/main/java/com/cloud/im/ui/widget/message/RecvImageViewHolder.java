/*
 * Shows a received picture sized from its stored dimensions, with the thumbnail loaded through
 * ImageCacheManager. showRecall follows whether the picture's local file is cached. When the full
 * file arrives, onFileLoaded stores the new path, sets showRecall, saves the message through
 * MessageManager and asks the adapter to rebind the row.
 */
package com.cloud.im.ui.widget.message;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.util.DimenUtils;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.MessageExtension;
import com.cloud.im.model.message.PictureEntity;
import com.cloud.im.ui.ResourceIds;
import com.cloud.im.ui.image.ImageCacheManager;
import com.cloud.im.ui.image.ImageLoadCallback;

public class RecvImageViewHolder extends BaseMessageViewHolder {

    public ImageView imageView;
    public ProgressBar progressBar;

    public RecvImageViewHolder(@NonNull View view, @NonNull MessageAdapter adapter) {
        super(view, adapter);
        imageView = recvContentLayout.findViewById(ResourceIds.IdRes2.im_msg_image);
        progressBar = recvContentLayout.findViewById(ResourceIds.IdRes2.im_msg_progress_override);
        progressBar.setIndeterminateDrawable(view.getContext().getResources().
                getDrawable(ResourceIds.DrawableRes.im_msg_loading_progress_image2));
        // Starts false here; bind recomputes it for each message.
        showRecall = false;
    }

    @Override
    protected int getContentLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_image_recv;
    }

    @Override
    public void bind(Message2 message, int position, IMUser imUser) {
        if (message.extensionData instanceof PictureEntity) {
            PictureEntity picture = (PictureEntity) message.extensionData;
            // showRecall is decided before super.bind is called, from whether the picture's local
            // file is already cached.
            showRecall = ImageCacheManager.getInstance().isCached(picture.localPath);
        }
        super.bind(message, position, imUser);

        MessageExtension extension = message.extensionData;
        if (extension instanceof PictureEntity) {
            PictureEntity picture = (PictureEntity) extension;

            int width = picture.width;
            int heigh = picture.heigh;
            // The short side is fixed at 120 dp and the long side is scaled by the aspect ratio,
            // capped at 200 dp. For example, 300 by 600 gives 120 dp by 240 dp, capped to 120 by
            // 200, while a square picture takes the first branch at 120 by 120.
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
                // Without both dimensions the view wraps whatever bitmap it receives.
                ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
                imageParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Clearing the old bitmap and tagging the view with this picture lets the callback
            // drop a late result meant for a message this recycled view no longer shows.
            imageView.setImageBitmap(null);
            imageView.setTag(ResourceIds.IdRes2.im_msg_image, picture);
            ImageCacheManager.getInstance().loadThumbnail(picture.localPath, picture.fileId, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (imageView.getTag(ResourceIds.IdRes2.im_msg_image) == picture) {
                        imageView.setImageBitmap(bitmap);
                    }
                    // The progress bar is hidden on every bitmap delivery, including one dropped
                    // by the tag check.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFileLoaded(String path) {
                    // position is the value captured at this bind, and the rebind it requests runs
                    // bind again with the updated localPath.
                    picture.localPath = path;
                    showRecall = true;
                    adapter.notifyItemChanged(position);
                    MessageManager.getInstance().updateMessage(message);
                }

                @Override
                public void onProgress(int percent, boolean success) {

                }

                @Override
                public void onLoadFailed() {

                }
            });

        }
        bindClick(recvContentLayout, "ACTION_CLICK_IMAGE", message, position);
    }

    @Override
    public void updateStatus(Message2 message) {
        // not support
    }
}
