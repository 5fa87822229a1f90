/*
 * Shows a paged list of users from SeeMeResponse, each row with a head picture, name and age,
 * online status and a chat button. requestData asks the presenter from createSeeYouPresenter for
 * pages of 20, driven by the first load, pull-to-refresh and load-more. Results arrive through the
 * SeeYouView callbacks: onDataLoaded appends a page, onMoreLoaded replaces the list, and
 * finishRefresh stops both spinners. The inner SeeMeAdapter inflates each row and binds it through
 * SeeMeViewHolder, which opens a chat screen or a details screen on a click.
 */
package com.drarivel.android.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.recyclerview.BaseBindingViewHolder;
import com.drarivel.android.databinding.ActivitySeeMeBinding;
import com.drarivel.android.databinding.ItemFollowBinding;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.SeeMeResponse;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.message.contract.SeeYouContracts;
import com.drarivel.android.ui.message.presenter.SeeYouListPresenter;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Binds ActivitySeeMeBinding and implements the view side of SeeYouContracts.
 */
public class SeeMeActivity extends BaseActivity2<ActivitySeeMeBinding, SeeYouContracts.SeeYouContract> implements SeeYouContracts.SeeYouView {
    /**
     * Number of the last page that loaded with items; starts at 1.
     */
    private int page = 1;
    private SeeMeAdapter adapter;

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        // Delegates to the protected factory so a subclass can supply another presenter.
        return createSeeYouPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SeeMeActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected SeeYouContracts.SeeYouContract createSeeYouPresenter() {
        return new SeeYouListPresenter();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void initViews() {
        initBaseViews();
        binding.backButton.setOnClickListener(this::onBackClick);
        // Must stay a refresh request: it runs before the adapter exists, and only the load-more
        // branch reads the adapter.
        requestData(true);
        initRecyclerView();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initRecyclerView() {
        adapter = new SeeMeAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Uses the application context so the layout manager does not hold this activity.
        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));

        binding.recyclerView.setAdapter(adapter);
        // The adapter calls loadMore when the list reaches its load-more footer.
        adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);

        binding.refreshLayout.setOnRefreshListener(this::refresh);
    }

    private void loadMore() {
        requestData(false);
    }

    private void refresh() {
        requestData(true);
    }

    private void requestData(boolean isRefresh) {
        // Same paging rule as the follow list: a refresh or an empty adapter resets to page 1,
        // otherwise the next page is asked for, with 20 items per page; page only advances once
        // that page has loaded.
        if (isRefresh) page = 1;
        else if (adapter.getData().size() == 0) page = 0;
        presenter.loadSeeYou(isRefresh ? page : page + 1, 20, isRefresh);
    }

    @Override
    public void finishRefresh() {
        binding.refreshLayout.setRefreshing(false);
        // The null check covers a call made before initRecyclerView has run.
        if (adapter != null)
            adapter.loadMoreComplete();
    }

    @Override
    public void onMoreLoaded(IBaseResponse<SeeMeResponse> response) {
        // Replaces the adapter's whole list rather than adding to it.
        adapter.setNewData(response.getData().getViewMeList());
    }

    @Override
    public void onDataLoaded(IBaseResponse<SeeMeResponse> response) {
        ArrayList<SeeMeResponse.SeeMe> followMes = response.getData().getViewMeList();
        // An empty or null list is passed to adapter.loadMoreEnd() rather than appended.
        if (followMes == null || followMes.size() <= 0) {
            adapter.loadMoreEnd();
        } else {
            page++;
            // the Collection cast selects the appending overload
            adapter.addData((Collection) followMes);
        }
    }

    @Override
    public Context getContext() {
        // Returns the context field inherited from the base activity.
        return context;
    }

    /**
     * Empty, so the presenter's show and hide loading calls do nothing on screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_see_me;
    }

    /**
     * Inner, not static, so each instance belongs to this activity; it creates one SeeMeViewHolder
     * per row and hands each item to it.
     */
    class SeeMeAdapter extends BaseQuickAdapter<SeeMeResponse.SeeMe, SeeMeAdapter.SeeMeViewHolder> {

        public SeeMeAdapter() {
            // Passing null starts the adapter with no items; rows arrive through addData or
            // setNewData.
            super(null);
        }

        @Override
        public SeeMeViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return new SeeMeViewHolder(ItemFollowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        protected void convert(SeeMeViewHolder holder, SeeMeResponse.SeeMe data) {
            // All row binding lives in the view holder.
            holder.bind(data);
        }

        /**
         * Binds one SeeMe item to an ItemFollowBinding row.
         */
        public class SeeMeViewHolder extends BaseBindingViewHolder<SeeMeResponse.SeeMe, ItemFollowBinding> {
            public SeeMeViewHolder(ItemFollowBinding binding) {
                super(binding);
            }

            @Override
            public void bind(SeeMeResponse.SeeMe data) {
                super.bind(data);
                // Glide loads the head picture with the AUTOMATIC disk cache strategy.
                Glide.with(binding.imgHead).load(data.getHeadPic()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.imgHead);
                // The row text is the user name, then the common_separate string, then the age.
                String nameAge = data.getUserName() + ResourceUtils.getResources2().getString(R.string.common_separate) + data.getAge();
                binding.tvContent.setText(nameAge);

                // Chooses the online or offline status drawable from isOnLine.
                if (data.isOnLine()) {
                    binding.imStatus.setImageResource(R.drawable.bg_status_online);
                } else {
                    binding.imStatus.setImageResource(R.drawable.unline_state_bg);
                }

                // Both listeners are set again on every bind because rows are recycled; each
                // lambda captures the item bound now, so a click acts on the user that is shown.
                binding.imChat.setOnClickListener(view -> openChat(data, view));
                itemView.setOnClickListener(view -> openDetails(data, view));
            }

            private void openChat(SeeMeResponse.SeeMe data, View view) {
                // Starts the chat with the application context, the user id and the item converted
                // by MessageConverter.
                IMChatActivity.startChat(SocialApplication.getAppContext(), data.getUserId(), MessageConverter.toChatMessage(data));
            }

            private void openDetails(SeeMeResponse.SeeMe data, View view) {
                // Both branches pass the user id, -1 and 1010; only the RTL branch also passes the
                // head picture as a one-element array.
                if (DeviceUtils.isRtlSupported()) {
                    DetailsActivity.start(SocialApplication.getAppContext(), data.getUserId(), -1, new String[]{data.getHeadPic()}, 1010);
                } else {
                    DetailsActivity.start(SocialApplication.getAppContext(), data.getUserId(), -1, 1010);
                }
            }
        }
    }
}
