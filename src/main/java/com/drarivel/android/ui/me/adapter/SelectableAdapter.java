/*
 * A RecyclerView adapter of tag rows that shows each tag as checked or unchecked. Each bind takes
 * its checked state and text colour from checkedPositions and its label from a localized string
 * for the tag id, falling back to the server tag name. When a listener is set, a click forwards
 * the row's current layout position and checks the row in place. setCheckedPositions must be
 * called before the first bind.
 */
package com.drarivel.android.ui.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.android.R;
import com.drarivel.android.helper.ResourceStringHelper;
import com.drarivel.android.ui.me.bean.AppConfig;
import com.drarivel.android.ui.me.view.CheckableLayout;
import com.drarivel.android.ui.me.view.OnItemClickListener;
import com.drarivel.android.util.ResourceUtils;

import java.util.List;

public class SelectableAdapter extends RecyclerView.Adapter {


    private Context context;
    private OnItemClickListener listener;
    /**
     * Positions shown as checked; the caller's list is kept as given, so later changes to it
     * appear on the next bind.
     */
    private List<Integer> checkedPositions;
    private List<AppConfig.TagInfo> items;


    public SelectableAdapter(Context context, List<AppConfig.TagInfo> items) {

        this.context = context;
        // A null items list gives an item count of 0.
        this.items = items;
    }


    public void setCheckedPositions(List<Integer> checkedPosition) {

        this.checkedPositions = checkedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        bindViewHolder((ItemHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }


    @NonNull
    public ItemHolder createHolder(@NonNull ViewGroup parent, int viewType) {

        // A null constructor context is replaced with the parent's context on the first holder
        // created.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler, parent, false);
        return new ItemHolder(view);
    }


    public void bindViewHolder(@NonNull ItemHolder holder, int position) {

        // Checked rows get white text and unchecked rows get black_90p_color; a null
        // checkedPositions fails here.
        if (checkedPositions.contains(position)) {
            holder.checkableLayout.setChecked(true);
            holder.titleView.setTextColor(ResourceUtils.getResources2().getColor(R.color.colorWhite));
        } else {
            holder.checkableLayout.setChecked(false);
            holder.titleView.setTextColor(ResourceUtils.getResources2().getColor(R.color.black_90p_color));
        }
        AppConfig.TagInfo tagInfo = items.get(position);
        // The tag id, turned into a string, looks up a localized name; an empty result falls back
        // to getTagName.
        String localTag = ResourceStringHelper.getTagString(String.valueOf(tagInfo.getId()));
        if (TextUtils.isEmpty(localTag)) {
            holder.titleView.setText(tagInfo.getTagName());
        } else {
            holder.titleView.setText(localTag);
        }

        // Rows get a click handler only if a listener was set before they were bound; rows bound
        // earlier stay without one.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }
    }

    private void onItemClick(ItemHolder holder, View v) {
        // The position is read at click time, so it reflects where the row is now, not where it
        // was when bound.
        int layoutPosition = holder.getLayoutPosition();
        listener.onItemClick(holder.itemView, layoutPosition);
        // Only the view is checked; checkedPositions is unchanged, so the next bind of this row
        // takes its state from that list.
        holder.checkableLayout.setChecked(true);
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        CheckableLayout checkableLayout;

        public ItemHolder(@NonNull View itemView) {

            super(itemView);
            titleView = itemView.findViewById(R.id.alive_type_tv);
            checkableLayout = itemView.findViewById(R.id.root_layout);
        }


    }

    public void setListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        return items != null ? items.size() : 0;
    }


}
