/*
 * Shows the limited-offer gem products in a list, one row per LimitGemsInfo. onCreateDefViewHolder
 * builds each row through createProductHolder, and convert casts the holder back and passes it to
 * bindProduct. ProductViewHolder.bind then fills the row. It first calls applyStyle to switch the
 * background, scale, colours and icon between the selected and unselected looks. It then writes
 * the sold count, diamond amount, saving text, price and an optional label.
 */
package com.drarivel.android.ui.limited.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.ItemLimitedProductBinding;
import com.drarivel.android.network.bean.LimitGemsResponse;
import com.drarivel.android.util.ResourceUtils;

public class LimitedProductAdapter extends BaseQuickAdapter<LimitGemsResponse.LimitGemsInfo, BaseViewHolder> {

    /**
     * Every holder comes from createProductHolder, which returns a ProductViewHolder, and that is
     * what lets convert cast without a check.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createProductHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, LimitGemsResponse.LimitGemsInfo item) {
        bindProduct((ProductViewHolder) holder, item);
    }

    public LimitedProductAdapter() {
        // The adapter starts with no data, so its items must be supplied after construction.
        super(null);
    }

    protected ProductViewHolder createProductHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row view itself; parent is
        // passed only so the root's layout params are resolved.
        return new ProductViewHolder(ItemLimitedProductBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindProduct(ProductViewHolder holder, LimitGemsResponse.LimitGemsInfo item) {
        holder.bind(item);
    }

    class ProductViewHolder extends BindingViewHolder<LimitGemsResponse.LimitGemsInfo, ItemLimitedProductBinding> {

        public ProductViewHolder(ItemLimitedProductBinding binding) {
            super(binding);
        }

        @Override
        public void bind(LimitGemsResponse.LimitGemsInfo item) {
            super.bind(item);
            // Styling runs first on every bind, and both branches of applyStyle set the same
            // properties, so a recycled row never keeps the look of its previous item.
            applyStyle(item.isSelected());
         // The sold text is the localized prefix, one space, then the raw count, for example "Sold
         // 12".
         binding.tvSold.setText(ResourceUtils.getString2(R.string.tv_sold) +" "+
                 item.getSold());
         binding.tvDiamond.setText(String.valueOf(item.getDiamond()));
         binding.tvSave.setText(ResourceUtils.getFormattedString(R.string.title_save,item.getSave()));
         binding.tvPrice.setText(item.getPrice());
         // The label code maps 1 to title_best_6, 2 to title_best_2 and 3 to tv_cheapest. Any
         // other code leaves res at 0, which the check below treats as no label.
         int res = 0;
         switch (item.getLabel()){
             case 1:
                 res = R.string.title_best_6;
                 break;
             case 2:
                 res = R.string.title_best_2;
                 break;
             case 3:
                 res = R.string.tv_cheapest;
                 break;
         }
      // When there is no label the text is cleared, so a recycled row does not keep the label of the
      // item it showed before.
      if(res>0){
          binding.tvLabel.setText(ResourceUtils.getString2(res));
      } else {
          binding.tvLabel.setText("");
      }

        }

        /**
         * The selected item gets its content shrunk to half size, its background moved higher
         * (vertical bias 0.1 instead of 0.2), darker text colours and the limited_icon drawable.
         * The unselected item goes back to full scale, bias 0.2, one shared orange colour and
         * limited_icon_u.
         */
        private void applyStyle(boolean isSelected) {

            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) binding.ivBackground.getLayoutParams();
            if (isSelected) {
                constraintParams.verticalBias=0.1f;
                binding.ivBackground.setImageResource(R.drawable.pay_limited_bg_s);
                binding.layoutContent.setScaleX(0.5f);
                binding.layoutContent.setScaleY(0.5f);
                // 字体颜色
                binding.tvSave.setTextColor(Color.parseColor("#BC4B00"));
                binding.tvDiamond.setTextColor(Color.parseColor("#8F4F00"));
                binding.ivIcon.setImageResource(R.drawable.limited_icon);

            } else {
                constraintParams.verticalBias=0.2f;
                binding.ivBackground.setImageResource(R.drawable.pay_limited_bg_n);
                binding.layoutContent.setScaleX(1f);
                binding.layoutContent.setScaleY(1f);
                binding.tvSave.setTextColor(Color.parseColor("#D97802"));
                binding.tvDiamond.setTextColor(Color.parseColor("#D97802"));
                binding.ivIcon.setImageResource(R.drawable.limited_icon_u);

            }
            // The bias was changed on the existing params object, and setting the params again is
            // what makes the view lay out with the new bias.
            binding.ivBackground.setLayoutParams(constraintParams);

        }


    }
}
