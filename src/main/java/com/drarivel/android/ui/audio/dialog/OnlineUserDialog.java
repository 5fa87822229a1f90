/*
 * Shows a paged, pull-to-refresh list of the users currently online in a room and reports a tapped
 * user to a listener. onViewCreated reads the room id, builds the adapter in initView, then starts
 * a refresh; pull-to-refresh and scroll-to-end both go through loadData, which sets the page
 * number before requestOnlineUsers fires the network call. Results arrive on the main thread in
 * onOnlineUsersLoaded or onLoadError, which update the adapter's load-more footer and switch the
 * state view between loading, content, empty and error. The one pending request is held in
 * disposable and released on completion, failure or dismiss.
 */
package com.drarivel.android.ui.audio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.base.recyclerview.view.MultiStateView;
import com.drarivel.android.databinding.DialogOnlineUserBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.OnlineUsersResponse;
import com.drarivel.android.network.bean.OnlineUsersResponse.OnlineUserInfo;
import com.drarivel.android.ui.audio.adapter.GiftRankAdapter;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.LoadMoreView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class OnlineUserDialog extends BaseDialogFragment<DialogOnlineUserBinding> {

  /**
   * Told about row taps; may be null, in which case a tap only logs the analytics event.
   */
  private OnUserItemClickListener listener;

  private long roomId;
  private GiftRankAdapter adapter;
  private Disposable disposable;
  /**
   * One-based page number sent with each request; each page asks for 20 users.
   */
  private int page = 1;

  public void setDismissListener(OnUserItemClickListener listener) {
    this.listener = listener;
  }

  public static OnlineUserDialog newInstance(FragmentManager fragmentManager, long roomId) {
    OnlineUserDialog dialog = new OnlineUserDialog();
    dialog.setFragmentManager(fragmentManager);
    Bundle bundle = new Bundle();
    bundle.putLong("intent_room_id", roomId);
    dialog.setArguments(bundle);
    return dialog;
  }

  public OnlineUserDialog show() {
    showDialog(fragmentManager);
    return this;
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_online_user;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Bundle bundle = getArguments();
    if (bundle != null) {
      roomId = bundle.getLong("intent_room_id");
    }
    // initView must run first because requestOnlineUsers reads adapter.getItemCount() and would
    // fail on a null adapter.
    initView();
    loadData(true);
  }

  /**
   * A refresh resets to page 1; load-more advances the page before the request, and onLoadError
   * steps it back if that request fails.
   */
  private void loadData(boolean isRefresh) {
    if (isRefresh) {
      page = 1;
    } else {
      page++;
    }
    requestOnlineUsers(roomId, isRefresh);
  }

  private void requestOnlineUsers(long roomId, boolean refresh) {
    // While a refresh is running or rows are already shown, the state view stays hidden (content
    // state); only a first load on an empty list shows the loading state.
    if (binding.refreshLayout.isRefreshing() || adapter.getItemCount() > 0) {
      binding.stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    } else {
      binding.stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    // Each call sends a fresh random UUID and the current time with the room id, page and page
    // size 20; the work runs on the io scheduler and results come back on the main thread so the
    // callbacks can touch views.
    disposable = ApiClient.getApi()
        .onlineUsers(
            UUID.randomUUID().toString(),
            System.currentTimeMillis(),
            roomId, page, 20)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            stringIBaseResponse -> onOnlineUsersLoaded(refresh, stringIBaseResponse),
            throwable -> onLoadError(throwable));
  }

  private void onOnlineUsersLoaded(boolean refresh, IBaseResponse<OnlineUsersResponse> stringIBaseResponse)
      throws Exception {
    // A response with an empty user list still stops the refresh spinner; on load-more it ends
    // load-more.
    if (ObjectUtils.isNotEmpty(stringIBaseResponse)) {
      if (refresh) {
        adapter.setNewData(stringIBaseResponse.getData().getOnlineUsers());
      } else {
        // A non-empty page is appended; an empty page means there is nothing more to load.
        if (ObjectUtils.isNotEmpty(stringIBaseResponse.getData().getOnlineUsers())){
          adapter.addData((Collection) stringIBaseResponse.getData().getOnlineUsers());
        }else{
          adapter.loadMoreEnd();
        }
      }
      binding.refreshLayout.setRefreshing(false);
      if (adapter != null) {
        // After an empty load-more page loadMoreEnd has already run, so loadMoreComplete is
        // skipped to keep the footer in its end state; e.g. page 3 returning no users ends
        // load-more, while page 3 returning 20 users completes it.
        if (refresh || ObjectUtils.isNotEmpty(stringIBaseResponse.getData().getOnlineUsers())) {
          adapter.loadMoreComplete();
        }
        if (adapter.getItemCount() > 0) {
          binding.stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
          // No rows after a successful load shows the empty state.
          binding.stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
      }
    }
    // Releases the finished request so the field no longer holds a live subscription.
    RxUtils.disposeQuietly(disposable);
  }

  private void onLoadError(Throwable throwable) throws Exception {
    // On error, rows already loaded stay visible; an empty list shows the error state.
    binding.refreshLayout.setRefreshing(false);
    // Only a load-more can leave page above 1, since a refresh resets it to 1; e.g. a failed
    // request for page 3 drops page back to 2, so the next scroll retries page 3, and the footer
    // shows the failure.
    if (page > 1) {
      page--;
      adapter.loadMoreFail();
    }
    if (adapter.getItemCount() > 0) {
      binding.stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    } else {
      binding.stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    RxUtils.disposeQuietly(disposable);
  }

  /**
   * Binds the adapter to the list, turns on load-more with a custom footer, and routes load-more
   * to loadData(false) and pull-to-refresh to loadData(true).
   */
  private void initView() {
    adapter = new GiftRankAdapter();
    binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(SocialApplication.getAppContext()));
    adapter.bindToRecyclerView(binding.recyclerView);
    adapter.setEnableLoadMore(true);
    adapter.setLoadMoreView(new LoadMoreView());
    adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
    binding.refreshLayout.setOnRefreshListener(this::refresh);
    adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener)
        (baseQuickAdapter, view, position) ->
            onItemClick(baseQuickAdapter, view, position));
  }

  private void loadMore() {
    loadData(false);
  }

  private void refresh() {
    loadData(true);
  }

  /**
   * Ignores taps on an empty list or a null entry; otherwise passes the room id, the user id and
   * the full user record to the listener, then logs the analytics event whether or not a listener
   * is set.
   */
  private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    List<OnlineUserInfo> onlineUsers = baseQuickAdapter.getData();
    if (onlineUsers.size() == 0) {
      return;
    }
    OnlineUserInfo userInfo = onlineUsers.get(position);
    if (userInfo == null) {
      return;
    }

    if (listener != null) {
      listener.userItemClickListener(roomId, userInfo.getUserId(), userInfo);
    }
    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_online_chart_view_profile");
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Disposing here stops a response that arrives after dismissal from reaching callbacks that
    // use the binding.
    RxUtils.disposeQuietly(disposable);
  }

  public interface OnUserItemClickListener {
    void userItemClickListener(long roomId, long userId, OnlineUserInfo userInfo);
  }
}
