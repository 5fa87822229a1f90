/*
 * Shows each game as an icon with its name, with no selection state. The base adapter builds a
 * GameIconHolder per row, and convert passes each item to bind.
 */
package com.drarivel.android.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.databinding.GameSelectorBinding;
import com.drarivel.android.ui.audio.model.GameItem;

public class GameIconAdapter extends BaseQuickAdapter<GameItem, GameIconAdapter.GameIconHolder> {
    public GameIconAdapter() {
        super(null);
    }

    @Override
    protected GameIconHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new GameIconHolder(GameSelectorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(GameIconHolder holder, GameItem item) {
        holder.bind(item);
    }

    static class GameIconHolder extends com.drarivel.android.base.recyclerview.BindingViewHolder<GameItem, GameSelectorBinding> {

        GameIconHolder(GameSelectorBinding mBinding) {
            super(mBinding);
        }

        @Override
        public void bind(GameItem item) {
            super.bind(item);
            binding.tvContent.setText(item.getGameName());
            binding.imgIcon.setImageResource(getGameIcon(item.getGameId()));
        }

        /**
         * Uses the same mapping as the select list: 1000 gives dice, 1002 gives guessing, and any
         * other id gives dice, so an unknown game still shows an icon.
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
