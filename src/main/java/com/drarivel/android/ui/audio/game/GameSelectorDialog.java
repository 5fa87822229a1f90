/*
 * Shows a dialog with the BottomDialog_In style that holds a horizontal row of game icons and
 * passes taps on them to a listener the caller supplies. The caller builds it with newInstance,
 * sets the click listener, then calls showDialog. The list and adapter are built in onViewCreated,
 * so the listener has to be set before the view is created.
 */
package com.drarivel.android.ui.audio.game;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.databinding.DialogGameSelectorBinding;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.adapter.GameIconAdapter;
import com.drarivel.android.ui.audio.model.GameItem;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;

import java.util.ArrayList;

public class GameSelectorDialog extends BaseDialogFragment<DialogGameSelectorBinding> {

    /**
     * Keeps the FragmentManager on the dialog so showDialog() can later be called without
     * arguments.
     */
    public static GameSelectorDialog newInstance(FragmentManager fm){
        GameSelectorDialog dialog = new GameSelectorDialog();
        dialog.setFragmentManager(fm);
        return dialog;
    }

    /**
     * Read only in onViewCreated, when it is handed to the adapter; setting it after the view
     * exists does not reach the adapter already built.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    public GameSelectorDialog showDialog() {
        showDialog(fragmentManager);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_selector;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog_In);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<GameItem> items = new ArrayList<>();
        // The dice entry, id 1000, is always listed. The guessing entry, id 1002, is added only
        // when the stored catch-fish switch equals 1, so the row holds one or two icons.
        items.add(new GameItem(1000, true, ResourceUtils.getString2(R.string.tv_dice)));
        if (AppPrefs.getInstance().getCatchFishSwitch() == 1L) {
            items.add(new GameItem(1002, false, ResourceUtils.getString2(R.string.tv_guessing)));
        }
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(SocialApplication.getAppContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        GameIconAdapter adapter = new GameIconAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setNewData(items);
    }

    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
