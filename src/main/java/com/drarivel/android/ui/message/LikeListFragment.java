/*
 * Shows the list of users who liked the current user, above which sits a header with a horizontal
 * strip of profile viewers and a five-column grid of likers. The list supports pull-to-refresh and
 * load-more. loadData asks the presenter for pages of 20, and results come back through the
 * LikeView methods: showLikes replaces the list, showMoreLikes appends and moves the page counter,
 * and showHeader and showGifts fill the two header sections. Both sections share one lazily
 * inflated header binding, which is attached to the list adapter only once. String events from
 * EventBus trigger a reload or open the subscription screen.
 */
package com.drarivel.android.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.databinding.FragmentLikeListBinding;
import com.drarivel.android.databinding.ListHeaderBinding;
import com.drarivel.android.network.bean.FollowMeResponse;
import com.drarivel.android.network.bean.FollowResponse;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.SeeMeResponse;
import com.drarivel.android.ui.message.adapter.FriendAdapter;
import com.drarivel.android.ui.message.adapter.LikeMeAdapter;
import com.drarivel.android.ui.message.adapter.SeeMeAdapter;
import com.drarivel.android.ui.message.contract.LikeContract;
import com.drarivel.android.ui.message.presenter.MessageListPresenter;
import com.drarivel.android.ui.pay.SubscriptionPrefs;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class LikeListFragment extends BaseFragment implements LikeContract.LikeView {

    /**
     * Main list adapter; when its data is empty, loadData restarts from page 1 even for a
     * load-more call.
     */
    private FriendAdapter likeAdapter;
    /**
     * Liker grid adapter, created on the first non-empty liker data; later calls only replace its
     * data.
     */
    private LikeMeAdapter gridAdapter;
    /**
     * Viewer strip adapter, created on the first non-empty viewer data; later calls only replace
     * its data.
     */
    private SeeMeAdapter horizontalAdapter;

    /**
     * Header view shared by the viewer and liker sections; whichever bind method runs first
     * inflates it.
     */
    private ListHeaderBinding binding;

    /**
     * This is a 1-based page index. A refresh or an empty list resets it to 1. A load-more call
     * requests the next page and advances it only when that page arrives with data.
     */
    private int page = 1;

    /**
     * Page number of the latest loadLikes request. It is copied into page only when showMoreLikes
     * gets a non-empty list, so with page 2 a load-more asks for 3, and an empty reply leaves page
     * at 2.
     */
    private int requestedPage = 1;

    @Override
    protected BaseContract.Presenter createPresenter() {
        // Routes through createLikePresenter, so a subclass can supply a different LikePresenter.
        return createLikePresenter();
    }

    public static LikeListFragment newInstance() {

        // No arguments are put in the bundle; it exists so setArguments has a non-null value.
        Bundle args = new Bundle();

        LikeListFragment fragment = new LikeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {

        setupList();
    }

    /**
     * The load-more listener is bound to the same RecyclerView the adapter is set on. The first
     * page, with both header sections, is requested as soon as the list is ready.
     */
    private void setupList() {
        likeAdapter = new FriendAdapter();
        likeAdapter.setEnableLoadMore(true);
        likeAdapter.setLoadMoreView(new CustomLoadMoreView());

        ((FragmentLikeListBinding) fragmentBinding).recyclerView.setLayoutManager(new CustomLinearLayoutManager(getHostContext()));
        ((FragmentLikeListBinding) fragmentBinding).recyclerView.setAdapter(likeAdapter);
        likeAdapter.setOnLoadMoreListener(this::loadMore, ((FragmentLikeListBinding) fragmentBinding).recyclerView);
        ((FragmentLikeListBinding) fragmentBinding).refreshLayout.setOnRefreshListener(this::refresh);

        loadData(true);
    }

    private void loadMore() {
        loadData(false);
    }

    private void refresh() {
        loadData(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_like_list_fragment;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();

        loadData(true);
    }

    @Override
    protected void onReleased() {
        super.onReleased();
    }

    public void loadData(boolean refresh) {
        // A refresh or an empty list resets to page 1 and also reloads both header sections, 20
        // entries each. Otherwise only the next likes page is asked for: with page 3 and items
        // shown, a load-more requests page 4 and leaves the header alone. An empty list with
        // refresh false still asks for page 1, but passes false on to loadLikes.
        if (refresh || likeAdapter.getData().size() == 0) {
            page = 1;

            ((LikeContract.LikePresenter) presenter).loadFollowMe(page, 20);
            ((LikeContract.LikePresenter) presenter).loadSeeMe(page, 20);
            requestedPage = page;
        } else {
            // This requests the next page. The counter moves only once that page arrives.
            requestedPage = page + 1;
        }

        ((LikeContract.LikePresenter) presenter).loadLikes(requestedPage, 20, refresh);
    }

    /**
     * Overridable factory; the default is a MessageListPresenter.
     */
    protected LikeContract.LikePresenter createLikePresenter() {
        return new MessageListPresenter();
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void hideEmpty() {

    }

    @Override
    public void finishRefresh() {
        ((FragmentLikeListBinding) fragmentBinding).refreshLayout.setRefreshing(false);
        if (likeAdapter != null) {
            likeAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showLikes(IBaseResponse<ArrayList<FollowResponse>> response) {
        // show list
        likeAdapter.setNewData(response.getData());
        ((FragmentLikeListBinding) fragmentBinding).recyclerView.scrollToPosition(0);
    }

    @Override
    public void showMoreLikes(IBaseResponse<ArrayList<FollowResponse>> response) {
        ArrayList<FollowResponse> list = response.getData();
        if (list != null && list.size() > 0) {
            likeAdapter.addData((Collection) list);
            page = requestedPage;
        } else {
            likeAdapter.loadMoreEnd();
        }
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void showGifts(IBaseResponse<FollowMeResponse> response) {
        bindGifts(response);
        ((FragmentLikeListBinding) fragmentBinding).recyclerView.scrollToPosition(0);
    }

    @Override
    public void showHeader(IBaseResponse<SeeMeResponse> response) {
        bindHeader(response);
    }


    /**
     * A null response changes nothing, and neither does an empty viewer list, since the section is
     * left as it was. Otherwise the section is shown and the list is passed through
     * limitAndReverse. The strip uses a reversed, stack-from-end horizontal layout. The header
     * root is added at index 0 only when it has no parent yet, so it is not attached twice if
     * bindGifts got there first.
     */
    private void bindHeader(IBaseResponse<SeeMeResponse> response) {
        if (response == null) {
            return;
        }

        SeeMeResponse seeMe = response.getData();
        ArrayList<SeeMeResponse.SeeMe> seeMes = seeMe.getViewMeList();
        if (seeMes != null && seeMes.size() > 0) {
            if (binding == null) {
                binding = ListHeaderBinding.inflate(getLayoutInflater(), null, false);
            }

            binding.seeMeSection.setVisibility(View.VISIBLE);
            // The new-count label stays hidden until the new-viewer count below decides whether it
            // shows.
            binding.seeMeCountText.setVisibility(View.INVISIBLE);

            seeMes = MessageListHelper.limitAndReverse(seeMes);
            if (horizontalAdapter != null) {
                horizontalAdapter.setNewData(seeMes);
            } else {
                horizontalAdapter = new SeeMeAdapter();

                LinearLayoutManager layoutManager =
                    new LinearLayoutManager(getHostContext(), LinearLayoutManager.HORIZONTAL, false);
                layoutManager.setReverseLayout(true);
                layoutManager.setStackFromEnd(true);
                binding.horizontalRecycler.setLayoutManager(layoutManager);
                horizontalAdapter.bindToRecyclerView(binding.horizontalRecycler);
                horizontalAdapter.setNewData(seeMes);

                if (binding.getRoot().getParent() == null) {
                    likeAdapter.addHeaderView(binding.getRoot(), 0);
                }
            }

            if (seeMe.getNewCount() > 0) {
                binding.seeMeCountText.setVisibility(View.VISIBLE);
                // Counts of 99 or more show as "99+", so 120 gives "99+" and 42 gives "42".
                String newCount = seeMe.getNewCount() >= 99 ? "99+" : String.valueOf(seeMe.getNewCount());
                binding.seeMeCountText.setText(ResourceUtils.getFormattedString(R.string.tv_new_add, newCount));
            } else {
                binding.seeMeCountText.setVisibility(View.INVISIBLE);
            }

            binding.seeMeTotalText.setText(String.valueOf(seeMe.getTotalCount()));

            // A static method reference, so the listener holds no reference to this fragment.
            binding.seeMeContainer.setOnClickListener(LikeListFragment::openSeeMe);
        }
    }

    private static void openSeeMe(View v) {
        // Subscribers open the viewer screen directly. Everyone else gets an
        // EVENT_SHOW_SUBSCRIPTION post, which onMessageEvent answers by opening the subscription
        // screen.
        if (SubscriptionPrefs.isSubscribed()) {
            SeeMeActivity.start(SocialApplication.getAppContext());
        } else {
            EventBus.getDefault().post("EVENT_SHOW_SUBSCRIPTION");
        }
    }

    /**
     * A null response changes nothing. A non-empty liker list shows the grid section, after
     * addLikeHeader has been applied using the liked-me count. An empty or null list hides the
     * section if the header already exists. The header root is added at index 1, and only when it
     * has no parent yet.
     */
    private void bindGifts(IBaseResponse<FollowMeResponse> response) {
        if (response == null) {
            return;
        }
        FollowMeResponse followMe = response.getData();
        ArrayList<FollowMeResponse.FollowMe> followMes = followMe.getFollowMes();
        if (followMes != null && followMes.size() > 0) {
            if (binding == null) {
                binding = ListHeaderBinding.inflate(getLayoutInflater(), null, false);
            }

            binding.giftSection.setVisibility(View.VISIBLE);
            binding.likeCountText.setVisibility(View.INVISIBLE);

            int likedMeCount = followMe.getLikedMeCount();
            followMes = MessageListHelper.addLikeHeader(followMes, likedMeCount);
            if (gridAdapter != null) {
                gridAdapter.setNewData(followMes);
            } else {
                gridAdapter = new LikeMeAdapter();

                binding.giftRecycler.setLayoutManager(new GridLayoutManager(getHostContext(), 5));
                gridAdapter.bindToRecyclerView(binding.giftRecycler);
                gridAdapter.setNewData(followMes);

                if (binding.getRoot().getParent() == null) {
                    likeAdapter.addHeaderView(binding.getRoot(), 1);
                }
            }

            if (followMe.getNewLikedMeCount() > 0) {
                binding.likeCountText.setVisibility(View.VISIBLE);
                // Same capping as the viewer count: 99 or more shows "99+".
                String newCount = followMe.getNewLikedMeCount() >= 99 ? "99+" : String.valueOf(followMe.getNewLikedMeCount());
                binding.likeCountText.setText(ResourceUtils.getFormattedString(R.string.tv_new_add, newCount));
            } else {
                binding.likeCountText.setVisibility(View.INVISIBLE);
            }
        } else {
            if (binding != null) {
                binding.giftSection.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(String event) {
        if (TextUtils.equals("REFRESH_LIKE", event)) {
            loadData(true);
        }

        if (TextUtils.equals("EVENT_SHOW_SUBSCRIPTION", event)) {
            SubscriptionActivity.startAtPosition(getHostContext(), 3);
        }
    }
}
