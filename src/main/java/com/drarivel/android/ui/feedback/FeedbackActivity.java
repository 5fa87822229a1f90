/*
 * Collects a feedback report made of a category picked from a five-item popup, a description
 * capped at 300 characters, an email, and up to three screenshots, and sends it with the order id
 * taken from the launching intent. Clicking an image slot sets selectedIndex, and bindSlotViews
 * then points the shared currentImageView, statusImageView and progressBar fields at that slot.
 * The presenter callbacks later update whatever those fields point to. A picked image is
 * size-checked, previewed, compressed to WEBP and uploaded, and onImageUploaded stores the
 * returned path in the slot recorded as uploadIndex. submitFeedback joins the stored paths and
 * passes them with the form fields to the presenter.
 */
package com.drarivel.android.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.databinding.ActivityFeedbackBinding;
import com.drarivel.android.imageloader.GlideImageLoader;
import com.drarivel.android.util.transform.TopCropTransformation;
import com.drarivel.android.imagepicker.ImagePicker;
import com.drarivel.android.imagepicker.bean.ImageItem;
import com.drarivel.android.imagepicker.ui.ImageGridActivity;
import com.drarivel.android.imagepicker.view.CropImageView;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.feedback.contract.FeedbackContract;
import com.drarivel.android.ui.feedback.presenter.FeedbackPresenter;
import com.drarivel.android.ui.register.dialog.PhotosDelDialog;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.FileUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.widget.SuccessToast;
import com.cloud.im.ui.image.RoundCornerTransform;
import com.umeng.analytics.MobclickAgent;

import image.compressor.core.ImageCompressor;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the FeedbackContract.View2 for the presenter built in createPresenter. The upload and
 * submit callbacks below report results back into this screen's views.
 */
public class FeedbackActivity extends BaseActivity2 implements FeedbackContract.View2 {
    ArrayAdapter popupAdapter;
    ListView popupList;
    PopupWindow popupWindow;
    ProgressBar progressBar;
    ImagePicker imagePicker;
    PhotosDelDialog loadingDialog;
    /**
     * The item list from the last picker result, sent back to ImageGridActivity as "IMAGES" on the
     * next pick; it is null until the first result arrives.
     */
    List<ImageItem> selectedImages;
    /**
     * currentImageView, statusImageView and progressBar are bound only by bindSlotViews, so they
     * are null until some slot has been clicked; showLoading and the upload callbacks use whatever
     * slot they point to at call time.
     */
    ImageView currentImageView;
    ImageView statusImageView;
    /**
     * Per-slot paths returned by the upload call. They are null before any upload and become an
     * empty string after a delete; TextUtils.isEmpty skips both when the paths are joined.
     */
    String homeImagePath, image1Path, image2Path;
    /**
     * Slot index used by every per-slot branch: 0 is the home slot, 1 is img1 and 2 is img2.
     */
    int selectedIndex;
    /**
     * Copy of selectedIndex taken when an accepted image starts uploading, so the returned path
     * lands in that slot even if another slot is clicked before the reply.
     */
    int uploadIndex;
    /**
     * Read from the "orderID" extra; it is null when the activity was started without that extra,
     * and it is forwarded unchanged on submit.
     */
    String orderId;

    private String descriptionText;

    @Override
    protected BaseContract.Presenter getPresenterConfig() {
        return createPresenter();
    }

