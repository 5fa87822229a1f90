/*
 * Shows the VIP square list and defines its own row adapter inside the fragment. The paging,
 * refresh, row-tap and say-hi event handling follow the same path as the non-VIP fragment, but
 * requests pass 3 as the sex argument, the CallEvent handler matches state 1004, and the layout is
 * fragment_square_vip. The nested VipSquareAdapter renders each SquareResponse with a gem icon and
 * coin count. Its holder sends a say-hi, posts a SquareImItem that this fragment's handler uses to
 * mark the row, and plays a scale animation that blocks repeat taps while it runs.
 */
package com.drarivel.android.ui.square.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.SquareItemBinding;
import com.drarivel.android.databinding.SwipeRecyclerListBinding;
import com.drarivel.android.firebase.FirebaseTracker;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.SquareResponse;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.CallEvent;
import com.drarivel.android.ui.home.IMCallEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.ui.square.SquareImItem;
import com.drarivel.android.ui.square.contract.SquareContract;
import com.drarivel.android.ui.square.presenter.SquarePresenter;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.TransUtil;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;
import com.cloud.im.call.CallManager;
import com.cloud.im.model.IMUser;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class VipSquareFragment extends BaseFragment implements SquareContract.SquareView {

    private VipSquareFragment.VipSquareAdapter adapter;
    /**
     * Number of the last page added to the list; refresh resets it to 1 and each non-empty
     * load-more reply adds one.
     */
    private int page = 1;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View view) {
        initRecycler();
    }

    private void initRecycler() {
        adapter = new VipSquareFragment.VipSquareAdapter();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getHostActivity(), 1, false);

        adapter.setLoadMoreView(new CustomLoadMoreView());
        // After binding, change animations are switched off, so the payload-driven
        // notifyItemChanged from a say-hi updates the row in place without a cross-fade.
        adapter.bindToRecyclerView(((SwipeRecyclerListBinding) binding).recyclerView);

        ((SwipeRecyclerListBinding) binding).recyclerView.setLayoutManager(layoutManager);
        ((SwipeRecyclerListBinding) binding).recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) ((SwipeRecyclerListBinding) binding).recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnLoadMoreListener(this::loadMore, ((SwipeRecyclerListBinding) binding).recyclerView);

        ((SwipeRecyclerListBinding) binding).refreshLayout.setOnRefreshListener(this::refresh);

        // The first load uses the refresh path and requests page 1.
        requestData(true);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onItemClick);
    }

    private void loadMore() {
        requestData(false);
    }

    private void refresh() {
        requestData(true);
    }

    /**
     * Opens details only when the list has data and the tapped row contains v_bg. When
     * TransUtil.canTrans() holds, the head picture URL is passed in a one-element array; otherwise
     * the overload without it is used. Both calls pass the position and 1003.
     */
    private void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
        View v_bg = view.findViewById(R.id.v_bg);
        ArrayList<SquareResponse> mData = (ArrayList<SquareResponse>) adapter.getData();
        if (mData.size() != 0 && v_bg != null) {
            SquareResponse item = mData.get(position);
            if (item == null) return;
            if (TransUtil.canTrans()) {
                String[] names = new String[1];
                names[0] = item.getHeadPic();
                DetailsActivity.start(SocialApplication.getAppContext(), item.getUserId(), position, names, 1003);
            } else {
                DetailsActivity.start(SocialApplication.getAppContext(), item.getUserId(), position, 1003);
            }
        }
    }


    /**
     * A refresh asks for page 1 after setting page to 1. A load-more asks for page + 1, with page
     * forced to 0 first when the list is empty, so an empty list still requests page 1. Example:
     * page 2 makes a load-more request 3, and a non-empty reply moves page to 3.
     */
    private void requestData(boolean refresh) {
        if (refresh)
            page = 1;
        else if (adapter.getData().size() == 0)
            page = 0;
        ((SquareContract.SquarePresenter) presenter).requestList(refresh ? page : page + 1, 20,3, refresh);
    }


    protected SquareContract.SquarePresenter newPresenter() {
        return new SquarePresenter();
    }

    /**
     * Clears the swipe spinner and finishes the load-more footer together; the adapter null check
     * covers a call that arrives before initRecycler runs.
     */
    @Override
    public void stopRefresh() {
        ((SwipeRecyclerListBinding) binding).refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.showErrorDialog(1000);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDataLoaded(IBaseResponse<ArrayList<SquareResponse>> response) {
        // A null or empty first page keeps whatever rows are already shown instead of clearing the
        // list.
        ArrayList<SquareResponse> mData = response.getData();
        if (mData != null && mData.size() > 0) {
            adapter.setNewData(mData);
        }
    }

    @Override
    public void onMoreDataLoaded(IBaseResponse<ArrayList<SquareResponse>> response) {
        // page advances only when rows arrive; a null or empty reply calls loadMoreEnd, so the
        // adapter stops triggering load-more.
        ArrayList<SquareResponse> mData = response.getData();
        if (mData != null && mData.size() > 0) {
            page++;
            adapter.addData((Collection<SquareResponse>) mData);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public Context getContext2() {
        return context;
    }

    /**
     * The guard drops the event unless this fragment is marked visible to the user, because the
     * non-VIP fragment also handles SquareImItem and the carried position belongs to the list that
     * posted it. getCount, getTimestamp and getSession return the position, user id and chat
     * target set by the holder.
     */
    @Subscribe
    public void onEvent(SquareImItem event) {
        if (!getUserVisibleHint()) {
            return;
        }
        if (event != null) {
            final int position = event.getCount();
            final long userId = event.getTimestamp();
            final IMUser targetUser = event.getSession();
            if (adapter != null) {
                // Sets the greeted flag and rebinds the row with a payload, so the next bind shows
                // the message icon and routes the action tap to the chat.
                adapter.getData().get(position).setIsSayHi(1);
                adapter.notifyItemChanged(position, "payload");
            }
            AnalyticsTracker.getInstance().trackEvent("sayhi");
            FirebaseTracker.getInstance().logEvent("sayhi");
            DialogUtils.showDialog(true,
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi,
                    view -> openChat(userId, targetUser, view));
        }
    }

    /**
     * Uses the application context, so tapping the dialog button later needs no reference to this
     * fragment.
     */
    private static void openChat(final long userId, final IMUser targetUser, @NonNull View view) {
        IMChatActivity.startChat(SocialApplication.getAppContext(), userId, targetUser);
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        // Only CallEvent state 1004 is handled here, with no visibility guard; the event's type
        // value is taken as the row index.
        if (event != null && event.getState() == 1004) {
            final int position = event.getType();
            final long userId = event.getUserId();
            final IMUser targetUser = event.getTargetUser();
            if (adapter != null) {
                adapter.getData().get(position).setIsSayHi(1);
                adapter.notifyItemChanged(position, "payload");
            }
            // Logs "sayhi" to both trackers, then offers the dialog whose button opens the chat
            // with the captured user.
            AnalyticsTracker.getInstance().trackEvent("sayhi");
            FirebaseTracker.getInstance().logEvent("sayhi");
            DialogUtils.showDialog(true,
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi,
                    view -> openChatFromHi(userId, targetUser, view));
        }
    }

    private static void openChatFromHi(final long userId, final IMUser targetUser, @NonNull View view) {
        IMChatActivity.startChat(SocialApplication.getAppContext(), userId, targetUser);
    }


    @Override
    public void onEmpty() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_vip;
    }


    /**
     * An inner, non-static class, so each adapter holds a reference to its fragment; it starts
     * with no data and inflates SquareItemBinding for every view type.
     */
    public class VipSquareAdapter extends BaseQuickAdapter<SquareResponse, VipSquareFragment.VipSquareAdapter.VipSquareViewHolder> {

        @Override
        public VipSquareFragment.VipSquareAdapter.VipSquareViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        protected void convert(VipSquareFragment.VipSquareAdapter.VipSquareViewHolder helper, SquareResponse item) {
            bindViewHolder(helper, item);
        }

        public VipSquareAdapter() {
            super(null);
        }

        public VipSquareFragment.VipSquareAdapter.VipSquareViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToParent false so RecyclerView attaches the row itself.
            return new VipSquareFragment.VipSquareAdapter.VipSquareViewHolder(SquareItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }


        protected void bindViewHolder(VipSquareFragment.VipSquareAdapter.VipSquareViewHolder holder, SquareResponse item) {
            holder.bind(item);
        }

        /**
         * Each holder keeps its own animating flag across binds, so a recycled holder still
         * mid-animation ignores action taps until the animator ends.
         */
        public class VipSquareViewHolder extends BindingViewHolder<SquareResponse, SquareItemBinding> {

            // blocks clicks on the action button while the say-hi animation runs
            private boolean animating;

            public VipSquareViewHolder(SquareItemBinding binding) {
                super(binding);


            }


            @Override
            public void bind(SquareResponse item) {
                super.bind(item);
                Glide.with(binding.avatar)
                        .load(item.getHeadPic())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(binding.avatar);
                // Name and age are joined by a bare comma, so userName "x" with age 24 shows as
                // "x,24".
                String name = item.getUserName() + "," + item.getAge();
                binding.textOne.setText(name);
                if (item.isOnLine()) {
                    binding.imageOne.setImageResource(R.drawable.bg_status_online);
                } else {
                    binding.imageOne.setImageResource(R.drawable.unline_state_bg);
                }

                // The gem icon is set on every bind, before the visibility decision, so it is
                // already in place whenever the coin count is shown.
                ResourceUtils.setLeftDrawable(binding.textThree, R.drawable.icon_gems);

                Glide.with(binding.imageThree)
                        .load(item.getNationalFlag())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(binding.imageThree);
                binding.textTwo.setText(item.getCountry());
                // Shows the coin count only when it is positive; zero or a negative value hides
                // the text with GONE so it takes no space.
                if (item.getCoin() > 0) {
                    binding.textThree.setVisibility(View.VISIBLE);
                    binding.textThree.setText(String.valueOf(item.getCoin()));
                } else binding.textThree.setVisibility(View.GONE);

                // Read once per bind and captured by the action listener, so the tap branch
                // reflects the flag at the last bind until the fragment's notifyItemChanged
                // rebinds the row.
                final boolean isSayHi = item.getIsSayHi() == 1;
                if (isSayHi) binding.imageTwo.setImageResource(R.drawable.img_square_message);
                else binding.imageTwo.setImageResource(R.drawable.img_square_hi);

                // Listeners are replaced on each bind, so a recycled holder never acts on an
                // earlier row's item.
                binding.imageTwo.setOnClickListener((it) -> onActionClick(isSayHi, item, it));
                binding.imageFour.setOnClickListener((it) -> postMessageEvent(item, it));
                binding.imageFive.setOnClickListener((it) -> postHiEvent(item, it));
            }

            /**
             * Ignored while the animation runs. A greeted row opens the chat. Otherwise the hi is
             * sent through CallManager, a SquareImItem is posted with the adapter position read at
             * click time plus the user id and converted chat message, and the animation starts.
             */
            private void onActionClick(boolean isHi, SquareResponse item, @NonNull View it) {
                if (animating) return;
                if (isHi) {
                    IMChatActivity.startChat(SocialApplication.getAppContext(), item.getUserId(), MessageConverter.toChatMessage(item));
                } else {
                    CallManager.getInstance().sendSayHi(item.getUserId(), MessageConverter.toChatMessage(item));
                    EventBus.getDefault().post(new SquareImItem(getAdapterPosition(), item.getUserId(), MessageConverter.toChatMessage(item)));
                    playSayHiAnimation();
                }
            }

            /**
             * Posts an IMCallEvent with 2 as its middle argument for other subscribers;
             * postHiEvent is the same with 1.
             */
            private static void postMessageEvent(SquareResponse response, @NonNull View view) {
                EventBus.getDefault().post(new IMCallEvent(response.getUserId(), 2, MessageConverter.toChatMessage(response)));
            }

            private static void postHiEvent(SquareResponse response, @NonNull View view) {
                EventBus.getDefault().post(new IMCallEvent(response.getUserId(), 1, MessageConverter.toChatMessage(response)));
            }

            /**
             * Keyframes 1, 0, 1.3, 1 over 700 ms form three equal fraction segments: shrink to 0,
             * overshoot to 1.3, settle at 1. animating turns true in onAnimationStart and false in
             * onAnimationEnd, which also runs after a cancel, so taps are never blocked for good.
             */
            private void playSayHiAnimation() {
                ValueAnimator animator = ValueAnimator.ofFloat(1, 0, 1.3f, 1);
                animator.addUpdateListener(this::applyScale);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating = false;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        animating = true;
                    }
                });
                animator.setDuration(700);
                animator.start();
            }


            private void applyScale(ValueAnimator animator) {
                // The ofFloat animator's value is a Float that the cast unboxes; scaling X and Y
                // by the same amount keeps the icon's proportions.
                float scale = (float) animator.getAnimatedValue();
                binding.imageTwo.setScaleX(scale);
                binding.imageTwo.setScaleY(scale);
                // swap to the message icon once the button has shrunk to nothing
                if (animator.getAnimatedFraction() >= 1f / 3f) binding.imageTwo.setImageResource(R.drawable.img_square_message);
            }
        }
    }
}
