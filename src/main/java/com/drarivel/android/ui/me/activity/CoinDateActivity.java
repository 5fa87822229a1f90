/*
 * Shows a coin summary header (a total, a donut pie chart and a collapsible legend) above a paged
 * list of bill records. initView wires the back button, the list and pull-to-refresh, and initData
 * triggers the first load. requestData asks the presenter for wallet statistics and a page of
 * bills. The presenter answers through showCoinStatistics, showBills, appendBills and hideLoading.
 * The header is inflated once and reused. The legend panel's full height is measured after layout
 * and the panel is then hidden, so toggling animates its height between 0 and that measured value.
 */
package com.drarivel.android.ui.me.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.databinding.CoinDateBinding;
import com.drarivel.android.databinding.CoinHeaderBinding;
import com.drarivel.android.helper.ResourceStringHelper;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.me.adapter.WalletRecordAdapter;
import com.drarivel.android.ui.me.bean.BillItem;
import com.drarivel.android.ui.me.bean.CoinStatistics;
import com.drarivel.android.ui.me.contract.WalletBillContract;
import com.drarivel.android.ui.me.presenter.WalletBillPresenterImpl;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.LoadMoreView;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.Collection;

public class CoinDateActivity extends BaseActivity2 implements WalletBillContract.WalletBillView {


    WalletRecordAdapter adapter;
    /**
     * Header binding; null until the first statistics arrive, then kept and refilled on every
     * refresh.
     */
    CoinHeaderBinding binding;

    /**
     * One colour per pie slice in data order; the legend loop wraps around this array when there
     * are more than 11 pieces.
     */
    private int[] legendColors = new int[]{
            Color.rgb(4, 211, 191),
            Color.rgb(17, 191, 255),
            Color.rgb(220, 68, 255),
            Color.rgb(236, 73, 128),
            Color.rgb(255, 155, 16),
            Color.rgb(142, 89, 255),
            Color.rgb(18, 127, 255),
            Color.rgb(105, 139, 255),
            Color.rgb(104, 58, 254),
            Color.rgb(100, 100, 93),
            Color.rgb(105, 139, 255),
    };

    /**
     * One-based page of the bill list last requested; reset to 1 for first and refresh loads,
     * incremented on load-more.
     */
    private int page = 1;
    /**
     * Measured full height of the legend panel in pixels and the target of the expand animation; 0
     * until updateLegendHeight has run.
     */
    int legendHeight;
    /**
     * Starts false because the panel is hidden right after it is measured.
     */
    boolean legendExpanded = false;

    @Override
    protected BaseContract.Presenter getPresenter() {
        // createPresenter builds a new WalletBillPresenterImpl on each call.
        return createPresenter();
    }

