/*
 * Singleton overlay: a tappable icon added to the WindowManager on the first show. Later calls
 * only toggle its visibility until dismiss removes it. view also marks whether the icon is added,
 * and windowManager is the manager it was added to, so dismiss removes it from that same manager.
 * A tap reopens whatever room FloatViewHelper holds at that moment.
 */
package com.drarivel.android.ui.audio.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarivel.android.R;
import com.drarivel.android.network.bean.RoomInfo;
import com.drarivel.android.ui.audio.AudioRoomActivity;

/**
 * The small window over the screen that stands for an audio room the user keeps while its screen
 * is closed.
 */
public class FloatWindow {
    private static final FloatWindow instance = new FloatWindow();

    private WindowManager windowManager;
    private View view;

    public static FloatWindow getInstance() {
        return instance;
    }

    /**
     * Adds the window the first time, later only makes it visible again.
     */
    public void show(Context context) {
        // Built only once; after dismiss sets view to null, the next call builds and adds a fresh
        // icon.
        if (view == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            ImageView icon = new ImageView(context);
            icon.setImageResource(R.mipmap.icon);
            // a tap goes back to the room
            icon.setOnClickListener(v -> {
                RoomInfo room = FloatViewHelper.getInstance().getCurrentRoom();
                if (room != null) {
                    AudioRoomActivity.start(context.getApplicationContext(), room.getRoomId(), room.getRoomType());
                }
            });
            // 56 dp in pixels; for example, density 2.0 gives 112 px on both sides.
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; older
            // releases take TYPE_PHONE.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            // FLAG_NOT_FOCUSABLE leaves key input with the windows underneath, while the icon
            // still takes taps.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            windowManager.addView(icon, params);
            view = icon;
        }
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        if (view != null) {
            windowManager.removeView(view);
            view = null;
        }
    }

    public boolean isShowing() {
        // False after hide as well as before the first show.
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
