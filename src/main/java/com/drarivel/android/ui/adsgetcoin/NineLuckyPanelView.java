/*
 * Draws a 3x3 prize grid whose centre cell is the spin button and whose eight outer cells form a
 * ring. Ring indexes 0 to 7 run clockwise from the top-left cell; toGridIndex converts them to
 * grid positions and toDataIndex converts back. A spin is a self-reposting Runnable on the UI
 * thread that moves the highlight one ring step per tick. It speeds up until setStopIndex is
 * called, then slows until it lands on the target. While the view is attached, a background thread
 * blinks the background image every 250 ms.
 */
package com.drarivel.android.ui.adsgetcoin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.R;
import com.drarivel.android.ads.AdUnitIds;
import com.drarivel.android.ads.SplashAds;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.RewardItemBinding;
import com.drarivel.android.databinding.SpinButtonItemBinding;
import com.drarivel.android.network.bean.NineLuckyPanelInfo;
import com.drarivel.android.network.bean.NineLuckyPanelReward;
import com.drarivel.android.ui.adsgetcoin.bean.PanelPrize;
import com.drarivel.android.widget.SuccessToast;

import java.util.ArrayList;
import java.util.List;

public class NineLuckyPanelView extends FrameLayout {
    private PanelAdapter adapter;
    private ImageView bgImage;
    /**
     * Ring index of the highlighted cell; it is -1 before the first spin and stays on the won cell
     * after a spin.
     */
    private int selectedIndex = -1;
    /**
     * Counts ticks across all spins and is never reset by startSpin, so after the first spin the
     * speed-up begins on the first tick.
     */
    private int tickCount = 0;
    private boolean tickerRunning;
    private boolean spinning;
    private boolean stopRequested;
    private int targetIndex;
    private int tickDelay = 150;
    private NineLuckyPanelInfo panelData;
    private boolean loadingAd;
    /**
     * Set by startSpin and cleared when the highlight stops, but only if a listener is set; while
     * it is true, startSpin returns early.
     */
    private boolean spinStarted;
    private GameListener gameListener;
    private Runnable spinRunnable = new Runnable() {
        @Override
        public void run() {
            if (spinning) {
                // The next tick is scheduled before this step is taken; if this tick ends the
                // spin, the already posted run finds spinning false and does nothing.
                postDelayed(this, getInterruptTime());
                int previousIndex = selectedIndex;
                selectedIndex++;
                if (selectedIndex >= 8) {
                    selectedIndex = 0;
                }
                adapter.notifyItemChanged(toGridIndex(previousIndex));
                adapter.notifyItemChanged(toGridIndex(selectedIndex));
                if (stopRequested) {
                    // Stops only at full slow speed: after setStopIndex the delay must climb back
                    // to 150 ms, so the highlight can pass the target several times until both
                    // conditions hold on the same tick.
                    if (tickDelay == 150 && targetIndex == selectedIndex) {
                        spinning = false;
                        if (gameListener != null) {
                            postDelayed(() -> {
                                finishSpin();
                            }, 300);
                            spinStarted = false;
                        }
                    }
                }
            }
        }

        private void finishSpin() {
            gameListener.onSpinFinished();
            adapter.notifyDataSetChanged();
        }
    };