    public static void start(Context context) {

        Intent intent = new Intent(context, CoinDateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        initStatusBar();
        ((CoinDateBinding) contentBinding).noOpView.setOnClickListener(CoinDateActivity::onNoOpClick);
        ((CoinDateBinding) contentBinding).backButton.setOnClickListener(this::onBackClick);
        initRecyclerView();
    }

    private void onBackClick(View view) {

        finish();
    }


    private void loadFirstPage() {

        requestData(true);
    }

    private void initRecyclerView() {


        adapter = new WalletRecordAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreView());
        ((CoinDateBinding) contentBinding).recyclerView.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        ((CoinDateBinding) contentBinding).recyclerView.setAdapter(adapter);

        // Scrolling to the list end calls loadNextPage and pull-to-refresh calls onRefresh; both
        // end in requestData.
        adapter.setOnLoadMoreListener(this::loadNextPage, ((CoinDateBinding) contentBinding).recyclerView);
        ((CoinDateBinding) contentBinding).refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void loadNextPage() {

        requestData(false);
    }

    private void onRefresh() {

        requestData(true);
    }


    /**
     * Bills are requested 20 per page, and isFirst is passed on so the presenter can choose
     * between showBills and appendBills.
     */
    private void requestData(boolean isFirst) {

        // An empty list also restarts at page 1 and reloads statistics. Example: after page 1 came
        // back empty, a load-more sends loadBills(1, 20, false) instead of asking for page 2.
        if (isFirst || adapter.getData().size() == 0) {
            page = 1;
            ((WalletBillContract.WalletBillPresenter) presenter).loadWalletInfo();
        } else {
            // Example: after page 3 has loaded, the next load-more requests page 4.
            page++;
        }
        ((WalletBillContract.WalletBillPresenter) presenter).loadBills(page, 20, isFirst);
    }


    private void showCoinSummary(CoinStatistics item) {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();
        xVals.clear();
        yVals.clear();
        // The header is inflated and added to the adapter only once; later calls clear its legend
        // rows so a refresh doesn't duplicate them.
        if (binding == null) {
            binding = CoinHeaderBinding.inflate(getLayoutInflater(), null, false);
            adapter.addHeaderView(binding.getRoot());
        }
        binding.legendContainer.removeAllViews();
        binding.totalCoinText.setText(String.valueOf(item.getTotalCoin()));

        binding.toggleLegendButton.setOnClickListener(this::toggleLegend);

        // Each piece gets one legend row and one chart entry at the same index, which keeps row
        // colours and slice colours matched.
        for (int i = 0; i < item.getPieData().size(); i++) {
            CoinStatistics.CoinPiece piece = (CoinStatistics.CoinPiece) item.getPieData().get(i);

            View view = LayoutInflater.from(this).inflate(R.layout.coin_head_legend, null, false);
            TextView coinColorTv = view.findViewById(R.id.tv_coin_color);
            TextView bizTypeTv = view.findViewById(R.id.tv_head_title);
            TextView coinNumTv = view.findViewById(R.id.tv_head_coin);
            // The swatch's background must be a GradientDrawable, which setColor then tints.
            GradientDrawable gradientDrawable = (GradientDrawable) coinColorTv.getBackground();
            // The index wraps modulo the array length. Example: with 11 colours, piece 12 uses 12
            // % 11 = 1, the second colour.
            gradientDrawable.setColor(legendColors[i % legendColors.length]);
            String localTypeName = ResourceStringHelper.getCoinString(String.valueOf(piece.getBizType()));
            // A localized name for the bizType is preferred; when it is null or empty, the server
            // description is shown instead.
            if (!TextUtils.isEmpty(localTypeName)) {
                bizTypeTv.setText(String.format("%s :", localTypeName));
            } else {
                bizTypeTv.setText(String.format("%s :", piece.getDescription()));
            }
            coinNumTv.setText(String.valueOf(piece.getCoin()));
            binding.legendContainer.addView(view);
            // Zero or negative coin values are plotted as 0, so no slice gets a negative value;
            // the legend row still shows the raw number.
            if (piece.getCoin() <= 0) {
                yVals.add(new Entry(0, i));
            } else {
                yVals.add(new Entry(piece.getCoin(), i));
            }
            // Slice labels come from descriptions in the same order as the entries.
            xVals.add(piece.getDescription());
        }

        setupChart(yVals, xVals);

        // Posting defers the measurement until after layout, when the legend panel has a measured
        // height.
        binding.legendPanel.post(this::updateLegendHeight);
    }

    private void toggleLegend(View v) {
        if (!legendExpanded) {
            // Expanding also turns the arrow down; collapsing turns it back up, and legendExpanded
            // records which way the next tap goes.
            expandLegend(binding.legendPanel);
            rotateArrowDown();
            legendExpanded = true;
        } else {
            collapseLegend(binding.legendPanel);
            rotateArrowUp();
            legendExpanded = false;
        }

    }

    private void updateLegendHeight() {

        // Reads the height of the fully laid-out panel before hiding it, so expandLegend knows how
        // tall to grow.
        legendHeight = binding.legendPanel.getMeasuredHeight();
        legendHeight = (int) (legendHeight + 0.5);

        // The legend starts collapsed but keeps its measured height in legendHeight.
        binding.legendPanel.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

        super.initData();
        loadFirstPage();
    }


    protected WalletBillContract.WalletBillPresenter createPresenter() {

        return new WalletBillPresenterImpl();
    }

    private void setupChart(ArrayList<Entry> yValS, ArrayList<String> xVals) {

        // Data is attached before styling; animateX runs the entry animation over 1400 ms.
        setChartData(yValS, xVals);
        binding.pieChart.animateX(1400);
        binding.pieChart.setUsePercentValues(false);
        // The chart's built-in legend is disabled because the custom legend rows replace it.
        binding.pieChart.getLegend().setEnabled(false);
        binding.pieChart.setDrawCenterText(false);
        binding.pieChart.setDrawHoleEnabled(true);
        // setHoleRadius is a percentage of the chart radius, so the hole fills 70% of it.
        binding.pieChart.setHoleRadius(70f);
        binding.pieChart.setDrawSliceText(false);
        binding.pieChart.getLegend().setFormSize(10f);
        binding.pieChart.getLegend().setTextSize(12f);
        binding.pieChart.getLegend().setPosition(Legend.LegendPosition.LEFT_OF_CHART_CENTER);
        binding.pieChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        binding.pieChart.getLegend().setYEntrySpace(5f);
        // An empty description suppresses the chart's description text.
        binding.pieChart.setDescription("");
        binding.pieChart.setDescriptionTextSize(0f);
        binding.pieChart.setDescriptionPosition(950, 950);

        binding.pieChart.setRotationEnabled(true);
    }

    /**
     * 设置数据构建
     */
    private void setChartData(ArrayList<Entry> yValS, ArrayList<String> xVals) {

        // Slices are separated by 5 units of space, and a selection shift of 0 keeps tapped slices
        // from popping out.
        PieDataSet dataSet = new PieDataSet(yValS, "");
        dataSet.setSliceSpace(5f);
        dataSet.setSelectionShift(0f);
        // The chart takes colours by slice index from the same array the legend uses, so slice i
        // matches legend row i.
        dataSet.setColors(legendColors);
        PieData mPieData = new PieData(xVals, dataSet);

        // A value text size of 0 hides the numbers drawn on the slices.
        mPieData.setValueTextSize(0f);
        binding.pieChart.setData(mPieData);
    }

    @Override
    public void showBills(IBaseResponse<ArrayList<BillItem>> response) {

        adapter.setNewData(response.getData());
        ((CoinDateBinding) contentBinding).recyclerView.scrollToPosition(0);
    }

    @Override
    public void appendBills(IBaseResponse<ArrayList<BillItem>> response) {

        // A null or empty page ends load-more so no further pages are requested; otherwise the
        // items are appended.
        ArrayList<BillItem> billItems = response.getData();
        if (billItems != null && billItems.size() > 0) {
            // The cast to raw Collection is needed because the adapter is not typed.
            adapter.addData((Collection) billItems);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showCoinStatistics(IBaseResponse<CoinStatistics> response) {

        CoinStatistics data = response.getData();
        showCoinSummary(data);
    }

    @Override
    public void showError() {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Stops the refresh spinner and marks the current load-more finished so the next scroll can
     * trigger another.
     */
    @Override
    public void hideLoading() {

        ((CoinDateBinding) contentBinding).refreshLayout.setRefreshing(false);
        WalletRecordAdapter adapter = this.adapter;
        // The null check covers calls that arrive before initRecyclerView has created the adapter.
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }


    @Override
    protected int getLayoutId() {

        return R.layout.coin_date_activity;
    }

    private static void onNoOpClick(View view) {

    }

    @Override
    protected boolean isSecureScreen() {

        return true;
    }

    @Override
    public Context getContext2() {

        return this;
    }


    /**
     * The panel is made visible first so it can grow from 0 to legendHeight; the hint appears only
     * when the animation ends.
     */
    private void expandLegend(View v) {

        v.setVisibility(View.VISIBLE);

        ValueAnimator heightAnimator = animateHeight(v, 0, legendHeight);
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.legendHint.setVisibility(View.VISIBLE);
            }
        });
        heightAnimator.start();
    }

    private void rotateArrowDown() {

        // Rotates 180 degrees about the arrow's own centre over 100 ms; setFillAfter keeps the
        // final angle after the animation ends.
        RotateAnimation rotate =
                new RotateAnimation(0, 180,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(100);
        binding.arrowIcon.startAnimation(rotate);
    }

    private void rotateArrowUp() {

        RotateAnimation rotate =
                new RotateAnimation(180, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setFillAfter(true);
        rotate.setDuration(100);
        binding.arrowIcon.startAnimation(rotate);
    }


    private void collapseLegend(View v) {

        // The hint is hidden at once, and the panel shrinks from its current height to 0 before it
        // is set to GONE.
        binding.legendHint.setVisibility(View.GONE);

        ValueAnimator heightAnimator = animateHeight(v, v.getHeight(), 0);
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                v.setVisibility(View.GONE);
                binding.legendHint.setVisibility(View.GONE);
            }
        });
        heightAnimator.start();
    }

    /**
     * Returns an animator that has not been started and writes each animated int into the view's
     * layout-params height; the caller adds end listeners and starts it. Example: from 0 to 300,
     * each frame sets params.height to a value between those two.
     */
    private ValueAnimator animateHeight(View v, int startHeight, int endHeight) {

        ValueAnimator heightAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = v.getLayoutParams();
                params.height = value;
                v.setLayoutParams(params);
            }
        });
        return heightAnimator;
    }
}
