/*
 * Shows a history of dice rolls, one row per Integer that packs three dice as 1000 plus a
 * three-digit number. DiceHolder.bind splits the digits into three die faces, their total, and a
 * triple, big or small label. It also marks the row at adapter position 0 with an extra background
 * and image.
 */
package com.drarivel.android.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.SicBoRecordItemBinding;

public class DiceAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public DiceAdapter() {
        super(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        bindItem((DiceHolder) holder, item);
    }


    protected DiceHolder createHolder(ViewGroup parent, int viewType) {
        return new DiceHolder(SicBoRecordItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindItem(DiceHolder holder, Integer value) {
        holder.bind(value);
    }

    static class DiceHolder extends BindingViewHolder<Integer, SicBoRecordItemBinding> {

        DiceHolder(SicBoRecordItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(Integer value) {
            super.bind(value);
            // For 1345 this gives "345", that is dice 3, 4 and 5 with total 12. A remainder
            // shorter than three characters throws inside the try, is caught below, and leaves the
            // dice and texts as the previous binding set them.
            String s = String.valueOf(value - 1000);
            try {
                int digitOne = Integer.parseInt(String.valueOf(s.charAt(0)));
                int digitTwo = Integer.parseInt(String.valueOf(s.charAt(1)));
                int digitThree = Integer.parseInt(String.valueOf(s.charAt(2)));
                binding.imageOne.setImageResource(diceFaceRes(digitOne));
                binding.imageTwo.setImageResource(diceFaceRes(digitTwo));
                binding.imageThree.setImageResource(diceFaceRes(digitThree));
                int total = digitOne + digitTwo + digitThree;
                binding.textTotal.setText(String.valueOf(total));
                // Triples are tested first, so 1666 (total 18) and 1444 (total 12) both read as
                // triple. Other totals from 11 to 17 read as big, and the rest read as small.
                if (digitOne == digitTwo && digitTwo == digitThree) {
                    binding.textContent.setText(R.string.tv_sic_bo_triple);
                } else if (total >= 11 && total < 18) {
                    binding.textContent.setText(R.string.tv_sic_bo_big);
                } else {
                    binding.textContent.setText(R.string.tv_sic_bo_small);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs outside the try, so the first row is highlighted even when parsing failed.
            // Both views are set again in the else branch because holders are reused.
            if (getAdapterPosition() == 0) {
                binding.backgroundView.setVisibility(View.VISIBLE);
                binding.imageFour.setVisibility(View.VISIBLE);
            } else {
                binding.backgroundView.setVisibility(View.INVISIBLE);
                binding.imageFour.setVisibility(View.INVISIBLE);
            }

        }

        /**
         * Maps 1 to 6 onto die face drawables; any other digit, such as 0 or 7, shows the face for
         * 1.
         */
        public int diceFaceRes(int value) {
            switch (value) {
                case 1:
                    return R.drawable.z1;
                case 2:
                    return R.drawable.z2;
                case 3:
                    return R.drawable.z3;
                case 4:
                    return R.drawable.z4;
                case 5:
                    return R.drawable.z5;
                case 6:
                    return R.drawable.z6;
                default:
                    return R.drawable.z1;
            }
        }
    }
}
