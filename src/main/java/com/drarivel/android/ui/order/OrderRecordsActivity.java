/*
 * Shows the user's payment orders in a paged list with pull-to-refresh and load-more, and lets a
 * row's action button resume or retry a payment. The activity asks the order presenter for pages
 * of 20 rows, and the presenter answers through the view methods: showOrders replaces the list,
 * showMoreOrders appends to it, and showLoading, hideLoading, showError and showEmpty switch the
 * multi-state view between its loading, content, empty and error states. A repay request shows a
 * loading dialog, and its answer arrives in showRepayResult, which opens a web page for the
 * payment.
 */
package com.drarivel.android.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.recyclerview.view.MultiStateView;
import com.drarivel.android.widget.WebViewManager;
import com.drarivel.android.databinding.RefreshListBinding;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.OrderResponse;
import com.drarivel.android.network.bean.PaymentRepay;
import com.drarivel.android.ui.order.adapter.OrderRecordsAdapter;
import com.drarivel.android.ui.order.contract.OrderContract;
import com.drarivel.android.ui.order.presenter.OrderPresenter;
import com.drarivel.android.ui.pay.PayActivity;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;
import com.drarivel.android.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OrderRecordsActivity extends BaseActivity2 implements OrderContract.View {
    /**
     * Last page number loaded into the adapter, used as the base for the next load-more request.
     */
    private int pageIndex = 1;
    /**
     * Page number of the request in flight. It is copied to pageIndex only when a load-more brings
     * back rows.
     */
    private int requestedPage = 1;
    private LoadingDialog loadingDialog;
    private OrderRecordsAdapter orderAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderRecordsActivity.class);
        // Android requires the new-task flag when an activity is started from a non-Activity
        // context such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return createOrderPresenter();
    }

    /**
     * Overridable factory. requestOrders and onItemClick cast presenter to
     * OrderContract.Presenter, so any override must return one.
     */
    protected OrderContract.Presenter createOrderPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected void initViews() {
        initStatusBar();
        ((RefreshListBinding) binding).ivBack.setOnClickListener(this::onBackClick);
        loadingDialog = LoadingDialog.newInstance(getSupportFragmentManager());
        orderAdapter = new OrderRecordsAdapter();
        orderAdapter.setEnableLoadMore(true);
        orderAdapter.setLoadMoreView(new CustomLoadMoreView());
        ((RefreshListBinding) binding).rvList.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        orderAdapter.bindToRecyclerView(((RefreshListBinding) binding).rvList);
        // Passing the list lets the adapter call onLoadMore when the user scrolls to its end.
        orderAdapter.setOnLoadMoreListener(this::onLoadMore, ((RefreshListBinding) binding).rvList);

        ((RefreshListBinding) binding).refreshLayout.setOnRefreshListener(this::onRefresh);
        // The first page is requested once the adapter is bound, so the presenter's answer has a
        // list to fill.
        requestOrders(true);
        orderAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) this::onItemClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onLoadMore() {
        requestOrders(false);
    }

    private void onRefresh() {
        requestOrders(true);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List data = adapter.getData();
        // These checks skip a click whose position no longer exists in the current data.
        if (data.size() == 0) return;
        if (position >= data.size()) return;
        Object item = data.get(position);
        if (item instanceof OrderResponse) {
            //埋点
            OrderResponse orderResponse = (OrderResponse) item;
            String enentId = null;
            int status = orderResponse.getOrderStatus();//1，待支付，2，已支付，3，已取消，4，支付失败
            // Statuses 0 and 2 and unknown values send no analytics event, while 1, 3 and 4 each
            // map to one of two event ids.
            switch (status) {
                case 0:
                case 2:
                    break;
                case 1:
                    enentId = "order_continue_click";//待支付状态点击上报 小钻石或者会员页面点击上报
                    break;
                case 3:
                case 4:
                    enentId = "order_payagain_click";//已取消和支付失败状态 重新支付点击上报 小钻石或者会员页面点击上报
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(enentId)) {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), enentId);
            }
            // Pay method 1 reopens an in-app purchase screen, the gems screen for pay type 1 and
            // the subscription screen otherwise, both positioned by the pay method value. Any
            // other method asks the server for a repay link for this order id, and the answer
            // arrives in showRepayResult.
            if (((OrderResponse) item).getPayMethod() == 1) {
                if (orderResponse.getPayType() == 1) {
                    PayActivity.startAtPosition(SocialApplication.getAppContext(), orderResponse.getPayMethod());
                } else {
                    SubscriptionActivity.startAtPosition(SocialApplication.getAppContext(), orderResponse.getPayMethod());
                }
            } else {
                int id = orderResponse.getId();
                // The loading dialog is closed again in hideLoading.
                loadingDialog.configure();
                ((OrderContract.Presenter) presenter).repay2(id);
            }
        }
    }

    private void requestOrders(boolean isRefresh) {
        // An empty list always restarts at page 1, even for load-more. Example: with rows shown
        // and pageIndex 2, load-more asks for page 3, while a refresh asks for page 1.
        if (isRefresh || orderAdapter.getData().size() == 0) {
            requestedPage = 1;
        } else {
            requestedPage = pageIndex + 1;
        }
        ((OrderContract.Presenter) presenter).loadOrders(requestedPage, 20, isRefresh);
    }

    @Override
    public void showLoading() {
        // Keeps the list visible during a swipe refresh or when rows already exist, so the
        // full-screen loading state appears only on an empty first load.
        if (((RefreshListBinding) binding).refreshLayout.isRefreshing() || orderAdapter.getItemCount() > 0) {
            ((RefreshListBinding) binding).stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            ((RefreshListBinding) binding).stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
    }

    @Override
    public void hideLoading() {
        ((RefreshListBinding) binding).refreshLayout.setRefreshing(false);
        if (orderAdapter != null) {
            // Ends the load-more footer's spinner so that the next scroll to the end can trigger
            // another page.
            orderAdapter.loadMoreComplete();
            if (orderAdapter.getItemCount() > 0) {
                ((RefreshListBinding) binding).stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                ((RefreshListBinding) binding).stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
        // Closes the repay dialog. Allowing state loss lets the dismiss run even if the activity
        // has already saved its state.
        if (loadingDialog.isDialogShowing()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showError() {
        DialogUtils.showErrorDialog(1000);
        // A failed request keeps existing rows visible and shows the error view only when nothing
        // has been loaded.
        if (orderAdapter.getItemCount() > 0) {
            ((RefreshListBinding) binding).stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            ((RefreshListBinding) binding).stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void showEmpty() {
        if (orderAdapter.getItemCount() > 0) {
            ((RefreshListBinding) binding).stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            ((RefreshListBinding) binding).stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void showOrders(IBaseResponse<ArrayList<OrderResponse>> response) {
        if (orderAdapter != null) {
            // An empty or missing first page leaves the current rows in place, and pageIndex goes
            // back to 1 only when new rows arrive.
            if (response != null && response.getData() != null && response.getData().size() > 0) {
                orderAdapter.setNewData(response.getData());
                pageIndex = 1;
            }
        }
    }

    @Override
    public void showMoreOrders(IBaseResponse<ArrayList<OrderResponse>> response) {
        if (orderAdapter != null) {
            // New rows move pageIndex to the requested page. An empty page calls loadMoreEnd on
            // the adapter instead of appending.
            if (response != null && response.getData() != null && response.getData().size() > 0) {
                orderAdapter.addData((Collection) response.getData());
                pageIndex = requestedPage;
            } else {
                orderAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showRepayResult(IBaseResponse<PaymentRepay> response) {
        // A missing response is ignored. Missing data or an empty url shows the
        // service error dialog instead of opening a page.
        if (response != null) {
            String url = response.getData() == null ? null : response.getData().getUrl();
            if (TextUtils.isEmpty(url)) {
                DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
                return;
            }
            // Opens the repay page in the in-app web view, titled with the title the server sent.
            WebViewManager.start(SocialApplication.getAppContext(),url,response.getData().getTitle());
        }
    }

    @Override
    public Context getContext2() {
        return context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_records;
    }

}
