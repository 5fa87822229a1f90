/*
 * Shows the non-VIP square list: a swipe-refresh RecyclerView fed by a SquarePresenter in pages of
 * 20 rows, with 0 as the sex argument. initView builds the adapter and starts the first refresh,
 * and the presenter's callbacks then update the adapter and the page counter. Row taps open
 * DetailsActivity. Two EventBus handlers react to a say-hi by marking the row as greeted, logging
 * the event to both trackers and offering a dialog whose button opens the chat.
 */
package com.drarivel.android.ui.square.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.databinding.SwipeRecyclerBinding;
import com.drarivel.android.firebase.FirebaseTracker;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.SquareResponse;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.CallEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.square.SquareImItem;
import com.drarivel.android.ui.square.adapter.SquareAdapter;
import com.drarivel.android.ui.square.contract.SquareContract;
import com.drarivel.android.ui.square.presenter.SquarePresenter;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.TransUtil;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;
import com.cloud.im.model.IMUser;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;

public class NoVipSquareFragment extends BaseFragment implements SquareContract.SquareView {

    private SquareAdapter adapter;
    /**
     * Number of the last page added to the list: a refresh resets it to 1 and each non-empty
     * load-more reply raises it by one.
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
        adapter = new SquareAdapter();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getHostActivity(), 1, false);

        adapter.setLoadMoreView(new CustomLoadMoreView());
        // After binding, the item animator's change duration is set to 0 and change animations are
        // turned off, so the payload-driven notifyItemChanged from a say-hi redraws the row in
        // place without a cross-fade.
        adapter.bindToRecyclerView(((SwipeRecyclerBinding) binding).recyclerView);

        ((SwipeRecyclerBinding) binding).recyclerView.setLayoutManager(layoutManager);
        ((SwipeRecyclerBinding) binding).recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) ((SwipeRecyclerBinding) binding).recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnLoadMoreListener(this::loadMore, ((SwipeRecyclerBinding) binding).recyclerView);

        ((SwipeRecyclerBinding) binding).refreshLayout.setOnRefreshListener(this::refresh);

        // The first load goes through the same refresh path as a swipe, asking for page 1.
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
     * Acts only when the list has data and the tapped row contains v_bg. When TransUtil.canTrans()
     * holds, the head picture URL goes along in a one-element array; otherwise the overload
     * without it is used. Both calls pass the row position and 1003.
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
     * A refresh sets page to 1 and asks for page 1. A load-more asks for page + 1, but with an
     * empty list page is first forced to 0, so the request is still for page 1. Example: after a
     * refresh page is 1, a load-more requests 2, a non-empty reply raises page to 2, and the next
     * load-more requests 3; an empty reply leaves page unchanged.
     */
    private void requestData(boolean refresh) {
        if (refresh)
            page = 1;
        else if (adapter.getData().size() == 0)
            page = 0;
        ((SquareContract.SquarePresenter) presenter).requestList(refresh ? page : page + 1, 20,0, refresh);
    }


    protected SquareContract.SquarePresenter newPresenter() {
        return new SquarePresenter();
    }

    /**
     * Ends both the swipe spinner and the load-more footer's loading state in one call; the null
     * check covers a call that arrives before initRecycler has created the adapter.
     */
    @Override
    public void stopRefresh() {
        ((SwipeRecyclerBinding) binding).refreshLayout.setRefreshing(false);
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
        // A null or empty first page leaves the rows already shown in place instead of clearing
        // them; page is not changed here because requestData already set it to 1.
        ArrayList<SquareResponse> mData = response.getData();
        if (mData != null && mData.size() > 0) {
            adapter.setNewData(mData);
        }
    }

    @Override
    public void onMoreDataLoaded(IBaseResponse<ArrayList<SquareResponse>> response) {
        // Only a non-empty page advances page; a null or empty one calls loadMoreEnd so the
        // adapter stops asking for more.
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
     * Handles the SquareImItem posted by the adapter's say-hi tap. Both square fragments declare a
     * handler for this event, so the visibility guard keeps a hidden fragment from applying a
     * position that came from the other list. getCount, getTimestamp and getSession return the
     * position, user id and chat target the adapter put in.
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
                // Marks the row as greeted and rebinds it with a payload; with change animations
                // off, the button switches to the message icon without a flash.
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
     * Starts the chat from the application context, so it needs no reference to the fragment when
     * the dialog button is tapped later.
     */
    private static void openChat(final long userId, final IMUser targetUser, @NonNull View view) {
        IMChatActivity.startChat(SocialApplication.getAppContext(), userId, targetUser);
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        // Reacts only to CallEvent state 1003 and has no visibility guard; the event's type value
        // is used as the row position, so it must be a valid index into this adapter's data.
        if (event != null && event.getState() == 1003) {
            final int position = event.getType();
            final long userId = event.getUserId();
            final IMUser targetUser = event.getTargetUser();
            if (adapter != null) {
                adapter.getData().get(position).setIsSayHi(1);
                adapter.notifyItemChanged(position, "payload");
            }
            // The same "sayhi" name goes to both trackers before the dialog is shown, matching the
            // SquareImItem path.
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
        return R.layout.fragment_square_no_vip;
    }


}
