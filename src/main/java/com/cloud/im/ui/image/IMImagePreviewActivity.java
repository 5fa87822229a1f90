/*
 * Single-image counterpart of the pager for a PrivacyPicEntity. start packs the picture and the
 * bubble's ImageSize into the intent. onCreate builds a FrameLayout with one centred ImageView at
 * that size, and showPicture loads through ImageCacheManager. If the image first has to be
 * downloaded, the new local path is written to the entity and the load repeats. That repeat
 * delivers the bitmap and stretches the view to fill the screen.
 */
package com.cloud.im.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cloud.im.model.message.PrivacyPicEntity;
import com.cloud.im.ui.image.IMImagePagerActivity.ImageSize;

/**
 * Shows one private photo full screen, at the tapped bubble's size until the full image has
 * loaded; a tap closes it.
 */
public class IMImagePreviewActivity extends AppCompatActivity {
    /**
     * Kept as a field because the load callbacks update it after onCreate has returned.
     */
    private ImageView imageView;

    public static void start(Activity activity, PrivacyPicEntity picture, ImageSize size) {
        Intent intent = new Intent(activity, IMImagePreviewActivity.class);
        intent.putExtra("picture", picture);
        intent.putExtra("size", size);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be present, because picture and size are used without null checks. The
        // activity must be opened through start.
        PrivacyPicEntity picture = (PrivacyPicEntity) getIntent().getSerializableExtra("picture");
        ImageSize size = (ImageSize) getIntent().getSerializableExtra("size");
        FrameLayout page = new FrameLayout(this);
        imageView = new ImageView(this);
        // The view starts at the bubble's pixel size, centred, and keeps it unless a bitmap
        // arrives. A failed load leaves it empty at that size.
        page.addView(imageView, new FrameLayout.LayoutParams(size.width, size.height, Gravity.CENTER));
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(page);
        showPicture(picture);
    }

    private void showPicture(final PrivacyPicEntity picture) {
        ImageCacheManager.getInstance().loadImage(picture.localPath, picture.fileId, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // Only a loaded bitmap replaces the bubble-sized params with full-screen ones.
                imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFileLoaded(String filePath) {
                // The path is saved before reloading, so the second loadImage finds the local file
                // and reaches onBitmapLoaded.
                picture.localPath = filePath;
                showPicture(picture);
            }
        });
    }
}
