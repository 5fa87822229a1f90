/*
 * Builds a top-anchored toast from an inflated card that shows either a title with content or a
 * title alone, plus an optional icon resource or an avatar loaded with Glide. Views are inflated
 * and bound once in the constructor on the application context. The toast's internal window
 * parameters are then patched by reflection so the card can take touches. A listener set before
 * show() reveals the arrow, and clicks on the card or the arrow reach it; only a card click also
 * cancels the toast.
 */
package com.drarivel.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.util.DeviceUtils;

import java.lang.reflect.Field;

/**
 * @className: CommonToast
 * @description: 自定义消息提醒窗
 */
public class CommonToast {
    private Toast toast;

    private boolean single;
    private String title;
    private String content;
    private int iconRes;
    private String imageUrl;

    private ConstraintLayout container;
    private TextView singleContent;
    private TextView singleTitle;
    private TextView multiContent;
    private ImageView iconView;
    private ImageView headView;
    private ImageView goView;

    /**
     * Read at click time and again in show(); setting it after show() still routes clicks but
     * leaves the arrow hidden.
     */
    private View.OnClickListener clickListener;

    private CommonToast() {
    }

    public CommonToast(boolean single, String title, int iconRes) {
        this(single, title, "", iconRes);
    }

    /**
     * Leaves imageUrl null, so bindContent only sets the icon and never loads an avatar.
     */
    public CommonToast(boolean single, String title, String content, int iconRes) {
        this.single = single;
        this.title = title;
        this.content = content;
        this.iconRes = iconRes;
        initView();
    }

    /**
     * Leaves iconRes at 0, which the iconRes > 0 check in bindContent treats as no icon.
     */
    public CommonToast(boolean single, String title, String content, String imageUrl) {
        this.single = single;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        initView();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    private void initView() {
        Context context = SocialApplication.getAppContext();
        View root = LayoutInflater.from(context).inflate(R.layout.toast_common, null);
        CardView cardView = root.findViewById(R.id.card_view);
        container = root.findViewById(R.id.cl_parent);
        singleContent = root.findViewById(R.id.tv_single_content);
        singleTitle = root.findViewById(R.id.tv_single_title);
        multiContent = root.findViewById(R.id.tv_multi_content);
        iconView = root.findViewById(R.id.img_icon);
        headView = root.findViewById(R.id.img_head);
        goView = root.findViewById(R.id.img_go);

        bindContent(single);
        ConstraintLayout.LayoutParams svParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
        // Card width is the DeviceUtils screen width less dpToPx(20), and its height is
        // dpToPx(60); setting the layout params here replaces whatever size the XML gave the card.
        int width = DeviceUtils.getScreenWidth(context) - DeviceUtils.dpToPx(20);
        int height = DeviceUtils.dpToPx(60);
        svParams.width = width;
        svParams.height = height;
        cardView.setLayoutParams(svParams);

        toast = new Toast(context);
        toast.setDuration(2500);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setView(root);
        // 以下代码用来替换toast的窗口参数，使得内容可以响应点击事件
        try {
            // If mTN or mParams is absent on the running platform, getDeclaredField throws, the
            // exception is printed and the toast keeps its default window.
            Object mTN = getPrivateField(toast, "mTN");
            if (mTN != null) {
                Object params = getPrivateField(mTN, "mParams");
                if (params instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams p = (WindowManager.LayoutParams) params;
                    p.windowAnimations = R.style.BottomDialog_AnimationStyle_BottomTopIn;
                    // Assigning flags outright discards every flag the toast had set, leaving only
                    // keep-screen-on and not-focusable; the -1 and -2 below are MATCH_PARENT and
                    // WRAP_CONTENT.
                    p.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    p.width = -1;
                    p.height = -2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks only at fields declared by the object's own runtime class, not by its superclasses,
     * and forces access before reading the value.
     */
    private static Object getPrivateField(Object private_object, String name) throws NoSuchFieldException, IllegalAccessException {
        Field private_field = private_object.getClass().getDeclaredField(name);
        private_field.setAccessible(true);
        return private_field.get(private_object);
    }

    /**
     * In single mode the title goes to singleTitle and the content to singleContent; otherwise
     * only the title is shown, in multiContent, and content is ignored. The icon and the avatar
     * are applied whatever the mode.
     */
    private void bindContent(boolean single) {
        if (single) {
            singleContent.setVisibility(View.VISIBLE);
            singleTitle.setVisibility(View.VISIBLE);
            singleContent.setText(content);
            singleTitle.setText(title);
        } else {
            multiContent.setVisibility(View.VISIBLE);
            multiContent.setText(title);
        }
        if (iconRes > 0) {
            iconView.setImageResource(iconRes);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            headView.setVisibility(View.VISIBLE);
            Glide.with(headView)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.pla_hp))
                    .into(headView);
        }
        container.setOnClickListener(view -> onContainerClick(view));
        goView.setOnClickListener(view -> onGoClick(view));
    }

    /**
     * Without a listener, a card click is ignored and the toast stays up.
     */
    private void onContainerClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    private void onGoClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Call setOnClickListener first if clicks are wanted, because the arrow's visibility is
     * decided only here.
     */
    public void show() {
        if (toast == null) {
            return;
        }
        if (clickListener != null) {
            goView.setVisibility(View.VISIBLE);
        }
        toast.show();
    }
}
