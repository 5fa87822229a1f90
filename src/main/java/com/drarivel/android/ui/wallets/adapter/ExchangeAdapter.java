/*
 * Grid adapter that draws each wallet offer from a view-binding item layout rather than a layout
 * resource id. onCreateDefViewHolder always creates an ExchangeViewHolder, so convert can cast
 * every holder to it before binding.
 */
package com.drarivel.android.ui.wallets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.BaseBindingViewHolder;
import com.drarivel.android.databinding.ItemExchangeBinding;
import com.drarivel.android.network.bean.WalletsData;
import com.drarivel.android.util.ResourceUtils;

public class ExchangeAdapter extends BaseQuickAdapter<WalletsData, BaseViewHolder> {
    public ExchangeAdapter() {
        // No layout id or initial data is passed; the fragment fills the adapter later through
        // setNewData.
        super(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createExchangeViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletsData item) {
        bindExchangeItem((ExchangeViewHolder) helper, item);
    }

    public class ExchangeViewHolder  extends BaseBindingViewHolder<WalletsData, ItemExchangeBinding>{
        public ExchangeViewHolder(ItemExchangeBinding binding) {
            super(binding);
        }

        /**
         * Redeem type 1 puts the diamond amount in the bottom text with a diamond drawable and the
         * silver coin amount in the content; type 2 swaps which text holds which amount and uses
         * another icon and drawable. Any other type leaves the texts and icons as a reused holder
         * last had them.
         */
        @Override
        public void bind(WalletsData walletsData) {
            super.bind(walletsData);
            if (walletsData.getReedemType() == 1) {
                binding.imgIcon.setImageResource(R.drawable.icon_zhuan_item);
                binding.tvBottom.setText(walletsData.getDiamond()+"");
                binding.tvContent.setText(walletsData.getSilverCoin()+"");
                ResourceUtils.setRightDrawable(binding.tvBottom, R.drawable.icon_dia);
            }

            if (walletsData.getReedemType() == 2) {
                binding.imgIcon.setImageResource(R.drawable.icon_gems_item);
                binding.tvContent.setText(walletsData.getDiamond()+"");
                binding.tvBottom.setText(walletsData.getSilverCoin()+"");
                ResourceUtils.setRightDrawable(binding.tvBottom, R.drawable.icon_zhuan_me);
            }


            if (walletsData.getIsHot() == 1){
                binding.imgHot.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the item's size does not
                // depend on the hot flag.
                binding.imgHot.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Inflated without attaching to the parent, because the RecyclerView adds the item view
     * itself.
     */
    protected ExchangeViewHolder createExchangeViewHolder(ViewGroup parent, int viewType) {
        return new ExchangeViewHolder(
                ItemExchangeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindExchangeItem(ExchangeViewHolder helper, WalletsData item) {
        helper.bind(item);
    }
}
