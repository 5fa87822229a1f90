package com.drarivel.android.ui.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.LiveRoomBinding;

/**
 * The audio room screen, opened with the room's id and type.
 */
public class AudioRoomActivity extends BaseActivity<LiveRoomBinding> {

    public static void start2(Context context, long roomId, int roomType) {
        Intent intent = new Intent(context, AudioRoomActivity.class)
                .putExtra("room_id", roomId)
                .putExtra("room_type", roomType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_room;
    }
}
