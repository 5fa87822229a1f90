/*
 * Control starts in onCreate, which reads the earlier picks, wires the back and done buttons and
 * the grid, then loads photo URIs at once or after the permission answer. Taps from a grid cell
 * and the camera's returned photo both go to onImageClick; toItem turns a photo into a cached file
 * through decode, crop and save or through a raw byte copy, and returnItems puts the list in the
 * result intent and finishes. The images list and the picked map are shared by the loader, the
 * click handler and the adapter, and each change to them is followed by notifyDataSetChanged.
 */
package com.drarivel.android.imagepicker.ui;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.android.R;
import com.drarivel.android.imagepicker.ImagePicker;
import com.drarivel.android.imagepicker.bean.ImageItem;
import com.drarivel.android.imagepicker.util.ScreenUtils;
import com.drarivel.android.imagepicker.view.GridSpacingItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Grid of the device's photos (MediaStore, newest first), with a camera cell first when
 * ImagePicker.isShowCamera(). A picked photo is copied into the cache, cropped to the focus frame's
 * ratio and scaled to the output size when ImagePicker.isCrop(), and returned with
 * RESULT_CODE_ITEMS. In multi mode taps toggle photos and the done button returns them, after
 * the ones passed in EXTRA_IMAGES.
 */
public class ImageGridActivity extends AppCompatActivity {

    /**
     * Sets the grid span and also the cell height in onCreateViewHolder, so cells come out near
     * square.
     */
    private static final int COLUMNS = 4;
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_CAMERA = 2;

