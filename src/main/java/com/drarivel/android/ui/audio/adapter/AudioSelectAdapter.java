/*
 * Lists games to choose from. Each row shows the game name and an icon picked by game id; the
 * selected item gets a check mark and white text, and the others get dimmed text. Selection is
 * read from the item on bind, so a change shows only after the row is rebound.
 */
package com.drarivel.android.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.databinding.AudioSelectBinding;
import com.drarivel.android.ui.audio.model.GameItem;
import com.drarivel.android.util.ResourceUtils;

public class AudioSelectAdapter extends BaseQuickAdapter<GameItem, AudioSelectAdapter.AudioSelectHolder> {

    public AudioSelectAdapter() {
        super(null);
    }

    @Override
    protected AudioSelectHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new AudioSelectHolder(AudioSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(AudioSelectHolder holder, GameItem item) {
        holder.bind(item);
    }

    static class AudioSelectHolder extends com.drarivel.android.base.recyclerview.BindingViewHolder<GameItem, AudioSelectBinding> {

        AudioSelectHolder(AudioSelectBinding mBinding) {
            super(mBinding);
        }

        @Override
        public void bind(GameItem item) {
            super.bind(item);
            binding.tvContent.setText(item.getGameName());
            // INVISIBLE rather than GONE keeps the check mark's space, so names stay aligned
            // whether or not the row is selected.
            binding.imgSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            binding.imgIcon.setImageResource(getGameIcon(item.getGameId()));
            int textColor = item.isSelected() ? R.color.white : R.color.white_40p_color;
            binding.tvContent.setTextColor(ResourceUtils.getColor2(textColor));
        }

        /**
         * Ids 1000 and 1002 map to the dice and guessing icons; every other id falls back to the
         * dice icon, so the image is never left empty.
         */
        private int getGameIcon(int gameId){
            switch (gameId){
                case 1000:
                    return R.drawable.icon_game_dice;
                case 1002:
                    return R.drawable.icon_game_guessing;
            }
            return R.drawable.icon_game_dice;
        }
    }
}
