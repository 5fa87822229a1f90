/*
 * Binds nation entries into a flag list. It marks the entry whose name matches selectedNation and
 * picks a bundled flag drawable from the entry's numeric id.
 */
package com.drarivel.android.ui.anchor.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.ItemNationBinding;
import com.drarivel.android.ui.anchor.bean.NationListResponse;

public class NationFlagAdapter extends BaseQuickAdapter {

    /**
     * Compared with exact, case-sensitive equals against each entry's nationName; it must stay
     * non-null because bind calls equals on it.
     */
    String selectedNation = "GLOBAL";

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createNationHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Assumes every item is a NationListResponse.NationInfo; other types throw
        // ClassCastException.
        convertNation((NationViewHolder) holder, (NationListResponse.NationInfo) item);
    }

    public NationFlagAdapter() {
        // Starts with no entries; they are supplied later through the BaseQuickAdapter data
        // methods.
        super(null);
    }

    /**
     * Only stores the name; visible rows keep their old mark until the caller notifies the adapter
     * and they are rebound.
     */
    public void setSelectedNation(String nationName) {
        this.selectedNation = nationName;
    }

    protected NationViewHolder createNationHolder(ViewGroup parent, int viewType) {
        return new NationViewHolder(
                ItemNationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void convertNation(NationViewHolder holder, NationListResponse.NationInfo portion) {
        holder.bind(portion);
    }

    class NationViewHolder extends BindingViewHolder<NationListResponse.NationInfo, ItemNationBinding> {

        public NationViewHolder(ItemNationBinding itemBinding) {
            super(itemBinding);
        }

        @Override
        public void bind(NationListResponse.NationInfo data) {
            super.bind(data);
            // Set in both branches so a recycled row does not keep a mark from the entry it showed
            // before.
            if (selectedNation.equals(data.getNationName())) {
                binding.selectedMark.setVisibility(View.VISIBLE);
            } else {
                binding.selectedMark.setVisibility(View.INVISIBLE);
            }
            // Ids 1 to 8 each select one drawable. Any other id sets nothing, so the view keeps
            // whatever image it showed last or its layout default.
            switch (data.getId()) {
                case 1:
                    binding.nationFlag.setImageResource(R.drawable.quanqiu);
                    break;
                case 2:
                    binding.nationFlag.setImageResource(R.drawable.yindu);
                    break;
                case 3:
                    binding.nationFlag.setImageResource(R.drawable.yinni);
                    break;
                case 4:
                    binding.nationFlag.setImageResource(R.drawable.alabo);
                    break;
                case 5:
                    binding.nationFlag.setImageResource(R.drawable.meiguo);
                    break;
                case 6:
                    binding.nationFlag.setImageResource(R.drawable.tuerqi);
                    break;
                case 7:
                    binding.nationFlag.setImageResource(R.drawable.malaixiya);
                    break;
                case 8:
                    binding.nationFlag.setImageResource(R.drawable.batie);
                    break;

            }
        }

    }
}
