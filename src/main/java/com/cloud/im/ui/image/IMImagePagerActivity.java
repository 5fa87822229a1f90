/*
 * Shows a ViewPager over pictures passed through the intent as serializable extras, starting at
 * the given index. Each page is a FrameLayout holding one ImageView sized like the thumbnail.
 * showPicture asks ImageCacheManager for the image. If it first has to be downloaded, the new
 * local path is stored on the entity and the load is asked again. When a bitmap arrives, the view
 * is stretched to fill the page. The adapter builds and removes pages as the user swipes, and the
 * list stays fixed for the activity's life.
 */
package com.cloud.im.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cloud.im.model.message.PictureEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a chat's pictures, opened at the tapped one. Each page shows the picture
 * at the tapped thumbnail's size until the full image has loaded; a tap closes the pager.
 */
public class IMImagePagerActivity extends AppCompatActivity {
    /**
     * Holds the same entity objects each page loads from, so a local path written during one
     * page's load is used again when that page comes back.
     */
    private ArrayList<PictureEntity> pictures;
    private ImageSize size;

    /**
     * The list is copied into an ArrayList, which is Serializable, so it can travel as an extra.
     * The keys here must match those onCreate reads.
     */
    public static void start(Activity activity, List<PictureEntity> pictures, int index, ImageSize size) {
        Intent intent = new Intent(activity, IMImagePagerActivity.class);
        intent.putExtra("pictures", new ArrayList<>(pictures));
        intent.putExtra("index", index);
        intent.putExtra("size", size);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the activity must be opened through start, because getCount and
        // instantiateItem use pictures and size without null checks.
        pictures = (ArrayList<PictureEntity>) getIntent().getSerializableExtra("pictures");
        size = (ImageSize) getIntent().getSerializableExtra("size");
        ViewPager pager = new ViewPager(this);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The object returned by instantiateItem is the page view itself, so identity is
                // the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(IMImagePagerActivity.this);
                ImageView imageView = new ImageView(IMImagePagerActivity.this);
                // The image starts centred at the tapped thumbnail's pixel size until
                // onBitmapLoaded swaps in full-page params.
                page.addView(imageView, new FrameLayout.LayoutParams(size.width, size.height, Gravity.CENTER));
                // The listener is on the page, not the image, so a tap on the empty area around a
                // small image also closes the pager.
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                showPicture(pictures.get(position), imageView);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The page is the only thing created per position, so removing it from the
                // container frees the page.
                container.removeView((View) object);
            }
        });
        // This is called after setAdapter so the pager knows the count. ViewPager limits an index
        // past the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    private void showPicture(final PictureEntity picture, final ImageView imageView) {
        // onLoadFailed and onProgress keep their empty defaults, so a failed load leaves the
        // thumbnail-sized view empty.
        ImageCacheManager.getInstance().loadImage(picture.localPath, picture.fileId, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // Only a real bitmap switches the view to fill the page, replacing the
                // thumbnail-sized params set in instantiateItem.
                imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFileLoaded(String filePath) {
                // The path is stored first so that the repeated load finds the file and ends in
                // onBitmapLoaded rather than downloading again.
                picture.localPath = filePath;
                showPicture(picture, imageView);
            }
        });
    }

    /**
     * Size in pixels of the thumbnail that was tapped.
     */
    public static class ImageSize implements Serializable {
        /**
         * Used directly as LayoutParams width and height in pixels.
         */
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