    private final ImagePicker picker = ImagePicker.getInstance();
    private final List<Uri> images = new ArrayList<>();
    /**
     * Insertion order makes the done button return photos in the order they were tapped; the URI
     * key lets a second tap find and remove the entry.
     */
    private final LinkedHashMap<Uri, ImageItem> picked = new LinkedHashMap<>();
    /**
     * Stays empty when the extra is missing or not an ArrayList.
     */
    private ArrayList<ImageItem> previous = new ArrayList<>();
    private GridAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        Object extra = getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGES);
        // Only the list type is checked; callers must put ImageItems in it, or returnItems passes
        // on whatever it holds.
        if (extra instanceof ArrayList) {
            previous = (ArrayList<ImageItem>) extra;
        }
        findViewById(R.id.image_grid_back).setOnClickListener(v -> finish());
        View done = findViewById(R.id.image_grid_done);
        done.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        done.setOnClickListener(v -> returnItems(new ArrayList<>(picked.values())));

        RecyclerView grid = findViewById(R.id.image_grid);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        grid.addItemDecoration(new GridSpacingItemDecoration(COLUMNS, ScreenUtils.dpToPx(this, 2), false));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);

        // From API 33 photo reading needs READ_MEDIA_IMAGES; earlier versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // If the user refuses, nothing asks again and the grid keeps only the camera cell, if
            // any.
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void loadImages() {
        images.clear();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only _ID is read; each URI is the collection URI with the id appended, so id 42 ends in
        // /42.
        try (Cursor cursor = getContentResolver().query(collection, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onImageClick(Uri uri) {
        if (picker.isMultiMode()) {
            // remove returns the old item when the URI was picked, so one call both tests and
            // unpicks; only a null result means the photo is processed and added.
            if (picked.remove(uri) == null) {
                ImageItem item = toItem(uri);
                if (item != null) {
                    picked.put(uri, item);
                }
            }
            adapter.notifyDataSetChanged();
            return;
        }
        ImageItem item = toItem(uri);
        if (item != null) {
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            returnItems(items);
        }
    }

    private void returnItems(ArrayList<ImageItem> items) {
        if (picker.isMultiMode()) {
            // Earlier picks go first: previous [A, B] and new picks [C] give [A, B, C].
            items.addAll(0, previous);
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for the camera request with RESULT_OK and extras present.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // ACTION_IMAGE_CAPTURE started without an output URI returns a small thumbnail Bitmap
        // under "data", the only form handled here.
        Object photo = data.getExtras().get("data");
        if (photo instanceof Bitmap) {
            try {
                File file = save((Bitmap) photo);
                // The saved file goes through onImageClick like a tap: returned at once in single
                // mode, or added to picked in multi mode without any grid cell, and toItem makes a
                // second cached copy of it.
                onImageClick(Uri.fromFile(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the photo into the cache, cropped when the picker says so; null when it cannot be
     * read.
     */
    private ImageItem toItem(Uri uri) {
        try {
            File file;
            if (picker.isCrop()) {
                file = save(crop(decode(uri)));
            } else {
                // Raw copy in 8 KB chunks: the file keeps the source's format and EXIF data even
                // though its name ends in .jpg.
                file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return new ImageItem(file.getPath());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the photo at no more than twice the output size, turned upright by its EXIF
     * orientation when rotation is enabled.
     */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving still leaves both sides at least twice
        // the output. Example with 800 by 800 output: an 8000 by 6000 photo gets 2 (4000 by 3000),
        // since halving again gives 1500, below 1600.
        while (options.outWidth / (options.inSampleSize * 2) >= picker.getOutPutX() * 2
                && options.outHeight / (options.inSampleSize * 2) >= picker.getOutPutY() * 2) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // decodeStream returns null for data it cannot decode; the IOException sends that case to
        // toItem's catch.
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        if (picker.isRotateEnabled()) {
            int degrees = 0;
            // A third stream, because the orientation tag lives in the file; the decoded Bitmap
            // carries no EXIF.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // Mirrored orientations and a missing tag fall to default and leave the image as
                // decoded.
                switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                    case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                    case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                    default: break;
                }
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // Width and height swap for 90 and 270; true filters the rotated pixels.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    /**
     * Cuts the centred rectangle with the focus frame's ratio and scales it to the output size.
     */
    private Bitmap crop(Bitmap bitmap) {
        float ratio = (float) picker.getFocusWidth() / picker.getFocusHeight();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A wider image keeps its full height and trims the width, otherwise the full width is
        // kept and the height trimmed. Example: 4000 by 3000 at ratio 1.0 gives width 3000 and x
        // offset 500, the middle square.
        if ((float) width / height > ratio) {
            width = Math.round(height * ratio);
        } else {
            height = Math.round(width / ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        // Scaled to exactly outPutX by outPutY; when that ratio differs from the focus ratio the
        // image is stretched to fit.
        return Bitmap.createScaledBitmap(cropped, picker.getOutPutX(), picker.getOutPutY(), true);
    }

    private File save(Bitmap bitmap) throws IOException {
        // Quality 90 JPEG in the app cache directory, which the system may clear.
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Read from the shared picker on each call, so position maths follows the current setting.
         */
        private int offset() {
            return picker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return images.size() + offset();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Parent width is 0 before the first layout pass, so a 90 dp fallback is used; later
            // each cell is a quarter of the grid width.
            int size = parent.getWidth() > 0 ? parent.getWidth() / COLUMNS : ScreenUtils.dpToPx(parent.getContext(), 90);
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            cell.setBackgroundColor(Color.parseColor("#DDDDDD"));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.parseColor("#333333"));
            // The label is added after the image so it draws on top, for both the camera text and
            // the tick.
            cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Children are found by index in onBindViewHolder: 0 the image, 1 the label.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView label = (TextView) cell.getChildAt(1);
            if (position < offset()) {
                image.setImageDrawable(null);
                label.setText(R.string.image_picker_camera);
                cell.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA));
                return;
            }
            Uri uri = images.get(position - offset());
            // Requests a square of the cell height in pixels, so thumbnails load at cell size, not
            // full resolution.
            picker.getImageLoader().displayImage(image, uri.toString(), cell.getLayoutParams().height, cell.getLayoutParams().height);
            // Picked photos get the tick and a tinted background; others get neither, which also
            // resets a recycled cell.
            label.setText(picked.containsKey(uri) ? "\u2713" : "");
            label.setBackgroundColor(picked.containsKey(uri) ? Color.parseColor("#66000000") : Color.TRANSPARENT);
            // Set on every bind so a recycled cell always acts on its current URI.
            cell.setOnClickListener(v -> onImageClick(uri));
        }
    }
}
