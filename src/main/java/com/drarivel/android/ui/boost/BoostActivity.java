/*
 * Screen that presents the boost feature and lets a member switch it on. initView wires the back
 * and boost buttons and builds a three-page ViewPager. Page changes update the caption, the
 * prev/next button alpha and a row of dot indicators, and a looping pulse plays on animView.
 * Tapping boost sends non-members to the subscription screen. For members it runs a request chain
 * that turns boost on, re-fetches the profile, stores it in AppPrefs and shows a confirmation
 * before finishing. onDestroy cancels the animator and disposes the request.
 */
package com.drarivel.android.ui.boost;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.base.FragmentListAdapter;
import com.drarivel.android.databinding.ActivityBoostBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.ui.boost.page.BoostCompareFragment;
import com.drarivel.android.ui.boost.page.BoostExampleFragment;
import com.drarivel.android.ui.boost.page.BoostImFragment;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.RxUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.UUID;

public class BoostActivity extends BaseActivity<ActivityBoostBinding> {
    /**
     * Index of the shown page. The arrow buttons and onPageSelected both write it, so swiping and
     * tapping stay in step.
     */
    private int currentPage = 0;
    /**
     * Caption per page, indexed by page position. Its length must cover the three pages built in
     * initViewPager.
     */
    private int[] titleResIds = new int[]{
            R.string.vip_boost_content,
            R.string.vip_boost_content_1,
            R.string.vip_boost_content_2
    };
    private ArrayList<Fragment> pages;
    private ValueAnimator boostAnimator;
    private Disposable subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BoostActivity.class);
        // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added for
        // startActivity to succeed.
        boolean cntxtAct = context instanceof Activity;
        if (!cntxtAct) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        initStatusBar();
        setLightStatusBar(true);

        binding.backButton.setOnClickListener(this::onBackClick);
        binding.boostButton.setOnClickListener(this::onBoostClick);
        initViewPager();
        startAnimation();
    }

    @Override
    protected void initData() {
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onBoostClick(View v) {
        int membership = AppPrefs.getInstance().getUserInfo().getMembership();
        // Any membership value other than 1 opens the subscription screen at position 5 instead of
        // calling the server.
        if (membership != 1) {
            SubscriptionActivity.startAtPosition(this, 5);
            return;
        }

        requestBoost();
    }

    private void requestBoost() {
        // Sends supportBoost with a fresh UUID, the current time and 1 (the cancel screen sends
        // 0), then chains the profile fetch. Network work runs on the IO scheduler and callbacks
        // run on the main thread.
        subscription = ApiClient
                .getService()
                .supportBoost(
                        UUID.randomUUID().toString(),
                        System.currentTimeMillis(),
                        1)
                .map(resp -> passThrough(resp))
                .flatMap(resp -> fetchUserInfo(resp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> onBoostSuccess(resp), err -> onBoostError(err));
    }

    /**
     * A status other than 200 ends the chain with an error before the profile is fetched.
     */
    private ObservableSource<IBaseResponse<UserProfile>> fetchUserInfo(IBaseResponse resp) throws Exception {
        if (resp.getStatus() == 200) {
            return ApiClient.getService().userInfo(
                    UUID.randomUUID().toString(),
                    System.currentTimeMillis());
        } else {
            return Observable.error(new IllegalStateException("Boost status " + resp.getStatus()));
        }
    }

    private void onBoostSuccess(IBaseResponse resp) throws Exception {
        // This status belongs to the profile response. On any other status the stored profile is
        // kept, but the success dialog still shows and the screen finishes.
        if (resp.getStatus() == 200) {
            UserProfile userInfo = (UserProfile) resp.getData();
            AppPrefs.getInstance().setUserInfo(userInfo);
        }
        DialogUtils.showDialog(
                false,
                getString(R.string.tv_boost_open),
                R.drawable.icon_new_correct);
        finish();
        RxUtils.disposeQuietly(subscription);
    }

    private void onBoostError(Throwable err) throws Exception {
        // Reached for network failures and for a non-200 boost status raised in fetchUserInfo
        // alike; the screen stays open.
        DialogUtils.showErrorDialog(1000);
        RxUtils.disposeQuietly(subscription);
    }

    private void initViewPager() {
        pages = new ArrayList<>();
        pages.add(new BoostCompareFragment());
        pages.add(new BoostExampleFragment());
        pages.add(new BoostImFragment());

        FragmentListAdapter adapter = new FragmentListAdapter(
                getSupportFragmentManager(),
                pages);
        binding.viewPager.setAdapter(adapter);
        // A limit of 3 keeps all three pages alive once created, so swiping never recreates them.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                onPageChanged(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        binding.viewPager.setCurrentItem(0);
        // initIndicators reads the pager's current item, so it runs after the pager is set to page
        // 0.
        initIndicators();

        binding.prevButton.setOnClickListener(this::onPrevClick);
        binding.nextButton.setOnClickListener(this::onNextClick);
    }

    private void onPrevClick(View v) {
        movePage(true);
    }

    private void onNextClick(View v) {
        movePage(false);
    }

    /**
     * Steps currentPage, then clamps it to 0..pages.size()-1. With three pages, next from page 2
     * gives 3, clamped back to 2, and prev from 0 gives -1, clamped to 0. setCurrentItem then
     * moves the pager to the clamped page.
     */
    private void movePage(boolean previous) {
        if (previous) {
            currentPage--;
        } else {
            currentPage++;
        }

        if (currentPage <= 0) {
            currentPage = 0;
        }
        if (currentPage >= pages.size() - 1) {
            currentPage = pages.size() - 1;
        }

        binding.viewPager.setCurrentItem(currentPage);
    }

    /**
     * Builds one dot per page. The selected dot uses WRAP_CONTENT so the banner_tab drawable shows
     * at its own size. The others are fixed at 4dp square, and each dot gets a 4dp right margin.
     */
    private void initIndicators() {
        binding.indicatorLayout.removeAllViews();
        int count = pages.size();
        int selection = binding.viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(activity);
            int size = DeviceUtils.dpToPx(4);
            imageView.setBackgroundResource(R.drawable.banner_tab);
            LinearLayout.LayoutParams imageViewLayoutParams;
            selection = selection % count;
            if (selection == i) {
                imageViewLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                imageViewLayoutParams = new LinearLayout.LayoutParams(size, size);
            }

            imageViewLayoutParams.rightMargin = size;
            binding.indicatorLayout.addView(imageView, imageViewLayoutParams);
            imageView.setSelected(selection == i);
        }
    }

    private void onPageChanged(int page) {
        // titleResIds is indexed directly by page, so a page at or past its length would throw
        // ArrayIndexOutOfBoundsException.
        binding.contentText.setText(titleResIds[page]);
        currentPage = page;

        int count = binding.indicatorLayout.getChildCount();
        // Returns before touching the buttons or dots if the indicator row has not been built yet.
        if (count <= 0) {
            return;
        }

        binding.prevButton.setAlpha(1f);
        binding.nextButton.setAlpha(1f);

        // Both arrows are first reset to full opacity, then dimmed to 0.5 at the ends. With three
        // pages, page 0 dims prev and page 2 dims next.
        if (page == 0) {
            binding.prevButton.setAlpha(0.5f);
        }
        if (page == pages.size() - 1) {
            binding.nextButton.setAlpha(0.5f);
        }

        for (int i = 0; i < count; ++i) {
            View child = binding.indicatorLayout.getChildAt(i);
            int size = DeviceUtils.dpToPx(4);
            LinearLayout.LayoutParams imageViewLayoutParams =
                    (LinearLayout.LayoutParams) child.getLayoutParams();

            // Resizes the existing dots in place, using the same sizes initIndicators chose,
            // instead of rebuilding the row.
            if (page == i) {
                imageViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                imageViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                imageViewLayoutParams.width = size;
                imageViewLayoutParams.height = size;
            }

            child.setLayoutParams(imageViewLayoutParams);
            child.setSelected((page == i));
        }
    }

    private void startAnimation() {
        // The pulse starts from 85% of the screen width. scale is both the animated value's end
        // and the base that alpha is subtracted from.
        float width = DeviceUtils.getScreenWidth() * 0.85f;
        float scale = 1.8f;
        int deltaWidth = 45;

        boostAnimator = ValueAnimator.ofFloat(1.0f, scale);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.animView.getLayoutParams();
        boostAnimator.addUpdateListener(animation -> onAnimationUpdate(
                scale,
                width,
                deltaWidth,
                params,
                animation));
        // Repeats until onDestroy cancels it. Each cycle lasts 1000 ms after a single 1500 ms
        // start delay.
        boostAnimator.setRepeatCount(ValueAnimator.INFINITE);
        boostAnimator.setRepeatMode(ValueAnimator.INFINITE);
        boostAnimator.setDuration(1000);
        boostAnimator.setStartDelay(1500);
        boostAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        boostAnimator.start();
    }

    private void onAnimationUpdate(
            float scale,
            float originWidth,
            int deltaWidth,
            ConstraintLayout.LayoutParams params,
            ValueAnimator animation) {
        // The animated value v runs from 1.0 to 1.8. Width is base + (v-1)*dpToPx(45*v), so it is
        // the base at v=1 and adds 0.8*dpToPx(81) at v=1.8. Height keeps a 50/315 ratio to the
        // base width, scaled by v. For a 1000 px screen, base is 850 px and height goes from about
        // 135 to 243 px, while alpha 1.8-v falls from 0.8 to 0.
        float alpha = (float) animation.getAnimatedValue();
        params.width = (int) (originWidth +
                (alpha - 1.0f) *
                        DeviceUtils.dpToPx(
                                (int) (deltaWidth * alpha)));
        params.height = (int) ((originWidth / 315f) * 50f * alpha);
        binding.animView.setAlpha(scale - alpha);
        // The same params object is mutated every frame and reapplied, so the view lays out again
        // at the new size.
        binding.animView.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator repeats without end, so it is cancelled here to stop frame updates against
        // the destroyed view.
        if (boostAnimator != null) {
            boostAnimator.removeAllListeners();
            boostAnimator.cancel();
        }
        RxUtils.disposeQuietly(subscription);
    }

    /**
     * Identity mapping for requestBoost's map step; the response reaches fetchUserInfo unchanged.
     */
    private static IBaseResponse passThrough(IBaseResponse resp) throws Exception {
        return resp;
    }
}
