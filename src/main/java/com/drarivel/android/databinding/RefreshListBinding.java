/*
 * Abstract data-binding type keeping public final references to five views: a ConstraintLayout, an
 * ImageView, a MultiStateView, a RecyclerView and a SwipeRefreshLayout. A subclass resolves them
 * and passes them to the constructor in that order; nothing here binds data.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarivel.android.base.recyclerview.view.MultiStateView;

public abstract class RefreshListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Each argument goes to the field of the same name, and only the subclass decides which layout
   * view each field refers to.
   */
  protected RefreshListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootContainer, ImageView ivBack, MultiStateView stateView,
      RecyclerView rvList, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.ivBack = ivBack;
    this.stateView = stateView;
    this.rvList = rvList;
    this.refreshLayout = refreshLayout;
  }
}
