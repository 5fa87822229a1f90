/*
 * Shows a full-screen dialog of instruction rows chosen by an integer type passed in the
 * arguments. newInstance stores the type and fragment manager, display shows the dialog, and
 * onViewCreated binds GameInfoAdapter to a vertical list before loadGameInfo fills it.
 * loadGameInfo picks the string rows, the background drawable and the aspect ratio of the content
 * panel for the type, and each row's TextItem id decides whether the view holder shows an image
 * from AudioItemBackgrounds. Tapping the backdrop or the close icon dismisses it.
 */
package com.drarivel.android.ui.audio.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.SizedDialogFragment;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.DialogGameInfoBinding;
import com.drarivel.android.databinding.ItemGameInfoBinding;
import com.drarivel.android.ui.audio.AudioItemBackgrounds;
import com.drarivel.android.ui.audio.model.TextItem;
import com.drarivel.android.util.ResourceUtils;

import java.util.ArrayList;

/**
 * 游戏说明
 */
public class GameInfoDialog extends SizedDialogFragment<DialogGameInfoBinding> {

    private GameInfoAdapter adapter;
    /**
     * Reused list of rows; cleared at the start of each load and handed to the adapter as its
     * data.
     */
    private ArrayList<TextItem> gameList = new ArrayList<>();

    /**
     * Delegates to display, so both names show the dialog the same way.
     */
    @Override
    public SizedDialogFragment showDialog() {
        return display();
    }

    /**
     * The type is stored under intent_type and read back in onViewCreated; the fragment manager is
     * kept so display can show the dialog later.
     */
    public static GameInfoDialog newInstance(FragmentManager fragmentManager, int type) {
        GameInfoDialog shareAnchorDialog = new GameInfoDialog();
        shareAnchorDialog.setFragmentManager(fragmentManager);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        shareAnchorDialog.setArguments(bundle);
        return shareAnchorDialog;
    }


    /**
     * Uses the fragment manager set in newInstance and returns this for chaining.
     */
    public GameInfoDialog display() {
        showDialog(fragmentManager);
        return this;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist and be bound before loadGameInfo runs, since that method calls
        // setNewData on it.
        adapter = new GameInfoAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(SocialApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        adapter.bindToRecyclerView(binding.recyclerView);
        // Both the backdrop and the close icon dismiss with state loss allowed, so a tap after the
        // host has saved its state does not throw.
        binding.viewBackground.setOnClickListener(this::onDismissClick);
        binding.ivClose.setOnClickListener(this::onCloseClick);
        Bundle bundle = getArguments();
        // Without arguments nothing is loaded and the list stays empty.
        if (bundle != null) {
            loadGameInfo(bundle.getInt("intent_type"));
        }
    }

    private void onDismissClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    private void loadGameInfo(int type) {
        gameList.clear();
        // Edited in place and reapplied after the switch so the new dimensionRatio takes effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clContent.getLayoutParams();
        // Any type other than 1002 or 1000 leaves the list empty and the panel's background and
        // ratio as they were.
        switch (type) {
            case 1002:
                gameList.add(new TextItem(ResourceUtils.getString2(R.string.tv_fish_content_1)));
                // The second argument becomes the row id; ids 1 to 4 here select
                // itemBackgrounds[0] to [3] in the view holder, and rows built without one get id
                // 0 and no image.
                gameList.add(new TextItem(ResourceUtils.getString2(R.string.tv_fish_content_2), 1));
                gameList.add(new TextItem(ResourceUtils.getString2(R.string.tv_fish_content_3)));
                gameList.add(new TextItem(ResourceUtils.getString2(R.string.tv_fish_content_4)));
                gameList.add(new TextItem(ResourceUtils.getString2(R.string.tv_fish_content_5), 2));
                gameList.add(new TextItem(ResourceUtils.getString2(R.string.tv_fish_content_6), 3));
                gameList.add(new TextItem(ResourceUtils.getString2(R.string.tv_fish_content_7), 4));
                binding.clContent.setBackgroundResource(R.drawable.game_info_dialog_fish_bg);
                // ConstraintLayout reads this as width:height, so the panel is 368/335 as tall as
                // it is wide.
                layoutParams.dimensionRatio = "335:368";
                break;

            // All three rows here keep id 0, so none shows an image; the panel gets the shorter
            // 335:312 ratio.
            case 1000:
                gameList.add(new TextItem(ResourceUtils.getString2(R.string.tv_sicbo_content_1)));
                gameList.add(new TextItem(ResourceUtils.getString2(R.string.tv_sicbo_content_2)));
                gameList.add(new TextItem(ResourceUtils.getString2(R.string.tv_sicbo_content_3)));
                binding.clContent.setBackgroundResource(R.drawable.game_info_dialog_bg);
                layoutParams.dimensionRatio = "335:312";
                break;
        }
        binding.clContent.setLayoutParams(layoutParams);
        adapter.setNewData(gameList);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Makes the dialog window fill the screen in both directions with zero decor padding, then
     * sets a ColorDrawable background; a null dialog returns early.
     */
    @Override
    public void applyWindowParams(Dialog dialog) {
        if (dialog == null) return;
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowConfigured(window);
        window.setAttributes(attrs);
        window.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Binds TextItem rows to ItemGameInfoBinding views; it starts with no data until loadGameInfo
     * supplies gameList.
     */
    class GameInfoAdapter extends BaseQuickAdapter<TextItem, GameInfoAdapter.GameInfoViewHolder> {

        public GameInfoAdapter() {
            super(null);
        }

        @Override
        protected GameInfoViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return new GameInfoViewHolder(ItemGameInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        protected void convert(GameInfoViewHolder holder, TextItem item) {
            holder.bind(item);
        }

        class GameInfoViewHolder extends BindingViewHolder<TextItem, ItemGameInfoBinding> {

            GameInfoViewHolder(ItemGameInfoBinding binding) {
                super(binding);
            }

            @Override
            public void bind(TextItem gameInfo) {
                super.bind(gameInfo);
                // Shows an image only for ids from 1 up to the array length; id 2, for example,
                // uses index 1 when the array has at least two entries. Id 0, negative ids and ids
                // past the array hide the image, so the index always stays within the array.
                if (gameInfo.getId() > 0 && AudioItemBackgrounds.itemBackgrounds.length > gameInfo.getId() - 1) {
                    binding.imgInfo.setVisibility(View.VISIBLE);
                    binding.imgInfo.setImageResource(AudioItemBackgrounds.itemBackgrounds[gameInfo.getId() - 1]);
                } else {
                    binding.imgInfo.setVisibility(View.GONE);
                }
                binding.tvTitle.setText(gameInfo.getContent());
            }
        }
    }

}
