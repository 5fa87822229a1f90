/*
 * Displays a received private photo whose status 0, 1 or 2 selects a locked, unlocked or expired
 * title strip. bind sizes the image and strip from the stored dimensions, turns an unlocked photo
 * expired once its time has passed, and asks ImageCacheManager for the picture. The callbacks
 * either store a newly fetched path and rebind the row, or show a blurred copy and, for an
 * unlocked photo, post a task on the main handler that flips it to expired; changes are saved
 * through MessageManager.updateMessage.
 */
package com.cloud.im.ui.widget.message;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.IMSApplication;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.PrivacyPicEntity;
import com.cloud.im.ui.ResourceIds.DrawableRes;
import com.cloud.im.ui.ResourceIds.IdRes;
import com.cloud.im.ui.ResourceIds.LayoutRes;
import com.cloud.im.ui.ResourceIds.StringRes;
import com.cloud.im.ui.image.ImageCacheManager;
import com.cloud.im.ui.image.ImageLoadCallback;
import com.cloud.im.ui.image.blur.BlurUtil;
import com.cloud.im.util.DimenUtils;

public class PrivacyPicRecvHolder extends BaseMessageViewHolder {
    public ImageView imageView;
    public ProgressBar progressBar;
    public ViewGroup privacyLayout;
    public ImageView privacyCoin;
    public TextView privacyStatus;
    public ImageView privacyExpire;
    /**
     * True when the photo's local file is already in the image cache; refreshed at the start of
     * each bind and set once the file is downloaded.
     */
    protected boolean loaded;
    /**
     * The message of the latest bind; bitmap callbacks compare against it so a holder reused for
     * another row does not show a stale image.
     */
    private Message2 boundEntity;
    /**
     * The pending expiry task, kept so it can be cancelled before a new one is posted.
     */
    private Runnable expireTimer;

    public PrivacyPicRecvHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        imageView = contentView.findViewById(IdRes.im_msg_image);
        progressBar = contentView.findViewById(IdRes.im_msg_progress_override);
        privacyLayout = contentView.findViewById(IdRes.im_msg_privacy_layout);
        privacyCoin = contentView.findViewById(IdRes.im_msg_privacy_coin);
        privacyStatus = contentView.findViewById(IdRes.im_msg_privacy_status);
        privacyExpire = contentView.findViewById(IdRes.im_msg_privacy_expire);

        progressBar.setIndeterminateDrawable(itemView.getContext().getResources().getDrawable(DrawableRes.im_msg_loading_progress_image2));
        loaded = false; //每次加载
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutRes.im_message_item_privacy_pic_recv;
    }

    @Override
    public void bind(Message2 entity, int position, IMUser imUser) {
        boundEntity = entity;
        if(entity.extensionData instanceof PrivacyPicEntity){
            PrivacyPicEntity pic = (PrivacyPicEntity)entity.extensionData;
            loaded = ImageCacheManager.getInstance().isCached(pic.localPath);

        }

        super.bind(entity, position, imUser);

        if(entity.extensionData instanceof PrivacyPicEntity){
            PrivacyPicEntity pic = (PrivacyPicEntity)entity.extensionData;
            final PrivacyPicEntity ext = pic;
            int width = pic.width;
            int heigh = pic.heigh;

            // Worked example at 1dp = 1px: a 300×600 portrait image gets width 180 and height
            // 180×600/300 = 360, capped to 240; a 600×300 landscape one gets height 180 and width
            // 360, capped to 240, and the title strip follows the image width. The 1.0f makes the
            // division floating point.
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
                    param2.width = Math.min(param2.width, maxHeigh);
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

            //被访问动作才触发过期检测
            if(pic.status == 1 && pic.unlockedTimestamp > 0){
                // Elapsed time and expire are compared in milliseconds; e.g. expire 10000 and an
                // unlock 12000 ms ago give 12000 > 10000, so the photo becomes expired and is
                // saved before the title is drawn below.
                if(System.currentTimeMillis() - pic.unlockedTimestamp > pic.expire){
                    pic.status = 2;
                    MessageManager.getInstance().updateMessage(entity);
                }
            }

            // Clears the previous bind's image so it is not shown while this load runs.
            imageView.setImageBitmap(null);
            ImageCacheManager.getInstance().loadImage(pic.localPath, pic.fileId, new ImageLoadCallback() {
                @Override
                public void onFileLoaded(String localPath) {
                    ext.localPath = localPath;
                    loaded = true;
                    adapter.notifyItemChanged(position);
                    MessageManager.getInstance().updateMessage(entity);
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    progressBar.setVisibility(View.GONE);

                    pic.hasLoaded = true;

                    //首次加载时候,触发倒计时
                    switch (pic.status){
                        case 0:
                            BlurUtil.blur(Bitmap.createBitmap(bitmap), 50, true);
                            break;
                        case 1:
                            //开启timer
                            long remain = pic.unlockedTimestamp > 0 ? Math.max(0, pic.expire - (System.currentTimeMillis() - pic.unlockedTimestamp)) : pic.expire;
                            // Removes any timer this holder posted earlier, so repeated loads
                            // leave at most one pending task from this holder.
                            IMSApplication.getInstance().getMainHandler().removeCallbacks(expireTimer);
                            expireTimer = new Runnable() {
                                @Override
                                public void run() {
                                    // Runs after the remaining time: status 2 is set, the row is
                                    // rebound to draw the expired strip, and the change is saved.
                                    pic.status = 2;
                                    adapter.notifyItemChanged(position);
                                    MessageManager.getInstance().updateMessage(entity);
                                }
                            };
                            IMSApplication.getInstance().getMainHandler().postDelayed(expireTimer, remain);
                            MessageManager.getInstance().updateMessage(entity);
                            break;
                        default:
                            break;
                    }

                    //全模糊处理
                    if (boundEntity != entity) {
                        return;
                    }
                    Bitmap b = Bitmap.createBitmap(bitmap);
                    Bitmap blurBitmap = BlurUtil.blur(b, 50, true);
                    imageView.setImageBitmap(blurBitmap);
                }

                @Override
                public void onProgress(int progress, boolean completed) {

                }
            });

            // Status 0 shows the locked background, the diamond price formatted into the locked
            // string and the coin; 1 the unlocked text without coin; 2 the expired text with the
            // expire icon. Other values leave these views as an earlier bind set them.
            switch (pic.status){
                case 0:
                    privacyLayout.setBackgroundResource(DrawableRes.im_msg_privacy_pic_title_bg_recv_locked);
                    privacyStatus.setText(String.format(itemView.getContext().getString(StringRes.private_photo_locked), pic.diamond));
                    privacyCoin.setVisibility(View.VISIBLE);
                    privacyExpire.setVisibility(View.GONE);
                    break;
                case 1:
                    privacyLayout.setBackgroundResource(DrawableRes.im_msg_privacy_pic_title_bg_recv_unlocked);
                    privacyStatus.setText(itemView.getContext().getString(StringRes.private_photo_unlocked));
                    privacyCoin.setVisibility(View.GONE);
                    privacyExpire.setVisibility(View.GONE);
                    break;
                case 2:
                    privacyLayout.setBackgroundResource(DrawableRes.im_msg_privacy_pic_title_bg_recv_expired);
                    privacyStatus.setText(itemView.getContext().getString(StringRes.private_photo_expired));
                    privacyCoin.setVisibility(View.GONE);
                    privacyExpire.setVisibility(View.VISIBLE);
                    break;
            }
        }

        bindClick(contentView, "ACTION_CLICK_PRIVACY_PIC", entity, position);
    }

    @Override
    public void updateStatus(Message2 entity) {

    }
}
