/*
 * Shows a paged list of gift records for one room, with pull-to-refresh and load-more. The room id
 * comes from the arguments; loadData resets or advances pageIndex, and requestRecords fetches that
 * page of 20 off the main thread, then on the main thread replaces the list, appends to it or ends
 * paging, and sets the multi-state view to content, empty or error. One disposable field holds the
 * current request and is disposed after each result and on dismiss. Tapping a row passes the room
 * id and that row's user id to the listener.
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
import com.drarivel.android.databinding.DialogRecordsDialogBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.GiftRecord;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.audio.adapter.PropAdapter;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RecordsDialog extends BaseDialogFragment<DialogRecordsDialogBinding> {
    /**
     * Set through setDismissListener and called on row taps; it may stay null, in which case taps
     * are ignored.
     */
    private ItemClickListener listener;
    private PropAdapter adapter;
    /**
     * Holds only the latest request; each new request overwrites it.
     */
    private Disposable disposable;
    private long roomId;
    /**
     * 1-based page number sent with each request; refresh resets it to 1 and load-more adds 1, so
     * two load-mores after a refresh ask for page 3.
     */
    private int pageIndex = 1;

    public void setDismissListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public static RecordsDialog newInstance(FragmentManager fragmentManager, long roomId) {
        RecordsDialog recordDialog = new RecordsDialog();
        recordDialog.setFragmentManager(fragmentManager);
        Bundle bundle = new Bundle();
        bundle.putLong("intent_room_id", roomId);
        recordDialog.setArguments(bundle);
        return recordDialog;
    }

    public RecordsDialog showDialog() {
        showDialog(fragmentManager);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_records_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getLong("intent_room_id");
        }
        initView();
        loadData(true);
    }

    private void loadData(boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        requestRecords(roomId,refresh);
    }

    private void requestRecords(long roomId,boolean refresh) {
        // The full-screen loading state appears only on a first load with nothing shown and no
        // pull-refresh spinner; otherwise the content stays visible while the request runs.
        if (!binding.refreshLayout.isRefreshing() && adapter.getItemCount() <= 0) {
            binding.loadingView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        } else {
            binding.loadingView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        // Each call sends a fresh random UUID and the current time in milliseconds with the room
        // id, the page and a page size of 20; results arrive on the main thread.
        disposable = ApiClient.getApi().records(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId, pageIndex, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onRecordsLoaded((IBaseResponse<GiftRecord>)o);
            }

            public void onRecordsLoaded(IBaseResponse<GiftRecord> response) throws Exception {
                // Empty or missing data ends load-more, or clears the list on refresh.
                if (ObjectUtils.isNotEmpty(response) && ObjectUtils.isNotEmpty(response.getData().getList())) {
                    // A refresh replaces everything, so records from older pages are dropped.
                    if (refresh) {
                        adapter.setNewData(response.getData().getList());
                    } else {
                        if (response.getData().getList().size() > 0) {
                            // Load-more appends the new page after the rows already shown.
                            adapter.addData((Collection) response.getData().getList());
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                    binding.refreshLayout.setRefreshing(false);
                    if (adapter != null) {
                        // Clears the load-more footer's loading state so the next scroll to the
                        // end can request another page.
                        adapter.loadMoreComplete();
                        if (adapter.getItemCount() > 0) {
                            binding.loadingView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        } else {
                            binding.loadingView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    }
                } else {
                    if (refresh) {
                        // Clearing with null leaves the adapter empty, which the check below turns
                        // into the empty state.
                        adapter.setNewData(null);
                    } else {
                        adapter.loadMoreEnd();
                    }
                    binding.refreshLayout.setRefreshing(false);
                    if (adapter.getItemCount() > 0) {
                        binding.loadingView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    } else {
                        binding.loadingView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                }

                // The request has finished, so its subscription is released here.
                RxUtils.disposeQuietly(disposable);
            }
        }, this::onRecordsError);
    }

    /**
     * Keeps existing items visible on failure; the error state only when nothing was loaded.
     */
    private void onRecordsError(Throwable throwable) throws Exception {
        binding.refreshLayout.setRefreshing(false);
        // Undoes the increment from loadData so a retried load-more asks for the same page again;
        // a failed refresh keeps pageIndex at 1.
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
        if (adapter.getItemCount() > 0) {
            binding.loadingView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            binding.loadingView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        RxUtils.disposeQuietly(disposable);
    }


    /**
     * Must run before the first loadData, since requestRecords reads the adapter's item count.
     */
    private void initView() {
        adapter = new PropAdapter();
        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(SocialApplication.getAppContext()));
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter calls loadMore when the RecyclerView reaches its end, which runs
        // loadData(false).
        adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onItemClick);
    }

    private void loadMore() {
        loadData(false);
    }

    private void refresh() {
        loadData(true);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        List<GiftRecord.RecordItem> data = adapter.getData();
        // Guards an empty list; a non-empty list still relies on i being a valid position.
        if (data.size() == 0) return;
        GiftRecord.RecordItem listBean = data.get(i);
        if (listBean == null) return;
        ItemClickListener itemClickListener = this.listener;
        if (itemClickListener != null) {
            itemClickListener.userItemClickListener(roomId, listBean.getUserId());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops an in-flight request so its callbacks do not touch the view after dismissal.
        RxUtils.disposeQuietly(disposable);
    }

    public interface ItemClickListener {
        void userItemClickListener(long roomId, long itemId);
    }
}
