/*
 * Feeds check-in day entries to the grid by inflating one item binding per view holder and handing
 * each entry to the holder's bind, which does all the styling.
 */
package com.drarivel.android.ui.signin;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.databinding.ItemSigninBinding;
import com.drarivel.android.ui.signin.bean.SignInRewardBean;

public class SignInAdapter extends BaseQuickAdapter<SignInRewardBean, SignInViewHolder> {


    public SignInAdapter() {
        // Starts with no list; rows appear once setNewData is called.
        super(null);
    }

    @Override
    protected SignInViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createDayViewHolder(parent, viewType);
    }

    /**
     * Inflated against the parent for its layout params but not attached, since RecyclerView
     * attaches rows itself.
     */
    protected SignInViewHolder createDayViewHolder(ViewGroup parent, int viewType) {
        return new SignInViewHolder(
                ItemSigninBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                )
        );
    }

    @Override
    protected void convert(SignInViewHolder holder, SignInRewardBean item) {
        bindDay(holder, item);
    }

    protected void bindDay(SignInViewHolder holder, SignInRewardBean item) {
        holder.bind(item);
    }


}
