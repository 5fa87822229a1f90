/*
 * Shows a list of photo URLs in a swipeable pager, opened at a given index, with a row of dots
 * marking the current photo. start packs the URLs and index into the Intent, and initData reads
 * them back. setupPager builds nothing while photoUrls is null, so initData must run before
 * initView. Each page change maps the pager index to a photo index by remainder, posts a
 * PositionEvent on EventBus and updates the dots. The back button or a tap on a photo closes the
 * page.
 */
package com.drarivel.android.ui.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.BannerBinding;
import com.drarivel.android.ui.home.adapter.BannerPagerAdapter;
import com.drarivel.android.util.DeviceUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 照片详情页，可左右循环滑动查看图片
 */
public class DetailsPhotosActivity extends BaseActivity<BannerBinding> implements ViewPager.OnPageChangeListener {

    /**
     * Fixed-size list backed by the Intent's array; stays null when that extra is absent, and then
     * neither the pager nor the dots are built.
     */
    private List<String> photoUrls;

    /**
     * Holds the start index from the Intent at first; after each page change it holds the photo
     * index of the selected page, which the next onPageSelected measures its step from.
     */
    private int currentPosition;  // 当前位置

    /**
     * 打开照片详情页
     *
     * @param activity        上下文
     * @param photoUrls       图片链接列表
     * @param currentPosition 当前图片下标
     * @param options         转场动画选项
     */
    public static void start(Context activity, String[] photoUrls, int currentPosition, ActivityOptionsCompat options) {
        Intent intent = new Intent(activity, DetailsPhotosActivity.class);
        // Starting an activity from a non-Activity context needs a new task, so the flag is added
        // only in that case.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("STRINGS", photoUrls);
        intent.putExtra("USER_POSITION", currentPosition);
        // options must be non-null, because toBundle() is called on it unconditionally.
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_photos;
    }

    @Override
    protected void initData() {
        try {
            Intent intent = getIntent();
            // Falls back to the first photo when no index was passed.
            currentPosition = intent.getIntExtra("USER_POSITION",0);
            // Arrays.asList throws on a null array, and the catch below swallows it, which leaves
            // photoUrls null.
            photoUrls = Arrays.asList(intent.getStringArrayExtra("STRINGS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        initStatusBar();
        binding.imgBack.setOnClickListener(v -> onBackClick(v));
        setupPager();
    }

    private void onBackClick(View v) {
        closePage();
    }

    private void setupPager() {
        if (photoUrls == null) {
            return;
        }

        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(photoUrls);
        binding.viewPager.setAdapter(pagerAdapter);

        binding.viewPager.addOnPageChangeListener(this);
        // 从中间位置开始，便于向两边循环滑动
        binding.viewPager.setCurrentItem(photoUrls.size()*1000 + currentPosition);
        pagerAdapter.setOnBannerClickListener(new BannerPagerAdapter.OnBannerClickListener() {
            @Override
            public void onClick(int position) {
                onPhotoClick(position);
            }
        });

        // Runs after setCurrentItem so that getCurrentItem returns the start item, which picks the
        // highlighted dot.
        rebuildIndicators();
    }

    private void onPhotoClick(int position) {
        closePage();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Turns the pager index into a photo index; with 3 photos, page 3001 gives 1.
        int realPosition = position % photoUrls.size();
        // The difference between the old and new photo index is taken before currentPosition is
        // overwritten below. With 3 photos, stepping from 1 to 2 gives -1, and -1 is posted as 1.
        currentPosition = currentPosition - realPosition;

        // A wrap across the ends gives a large jump, which is folded back to one step. With 3
        // photos, 2 to 0 gives 2, which becomes -1 and posts 1. Going 0 to 2 gives -2, which
        // becomes 1 and posts -1.
        if (currentPosition >= (photoUrls.size() - 1)) {
            currentPosition = -1;
        } else if (currentPosition < -1) {
            currentPosition = 1;
        }
        EventBus.getDefault().post(new PositionEvent(-currentPosition));

        updateIndicator(realPosition);
        // Stores the new photo index so the next page change measures its step from here.
        currentPosition = realPosition;


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 重新生成底部指示点
     */
    private void rebuildIndicators() {
        // Clears the old dots first so repeated calls do not append a second set.
        binding.dotContainer.removeAllViews();
        // With an empty list the loop never runs, so the remainder by count below never divides by
        // zero.
        int count = photoUrls.size();
        int curPosition = binding.viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(activity);
            LinearLayout.LayoutParams params = null;
            int size = DeviceUtils.dpToPx(4);
            iv.setBackgroundResource(R.drawable.banner_tab);
            // Folds the pager index into the photo range, so the dot for 3001 with 3 photos is dot
            // 1.
            curPosition %= count;
            // The selected dot takes its drawable's own size through WRAP_CONTENT, and every other
            // dot is a fixed 4dp square.
            if (curPosition == i) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                        .WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(size, size);
            }
            params.rightMargin = size;
            binding.dotContainer.addView(iv, params);
            // The selected state is set on the dot so its background drawable can show the current
            // photo differently.
            iv.setSelected(curPosition == i);
        }


    }

    /**
     * 更新选中的指示点
     */
    private void updateIndicator(int selectedIndex) {
        int count = binding.dotContainer.getChildCount();
        // There are no dots until rebuildIndicators has run, for example when photoUrls was null.
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View v = binding.dotContainer.getChildAt(i);
            int size = DeviceUtils.dpToPx(4);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            // Reuses each dot's existing params and swaps the size between WRAP_CONTENT and the
            // 4dp square, matching the rules in rebuildIndicators.
            if (selectedIndex == i) {
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                params.width = size;
                params.height = size;
            }
            v.setLayoutParams(params);
            v.setSelected(selectedIndex == i);
        }
    }

    @Override
    protected boolean isSecureScreen() {
        return true;
    }
}
