/*
 * Shows one tag per ResultItem and marks a tag selected when its position is in the selected list.
 * The caller owns that list and the adapter reads it on every bind. To change the selection, the
 * caller edits the list and then asks for a redraw.
 */
package com.drarivel.android.zego.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.R;
import com.drarivel.android.network.bean.ResultResponse.ResultItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags of the call rating; the tags at the selected positions show as selected.
 */
public class EvaluateTagAdapter extends BaseQuickAdapter<ResultItem, BaseViewHolder> {

    /**
     * Starts empty, so nothing shows as selected until setSelectedPositions is called.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    public EvaluateTagAdapter() {
        // Starts without data; items arrive later through the base adapter's data methods, and the
        // layout comes from onCreateDefViewHolder.
        super(null);
    }

    /** The list is kept, not copied, so later changes to it show on the next redraw. */
    public void setSelectedPositions(List<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item itself.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.auth_estimate_item_recycler, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder holder, ResultItem item) {
        TextView tag = holder.itemView.findViewById(R.id.tv_tag);
        tag.setText(item.getContent());
        // The position is the first index of an equal item in getData; e.g. positions [0, 2]
        // select the first and third tags.
        tag.setSelected(selectedPositions.contains(getData().indexOf(item)));
    }
}
