/*
 * Shows a review status text for a video and loops its playback unless the status is 3, with
 * buttons to record again or close. The URL and status travel as intent extras set by start.
 */
package com.drarivel.android.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.drarivel.android.R;

/**
 * Shows the user's video introduction and how its review stands, in the Me tab's terms: 1
 * verifying, 2 approved, 3 failed. A failed video is not played; any video can be recorded again.
 */
public class VideoPreviewActivity extends AppCompatActivity {

    public static void start(Context context, String videoUrl, int status) {
        Intent starter = new Intent(context, VideoPreviewActivity.class);
        // Starting from a context that is not an activity needs a new task, or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("VIDEO_URL", videoUrl);
        starter.putExtra("VIDEO_STATUS", status);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        // A missing status reads 0 and, like 1 or any other unknown value, shows the waiting text.
        int status = getIntent().getIntExtra("VIDEO_STATUS", 0);
        TextView statusText = findViewById(R.id.tv_status);
        statusText.setText(status == 2 ? R.string.video_status_approved
                : status == 3 ? R.string.video_status_refused : R.string.video_status_waiting);
        if (status != 3) {
            VideoView videoView = findViewById(R.id.video_view);
            videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VIDEO_URL")));
            // Looping is set once the player is prepared; VideoView holds the start request until
            // preparation ends.
            videoView.setOnPreparedListener(player -> player.setLooping(true));
            videoView.start();
        }
        findViewById(R.id.btn_record_again).setOnClickListener(v -> {
            VideoRecordActivity.start(this);
            // Finishing after the launch keeps this preview out of the back stack, so going back
            // from recording does not return here.
            finish();
        });
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
    }
}