    /**
     * Launch helper that stores orderID under the same "orderID" key that init reads back.
     */
    public static void start(Context context, String orderID) {
        context.startActivity(new Intent(context, FeedbackActivity.class).putExtra("orderID", orderID));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected void init() {
        orderId = getIntent().getStringExtra("orderID");
        initView();
        initDescriptionWatcher(); // 初始化问题描述输入框
        initClickListeners();     // 初始化点击事件
        initImagePicker();        // 初始化图片选择器

        // Applies the submit rule once before any typing; with etContent still empty, the button
        // starts in the disabled style.
        updateSubmitButton();     // 初始化提交按钮状态

        ((ActivityFeedbackBinding) binding).etEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // The hint's visibility must be updated before updateSubmitButton runs, because
                // that method treats a GONE hint as the sign that an email was entered.
                if (!TextUtils.isEmpty(((ActivityFeedbackBinding) binding).etEmail.getText().toString()))
                    ((ActivityFeedbackBinding) binding).tvEmailHint.setVisibility(View.GONE);
                else
                    ((ActivityFeedbackBinding) binding).tvEmailHint.setVisibility(View.VISIBLE);
                updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }
        });
    }

    private void initImagePicker() {
        // The settings below are applied to the instance returned by getInstance before any pick
        // is started from this screen.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);

        int w = getResources().getDisplayMetrics().widthPixels;
        // The focus box is screen width by width times 16/9. For example, 1080 px wide gives 1080
        // × 16 / 9 = 1920 px tall, the same 9:16 shape as the 360×640 output set below.
        int h = (int) (getResources().getDisplayMetrics().widthPixels * 16f / 9f);
        imagePicker.setFocusWidth(w);
        imagePicker.setFocusHeight(h);

        imagePicker.setOutPutX(360);
        imagePicker.setOutPutY(640);
        imagePicker.setCrop(true);

        imagePicker.setSaveRectangle(false);
        imagePicker.setShowCamera(true);
    }

    /**
     * tvType starts in the hint color; picking a popup item switches it to the normal text color.
     */
    private void initClickListeners() {
        ((ActivityFeedbackBinding) binding).tvType.setTextColor(getResources().getColor(R.color.colorRegisterEdtHintColor)); // 默认提示颜色

        ((ActivityFeedbackBinding) binding).layoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow flips up when the popup opens, and the popup's dismiss listener flips
                // it back.
                rotateArrowUp();
                showTemplatePopup();
                // Runs as the popup opens, so it sees tvType before a choice is made; the chosen
                // text is set later in onItemClick.
                updateSubmitButton();
            }
        });

        ((ActivityFeedbackBinding) binding).rlImgHome.setOnClickListener(this::onViewClicked);
        ((ActivityFeedbackBinding) binding).rlImg1.setOnClickListener(this::onViewClicked);
        ((ActivityFeedbackBinding) binding).rlImg2.setOnClickListener(this::onViewClicked);
        ((ActivityFeedbackBinding) binding).imgBack.setOnClickListener(this::onViewClicked);
        ((ActivityFeedbackBinding) binding).tvSubmit.setOnClickListener(this::onViewClicked);
    }

    /**
     * The three image slots set selectedIndex before calling onImageSlotClick, because
     * bindSlotViews and deleteImage read it.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_img1:
                selectedIndex = 1;
                onImageSlotClick();
                break;
            case R.id.rl_img2:
                selectedIndex = 2;
                onImageSlotClick();
                break;
            case R.id.rl_img_home:
                selectedIndex = 0;
                onImageSlotClick();
                break;
            case R.id.tv_submit:
                //邮箱验证需要过滤
                String RegEx = ".+@.+\\.[a-z]+";
                Pattern p = Pattern.compile(RegEx);
                Matcher m = p.matcher(((ActivityFeedbackBinding) binding).etEmail.getText().toString());

                if (m.matches()) {
                    Logger.info("Test", "--------Valid Email--------");
                    submitFeedback();
                } else {
                    Logger.info("Test", "--------Invalid Email------");
                    DialogUtils.showDialog(false, getString(R.string.email_error), R.drawable.icon_new_fault);
                }
                break;
        }
    }

    /**
     * Joins the non-empty slot paths in the order home, 1, 2, with a comma only between entries.
     * For example, home "", image1 "x" and image2 "y" give "x,y", and no uploads give "". The text
     * shown in tvType is sent as the category.
     */
    public void submitFeedback() {
        List<String> dataList = new ArrayList<>();
        dataList.add(homeImagePath);
        dataList.add(image1Path);
        dataList.add(image2Path);
        StringBuffer stringBuffer = new StringBuffer();
        for (int j = 0; j < dataList.size(); j++) {
            if (!TextUtils.isEmpty(dataList.get(j))) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                    stringBuffer.append(dataList.get(j));
                } else {
                    stringBuffer.append(dataList.get(j));
                }
            }
        }
        ((FeedbackContract.Presenter) presenter).submitFeedback(((ActivityFeedbackBinding) binding).tvType.getText().toString(),
                ((ActivityFeedbackBinding) binding).etContent.getText().toString(),
                stringBuffer.toString(), ((ActivityFeedbackBinding) binding).etEmail.getText().toString(), orderId);
    }

    /**
     * 三个Slot点击处理
     */
    private void onImageSlotClick() {
        // Binds the views first, so the drawable checked below belongs to the slot that was
        // clicked.
        bindSlotViews();
        Drawable drawable = currentImageView.getDrawable();
        // A drawable in the slot means it already shows a preview, so the click offers deletion
        // instead of opening the picker.
        if (drawable != null) {
            List<String> dataList = new ArrayList<>();
            dataList.add(homeImagePath);
            dataList.add(image1Path);
            dataList.add(image2Path);
            StringBuffer stringBuffer = new StringBuffer();
            // Counts the non-empty paths; the count is only logged.
            int length = 0;
            for (int j = 0; j < dataList.size(); j++) {
                if (!TextUtils.isEmpty(dataList.get(j))) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(",");
                        stringBuffer.append(dataList.get(j));
                        length = length + 1;
                    } else {
                        length = length + 1;
                        stringBuffer.append(dataList.get(j));
                    }
                }
            }
            Logger.info("stringBuffer -- ", stringBuffer.toString() + "--length--" + length);

            loadingDialog = PhotosDelDialog.show(getSupportFragmentManager());
            loadingDialog.showDialog();
            // The dialog's click clears whichever slot selectedIndex names at that moment.
            loadingDialog.setClickListener(this::onDialogDeleteClick);

        } else {
            Intent intent = new Intent(FeedbackActivity.this, ImageGridActivity.class);
            // Passes the previous picks back to the grid; this is null on the first pick.
            intent.putExtra("IMAGES", (Serializable) selectedImages);
            // Request code 100 is the only one onActivityResult accepts.
            startActivityForResult(intent, 100);
        }
    }

    private void onDialogDeleteClick(View v) {
        deleteImage();
    }

    /**
     * Clearing the drawable makes the next click on this slot open the picker again, and blanking
     * the path drops it from submitFeedback's joined list.
     */
    private void deleteImage() {

        if (selectedIndex == 0) {
            ((ActivityFeedbackBinding) binding).ivPhotoHome.setImageDrawable(null);
            ((ActivityFeedbackBinding) binding).ivPhotoHome.refreshDrawableState();
            homeImagePath = "";
        } else if (selectedIndex == 1) {
            ((ActivityFeedbackBinding) binding).ivPhoto1.setImageDrawable(null);
            ((ActivityFeedbackBinding) binding).ivPhoto1.refreshDrawableState();
            image1Path = "";
        } else if (selectedIndex == 2) {
            ((ActivityFeedbackBinding) binding).ivPhoto2.setImageDrawable(null);
            ((ActivityFeedbackBinding) binding).ivPhoto2.refreshDrawableState();
            image2Path = "";
        }

        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Any other index binds nothing, so the three fields keep their previous slot.
     */
    private void bindSlotViews() {
        if (selectedIndex == 0) {
            currentImageView = ((ActivityFeedbackBinding) binding).ivPhotoHome;
            statusImageView = ((ActivityFeedbackBinding) binding).ivStateHome;
            progressBar = ((ActivityFeedbackBinding) binding).pbHome;
        } else if (selectedIndex == 1) {
            currentImageView = ((ActivityFeedbackBinding) binding).ivPhoto1;
            statusImageView = ((ActivityFeedbackBinding) binding).ivState1;
            progressBar = ((ActivityFeedbackBinding) binding).pb1;
        } else if (selectedIndex == 2) {
            currentImageView = ((ActivityFeedbackBinding) binding).ivPhoto2;
            statusImageView = ((ActivityFeedbackBinding) binding).ivState2;
            progressBar = ((ActivityFeedbackBinding) binding).pb2;
        }
    }

    /**
     * 弹出列表并处理选中
     */
    private void showTemplatePopup() {

        // The five category strings; the one tapped is copied into tvType.
        List<String> listItem = new ArrayList<>();

        listItem.add(getString(R.string.feedback_window_text_1));
        listItem.add(getString(R.string.feedback_window_text_2));
        listItem.add(getString(R.string.feedback_window_text_3));
        listItem.add(getString(R.string.feedback_window_text_4));
        listItem.add(getString(R.string.feedback_window_text_5));

        // 弹窗的布局view
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.faceback_popuwindow, null);
        // 找控件
        popupList = (ListView) popupWindowView.findViewById(R.id.list_item);
        // simple_list_item_1 draws each string as a single text row.
        popupAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listItem);
        popupList.setAdapter(popupAdapter);

        // The popup is as wide as layoutType. This reads its measured width, which is 0 before layout.
        popupWindow = new PopupWindow(popupWindowView, ((ActivityFeedbackBinding) binding).layoutType.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.editext_about_me));
        // With a background drawable set and focus enabled, the back key and outside touches
        // dismiss the popup, which triggers rotateArrowDown through the dismiss listener.
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowDown();
            }
        });

        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View view, int pos, long id) {
                // Reads the tapped row's text from the adapter by its position.
                String content = popupList.getAdapter().getItem(pos).toString();
                ((ActivityFeedbackBinding) binding).tvType.setTextColor(getResources()
                        .getColor(R.color.colorRegisterEdtTextColor));
                ((ActivityFeedbackBinding) binding).tvType.setText(content);

                popupWindow.dismiss();
            }
        });
        // The list opens 5 px below layoutType, aligned to its left edge.
        popupWindow.showAsDropDown(((ActivityFeedbackBinding) binding).layoutType, 0, 5);
    }

    // 旋转箭头图标
    private void rotateArrowUp() {
        // Rotates 0° to 180° about the icon's center over 100 ms; fillAfter keeps the arrow
        // flipped after the animation ends.
        RotateAnimation rotate = new RotateAnimation(0, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(100);
        ((ActivityFeedbackBinding) binding).imgArrow.startAnimation(rotate);
    }

    private void rotateArrowDown() {
        // Mirror of rotateArrowUp, turning from 180° back to 0°.
        RotateAnimation rotate = new RotateAnimation(180f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(100);
        ((ActivityFeedbackBinding) binding).imgArrow.startAnimation(rotate);
    }

    /**
     * Supplies the presenter that getPresenterConfig returns.
     */
    protected FeedbackContract.Presenter createPresenter() {
        return new FeedbackPresenter();
    }

    /**
     * 问题描述输入框处理
     */
    private void initDescriptionWatcher() {
        ((ActivityFeedbackBinding) binding).etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This sets the button from emptiness alone. afterTextChanged then runs
                // updateSubmitButton for the same edit, so the full three-part rule decides the
                // final state.
                onDescriptionChanged(s.toString());

                Editable editable = ((ActivityFeedbackBinding) binding).etContent.getText();
                int len = editable.length();

                ((ActivityFeedbackBinding) binding).tvCount.setText(String.valueOf(len)); // 显示字符数

                // If a paste makes the text 320 characters long, the toast shows and the first 300
                // characters are kept. setText fires this watcher again with a length of 300,
                // which does not trim a second time.
                if (len > 300) {
                    SuccessToast.showToast(getString(R.string.out_limit));
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    // 截取新字符串
                    String newStr = str.substring(0, 300);
                    ((ActivityFeedbackBinding) binding).etContent.setText(newStr);
                    // setText replaces the content, so the Editable is fetched again before its
                    // cursor is placed.
                    editable = ((ActivityFeedbackBinding) binding).etContent.getText();

                    // 新字符串的长度
                    int newLen = editable.length();
                    // Clamps the old cursor to the new length; for example, a cursor at 320 moves
                    // to 300.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    private void onDescriptionChanged(String contentText) {
        this.descriptionText = contentText;
        ((ActivityFeedbackBinding) binding).tvSubmit.setEnabled(!TextUtils.isEmpty(contentText));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1004 is handled; any other result, including a cancel, is ignored.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                // Multi mode is off, so only the first returned item is used.
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                File file = new File(selectedImages.get(0).path);
                Logger.info("file path--", "" + file.getPath());
                //上传图片要10k--1024kb--1mb--1024-1024*5=5242880
                long fileSize = 0;
                try {
                    fileSize = FileUtils.getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.debug("fileSize", fileSize);
                // Accepted sizes run from 10 × 1024 = 10,240 bytes to 5 × 1024 × 1024 = 5,242,880
                // bytes, with both ends included. An 8 KB file is rejected and a 2 MB file is
                // accepted.
                if (fileSize < 10 * 1024) {
                    DialogUtils.showDialog(false, getString(R.string.upload_bitmap_size_text), R.drawable.icon_new_fault);
                } else if (fileSize > 5 * 1024 * 1024) {// 5MB
                    DialogUtils.showDialog(false, getString(R.string.upload_bitmap_size_text_max), R.drawable.icon_new_fault);
                } else {
                    Logger.info("images", "" + selectedImages.get(0).path + "---- images size ---" + String.valueOf(fileSize));
                    // The preview goes into the slot bound at click time. The uploaded path is
                    // stored later in that same slot, recorded here as uploadIndex.
                    uploadIndex = selectedIndex;
                    // The preview is shown right away, before the upload finishes.
                    loadImage(selectedImages.get(0).path, currentImageView);
                    compressAndUpload(selectedImages.get(0).path);
                }
            } else {
                DialogUtils.showDialog(false, getString(R.string.no_photo_date), R.drawable.icon_new_fault);
            }

        }
    }


    /**
     * showLoading targets the slot bound at click time. Compression uses WEBP at quality 50; if no
     * compressed file exists, the original path is uploaded, and if compression throws, the catch
     * uploads the original path.
     */
    private void compressAndUpload(String path) {
        showLoading();
        try {
            File newCompressFile = new ImageCompressor(this)
                    .setQuality(50)
                    .setCompressFormat(Bitmap.CompressFormat.WEBP)
                    .compressToFile(new File(path));

            String uploadPath;
            if (newCompressFile != null && newCompressFile.exists() && !TextUtils.isEmpty(newCompressFile.getPath())) {
                // Logs an analytics event recording whether compression produced a file.
                MobclickAgent.onEvent(context, "aws_reduce_success");
                uploadPath = newCompressFile.getPath();
            } else {
                MobclickAgent.onEvent(context, "aws_reduce_error");
                uploadPath = path;
            }
            ((FeedbackContract.Presenter) presenter).uploadImage(uploadPath);

            // Logs the compressed size in whole KB through long division; for example, 153,600
            // bytes gives 150.
            Logger.info("images", "" + selectedImages.get(0).path + "---- images new size ---"
                    + Double.valueOf("" + FileUtils.getFileSize(newCompressFile) / 1024L));

        } catch (Exception ignored) {
            ((FeedbackContract.Presenter) presenter).uploadImage(path);
            ignored.printStackTrace();
        }
    }

    /**
     * Keyed by uploadIndex rather than selectedIndex, so a slot clicked during the upload does not
     * receive this path.
     */
    private void setImagePath(String path) {
        if (uploadIndex == 0) {
            homeImagePath = path;
        } else if (uploadIndex == 1) {
            image1Path = path;
        } else if (uploadIndex == 2) {
            image2Path = path;
        }
    }

    /**
     * Stops the spinner and shows the error icon on the currently bound slot.
     */
    @Override
    public void onImageError() {
        progressBar.setVisibility(View.GONE);
        statusImageView.setBackgroundResource(R.drawable.update_error);
        statusImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Same display as onImageError, used for an empty reply.
     */
    @Override
    public void onImageEmpty() {
        progressBar.setVisibility(View.GONE);
        statusImageView.setBackgroundResource(R.drawable.update_error);
        statusImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onImageUploaded(IBaseResponse<String> dto) {
        // On status 200 the path is stored and the ok icon shown, then hidden 1000 ms later; any
        // other status leaves the slot's path unchanged and shows the error icon.
        if (dto.getStatus() == 200) {
            setImagePath(dto.getData());
            progressBar.setVisibility(View.GONE);
            statusImageView.setBackgroundResource(R.drawable.update_ok);
            statusImageView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> hideStatusIcon(), 1000);

        } else {
            progressBar.setVisibility(View.GONE);
            statusImageView.setBackgroundResource(R.drawable.update_error);
            statusImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads statusImageView when the delayed call runs, so it hides the icon of whichever slot is
     * bound at that time.
     */
    private void hideStatusIcon() {
        statusImageView.setVisibility(View.GONE);
    }

    /**
     * Called from both text watchers and the type popup, so the button style follows each change.
     */
    private void updateSubmitButton() {
        // tvSubmit is enabled only when three things hold: tvEmailHint is gone (the watcher on
        // etEmail hides it when etEmail has text), etContent is non-empty, and tvType no longer
        // shows its placeholder string.
        if (((ActivityFeedbackBinding) binding).tvEmailHint.getVisibility() == View.GONE
                && !TextUtils.isEmpty(((ActivityFeedbackBinding) binding).etContent.getText().toString())
                && !TextUtils.equals(((ActivityFeedbackBinding) binding).tvType.getText().toString(), getString(R.string.enter_your_first_name))) {
            ((ActivityFeedbackBinding) binding).tvSubmit.setBackgroundResource(R.drawable.login_register_btn_s);
            ((ActivityFeedbackBinding) binding).tvSubmit.setEnabled(true);
        } else {
            ((ActivityFeedbackBinding) binding).tvSubmit.setBackgroundResource(R.drawable.login_register_btn_n);
            ((ActivityFeedbackBinding) binding).tvSubmit.setEnabled(false);
        }
    }

    /**
     * Swaps the bound slot's status icon for its spinner while compression and upload run.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        statusImageView.setVisibility(View.GONE);

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onFeedbackSubmitted(IBaseResponse<String> dto) {
        // On status 200 it shows success, logs the event and closes the screen. Otherwise it shows
        // a failure and stays open, so the form can be sent again.
        if (dto.getStatus() == 200) {
            DialogUtils.showDialog(false, getString(R.string.submit_succe), R.drawable.icon_new_correct);
            MobclickAgent.onEvent(FeedbackActivity.this, "feedback_submit_success");
            finish();
        } else {
            DialogUtils.showDialog(false, getString(R.string.failed_submit_feedback), R.drawable.icon_new_fault);
            MobclickAgent.onEvent(FeedbackActivity.this, "feedback_submit_error");
        }
    }

    /**
     * Shows the same failure dialog as a failed submit, without an analytics event.
     */
    @Override
    public void onFeedbackEmpty() {
        DialogUtils.showDialog(false, getString(R.string.failed_submit_feedback), R.drawable.icon_new_fault);
    }

    @Override
    public void onFeedbackError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadingDialog is set only after a filled slot has been clicked, so the null check covers
        // the case where no delete dialog was ever shown.
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Loads the preview with the top-crop and 10-radius rounded-corner transforms and caches all
     * versions. Both listener methods return false, so Glide keeps its own handling of success and
     * failure.
     */
    public void loadImage(String url, ImageView imageView) {
        Glide.with(this).load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new TopCropTransformation(), new RoundCornerTransform(this, 10)))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);
    }


    /**
     * Returns the context field provided by the base class.
     */
    @Override
    public Context getContext2() {
        return context;
    }
}