    public NineLuckyPanelView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.nine_lucky_panel_layout, this);
        initViews();

    }

    public void setGameListener(GameListener gameListener) {
        this.gameListener = gameListener;
    }

    public NineLuckyPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTicker();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends both the spin and the blinking thread; the thread leaves its loop after its current
        // 250 ms sleep.
        stopSpin();
        super.onDetachedFromWindow();
    }

    private void initViews() {
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new PanelAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        // Starts loading the ad as soon as the view is built, so it may be ready by the first tap.
        SplashAds.getManager(getContext().getApplicationContext()).loadAd(AdUnitIds.secondaryAdUnitIdAlias);
    }

    public void setData(NineLuckyPanelInfo data) {
        this.panelData = data;
        adapter.setNewData(buildItems(data));
    }


    /**
     * setData must have run first. Every cell whose getSize equals the reward id is visited and
     * the last match wins; its grid position becomes a ring index for setStopIndex. Cell 4 is then
     * rebound so the centre count text is read again from panelData after applyReward.
     */
    public PanelPrize applyResult(NineLuckyPanelReward resultData) {
        panelData.applyReward(resultData);
        List<PanelPrize> prizeList = adapter.getData();
        PanelPrize result = null;
        for (int i = 0; i < prizeList.size(); i++) {
            if (prizeList.get(i).getSize() == resultData.getId()) {
                setStopIndex(toDataIndex(i));
                result = prizeList.get(i);
            }
        }
        adapter.notifyItemChanged(4);
        return result;
    }

    public void setLoadingAd(boolean loading) {
        this.loadingAd = loading;
        adapter.notifyItemChanged(4);
    }

    private void stopSpin() {
        tickerRunning = false;
        spinning = false;
        stopRequested = false;
    }

    private void startTicker() {
        tickerRunning = true;
        // Each attach starts a new thread that sleeps 250 ms and posts a background toggle to the
        // UI thread until tickerRunning turns false.
        new Thread(this::tickLoop).start();
    }

    private void tickLoop() {
        while (tickerRunning) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            post(this::toggleBgSelected);
        }
    }

    private void toggleBgSelected() {
        bgImage.setSelected(!bgImage.isSelected());
    }

    /**
     * 获取间隔时间
     * @return 间隔时间
     */
    private long getInterruptTime() {
        // Before setStopIndex, the delay drops 10 ms per tick from the view's eighth tick, with a
        // floor of 50 ms; on the first spin, ticks 8 to 17 give 140 down to 50. After setStopIndex
        // it rises 10 ms per tick to 150, which takes ten ticks from full speed.
        tickCount ++;
        if (stopRequested) {
            tickDelay += 10;
            if (tickDelay > 150) {
                tickDelay = 150;
            }
        } else {
            if (tickCount / 8 > 0) {
                tickDelay -= 10;
            }
            if (tickDelay < 50) {
                tickDelay = 50;
            }
        }
        return tickDelay;
    }

    public boolean isSpinning(){
        return spinning;
    }

    /**
     * 转动转盘
     */
    public void startSpin() {
        // Needs panel data that allows a draw; while a spin is in progress, later calls return
        // without effect.
        if (panelData == null || !panelData.isEnableDraw()) {
            return;
        }
        if (spinStarted) return;
        if (gameListener != null) {
            gameListener.onSpinClicked();
        }
        spinStarted = true;
        spinning = true;
        stopRequested = false;
        tickDelay = 150;
        // A full rebind, so that with spinning true every cell except the highlighted one shows
        // its mask.
        adapter.notifyDataSetChanged();
        // The first tick runs at once on the calling thread; later ticks are posted.
        spinRunnable.run();
    }

    /**
     * 停止转动
     * @param index 停止的坐标位置
     */
    public void setStopIndex(int index) {
        targetIndex = index;
        stopRequested = true;
    }

    private ArrayList<PanelPrize> buildItems(NineLuckyPanelInfo data) {
        ArrayList<PanelPrize> panelPrizeList = new ArrayList<>();
        ArrayList<NineLuckyPanelInfo.NineItem> nineItemList = data.getItem();
        // List position equals grid position. The centre gets the spin-button prize and each outer
        // cell takes the item at its ring index (grid 5 takes item 3), so the data needs at least
        // eight items. At i == 4 the list holds exactly four entries, so the insert is an append.
        for (int i = 0; i < 9; i++) {
            if (i == 4) {
                panelPrizeList.add(4, new PanelPrize(1, 0, 0, 0));
            } else {
                NineLuckyPanelInfo.NineItem nineItem = nineItemList.get(toDataIndex(i));
                panelPrizeList.add(new PanelPrize(0, nineItem.getId(), nineItem.getReward(), nineItem.getType()));
            }
        }
        return panelPrizeList;
    }

    private int toDataIndex(int gridIndex) {
        switch (gridIndex) {
            case 3:
                return 7;
            case 4:
                return -1;
            case 5:
                return 3;
            case 7:
                return 5;
            case 8:
                return 4;
        }
        return gridIndex;
    }

    private int toGridIndex(int dataIndex) {
        switch (dataIndex) {
            case 3:
                return 5;
            case 4:
                return 8;
            case 5:
                return 7;
            case 7:
                return 3;
        }
        return dataIndex;
    }

    /**
     *  adapter
     */
    private class PanelAdapter extends BaseQuickAdapter {

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object item) {
            bindHolder((BindingViewHolder<PanelPrize, ? extends ViewDataBinding>) baseViewHolder, (PanelPrize) item);
        }

        PanelAdapter(@Nullable List<PanelPrize> data) {
            super(data);
        }

        protected BindingViewHolder<PanelPrize, ? extends ViewDataBinding> createHolder(ViewGroup parent, int viewType) {
            // View type 1 gets the spin button; every other type gets a prize cell.
            if (viewType == 1) {
                return new SpinButtonHolder(SpinButtonItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            } else {
                return new RewardItemHolder(RewardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        }

        protected void bindHolder(BindingViewHolder<PanelPrize, ? extends ViewDataBinding> baseViewHolder, PanelPrize item) {
            baseViewHolder.bind(item);

        }
    }

    /**
     * 奖励holder
     */
    private class RewardItemHolder extends BindingViewHolder<PanelPrize, RewardItemBinding> {

        public RewardItemHolder(RewardItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(PanelPrize panelPrize) {
            super.bind(panelPrize);
            int currentIndex = getAdapterPosition();
            // Bonus 1 picks the diamond icon and bonus 2 the gem icon, each switching to its large
            // form at weight 50 (50 is large, 49 is not); any other bonus shows the empty icon.
            if (panelPrize.getBonus() == 1) {
                binding.iconImage.setImageResource(panelPrize.getWeight() >= 50
                        ? R.drawable.icon_nine_lucky_diamond_huge
                        : R.drawable.icon_nine_lucky_diamond);
            } else if (panelPrize.getBonus() == 2) {
                binding.iconImage.setImageResource(panelPrize.getWeight() >= 50
                        ? R.drawable.icon_nine_lucky_gems_huge
                        : R.drawable.icon_nine_lucky_gems);
            } else {
                binding.iconImage.setImageResource(R.drawable.icon_nine_lcuky_empty);
            }
            binding.amountText.setText(String.valueOf(panelPrize.getWeight()));
            boolean selected = currentIndex == toGridIndex(selectedIndex);
            itemView.setSelected(selected);
            // Only before the first spin are all masks hidden; during and after a spin, only the
            // highlighted cell is unmasked.
            if ((selectedIndex == -1 && !spinning) || selected) {
                binding.maskView.setVisibility(View.GONE);
            } else {
                binding.maskView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 转动按钮holder
     */
    private class SpinButtonHolder extends BindingViewHolder<PanelPrize, SpinButtonItemBinding> {

        public SpinButtonHolder(SpinButtonItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(PanelPrize panelPrize) {
            super.bind(panelPrize);
            int currentIndex = getAdapterPosition();
            itemView.setOnClickListener(this::onItemClick);
            updateCountText();
            itemView.setSelected(currentIndex == toGridIndex(selectedIndex));

            if (loadingAd) {
                binding.countText.setVisibility(View.INVISIBLE);
                binding.loadingView.setVisibility(View.VISIBLE);
                binding.spinButton.setEnabled(false);
            } else {
                binding.spinButton.setEnabled(true);
                binding.loadingView.setVisibility(View.GONE);
                binding.countText.setVisibility(View.VISIBLE);
            }
        }

        private void onItemClick(View v) {
            // When a draw is allowed, the tap only asks the host for an ad; the host starts the
            // spin, not this holder.
            if (panelData.isEnableDraw()) {
                if (gameListener != null) {
                    gameListener.onAdNeeded();
                }
            } else {
                SuccessToast.showToast(context.getString(R.string.nine_lucky_exhausted));
            }
        }

        private void updateCountText() {
            // Shows plays against the limit, for example "2/5".
            binding.countText.setText(panelData.getPlayCount() + "/" + panelData.getMaxPlayCount());
        }
    }
}
