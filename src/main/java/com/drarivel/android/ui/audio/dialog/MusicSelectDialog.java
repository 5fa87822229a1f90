/*
 * Lists the songs MusicDatabase reports as selected for room playback, and lets the user play,
 * remove, clear and add songs and cycle the loop mode. Each change writes to MusicDatabase and
 * drives the MusicPlayer singleton; refreshCount then rereads the database and redraws the count
 * against the AppPrefs limit. String events on EventBus, received between onAttach and onDetach,
 * reload the list when the selection changes elsewhere. The loop mode is kept in SoundPrefs.
 */
package com.drarivel.android.ui.audio.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.databinding.MusicSelectDialogBinding;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.prefs.SoundPrefs;
import com.drarivel.android.ui.ConfirmDialog2;
import com.drarivel.android.ui.anchor.media.MusicDatabase;
import com.drarivel.android.ui.anchor.media.MusicInfo;
import com.drarivel.android.ui.audio.AddMusicActivity;
import com.drarivel.android.ui.audio.AudioNameHolder;
import com.drarivel.android.ui.audio.adapter.MediaMemberAdapter;
import com.drarivel.android.ui.audio.room.MusicPlayer;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicSelectDialog extends BaseDialogFragment<MusicSelectDialogBinding> {

    /**
     * Created in setupList during onViewCreated, so it is null until the view exists, which is why
     * onEvent checks it.
     */
    private MediaMemberAdapter adapter;

    public static MusicSelectDialog newInstance(FragmentManager fm) {
        MusicSelectDialog f = new MusicSelectDialog();
        f.setFragmentManager(fm);
        return f;
    }

    public MusicSelectDialog show() {
        showIn(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<MusicInfo> list = MusicDatabase.getInstance().getSelectedMusic();
        int count = 0;
        if (list != null) {
            count = list.size();
        }

        // For three selected songs and a limit of 20 this reads "(3 / 20 " plus the tv_songs text
        // and ")"; a null list counts as zero.
        String str = "(" + count + " / " + AppPrefs.getInstance().getRoomMusicNumLimit() + " " + ResourceUtils.getString2(R.string.tv_songs) + ")";
        ((MusicSelectDialogBinding)binding).tvCount.setText(str);

        setupList(list);

        ((MusicSelectDialogBinding)binding).btnAddMusic.setOnClickListener(v ->openAddMusic(v));
        ((MusicSelectDialogBinding)binding).btnClear.setOnClickListener(v ->onClearClick(v));
        ((MusicSelectDialogBinding)binding).layoutLoop.setOnClickListener(v ->onLoopClick(v));

        updateLoopMode(false);
    }


    /**
     * Starts the add screen with the application context rather than this fragment's activity.
     */
    private static void openAddMusic(View v) {

        AddMusicActivity.start(SocialApplication.getAppContext());
    }

    private void onClearClick(View v) {
        showClearDialog();
    }

    private void onLoopClick(View v) {
        updateLoopMode(true);
    }

    /**
     * Stored modes cycle 10000 -> 10001 -> 10002 -> 10000, with the loop-all, single and shuffle
     * icons. With isNext false, only the icon and label follow the stored mode. With true, the
     * next mode is shown and saved; for example, a stored 10001 becomes 10002 with the shuffle
     * icon. An unknown stored value keeps the loop-all icon and label, and when advancing it is
     * saved back unchanged.
     */
    private void updateLoopMode(boolean isNext) {
        int playMode = SoundPrefs.getInstance().getLoopType();
        int iconResId = R.drawable.icon_loop;
        int textResId = R.string.tv_loop_all;
        int next = playMode;

        if (isNext) {

            switch (next) {
                case 10000:
                    next = 10001;
                    iconResId = R.drawable.icon_loop_one;
                    textResId = R.string.tv_Loop_single;
                    break;

                case 10001:
                    next = 10002;
                    iconResId = R.drawable.icon_loop_random;
                    textResId = R.string.tv_loop_shuffle;
                    break;

                case 10002:
                    next = 10000;
                    iconResId = R.drawable.icon_loop;
                    textResId = R.string.tv_loop_all;
                    break;
            }
        } else {
            switch (next) {
                case 10000:
                    iconResId = R.drawable.icon_loop;
                    textResId = R.string.tv_loop_all;
                    break;

                case 10001:
                    iconResId = R.drawable.icon_loop_one;
                    textResId = R.string.tv_Loop_single;
                    break;

                case 10002:
                    iconResId = R.drawable.icon_loop_random;
                    textResId = R.string.tv_loop_shuffle;
                    break;
            }
        }

        ((MusicSelectDialogBinding)binding).imgLoop.setImageResource(iconResId);
        ((MusicSelectDialogBinding)binding).tvLoop.setText(textResId);
        // Writing only when advancing keeps the initial display call from changing SoundPrefs.
        if (isNext) {
            SoundPrefs.getInstance().setLoopType(next);
        }
    }

    private void showClearDialog() {
        ConfirmDialog2 dialog = ConfirmDialog2.newInstance(getChildFragmentManager(), true, false,
                getString(R.string.title_clear_list_tips), getString(R.string.tv_clear_music), getString(R.string.cancel), getString(R.string.confirm));

        dialog.setCancelListener(v -> onClearConfirm(dialog, v));
        dialog.setOkListener(v -> onClearCancel(dialog, v));
        dialog.setupDialog();
    }

    /**
     * Resets the database states, empties the adapter's backing list in place and stops playback.
     * refreshCount would also stop playback once the database reports zero songs.
     */
    private void onClearConfirm(ConfirmDialog2 dialog, View v) {
        MusicDatabase.getInstance().resetMusicStates();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        refreshCount();

        MusicPlayer.getInstance().stop();

        dialog.dismiss();
    }

    private static void onClearCancel(ConfirmDialog2 dialog, View v) {
        dialog.dismiss();
    }


    /**
     * The adapter is bound to the RecyclerView before setEmptyView, because the layout-id form
     * inflates against that RecyclerView. An empty list then shows layout_empty_music.
     */
    private void setupList(List<MusicInfo> list) {
        adapter = new MediaMemberAdapter();
        ((MusicSelectDialogBinding)binding).recyclerView.setLayoutManager(new CustomLinearLayoutManager(SocialApplication.getAppContext()));
        adapter.bindToRecyclerView(((MusicSelectDialogBinding)binding).recyclerView);
        adapter.setNewData(list);
        adapter.setEmptyView(R.layout.layout_empty_music);
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter1, view, position) -> onItemRemove(adapter1, view, position));
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> onItemClick(adapter1, view, position));
    }

    /**
     * Unmarks the song as added and saves it before touching the player. If it is the song
     * MusicPlayer holds as current, autoPlayNext moves playback on. The adapter removal then runs
     * inside a try block, and refreshCount rereads the database and stops the player when no song
     * is left.
     */
    private void onItemRemove(BaseQuickAdapter adapter, View v, int position) {
        List<MusicInfo> list = adapter.getData();

        // Guards an empty list, where get(position) would throw.
        if (list.size() == 0) {
            return;
        }

        Object subject = list.get(position);
        if (subject instanceof MusicInfo) {
            MusicInfo model = (MusicInfo) subject;
            model.setAdded(false);

            MusicDatabase.getInstance().updateMusic(model);

            if (model.getId().longValue() == MusicPlayer.getInstance().getMusicId()) {
                MusicPlayer.getInstance().autoPlayNext();
            }

            try {
                this.adapter.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshCount();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        List<MusicInfo> list = this.adapter.getData();

        if (list.size() == 0) {
            return;
        }

        // Every item is saved, not just the clicked one, so only the clicked song keeps playing
        // set in the database. setMusicId runs before play, so the current id already matches when
        // playback starts, and onItemRemove compares against that id.
        for (int i = 0; i < list.size(); i++) {
            MusicInfo model = list.get(i);
            model.setPlaying(false);
            if (position == i) {
                model.setPlaying(true);
                EventBus.getDefault().post(new AudioNameHolder(model.getName()));
                MusicPlayer.getInstance().setMusicId(model.getId().longValue());
                MusicPlayer.getInstance().play(model.getPath());
            }
            MusicDatabase.getInstance().updateMusic(model);
        }

        this.adapter.notifyDataSetChanged();

    }


    /**
     * Counts from the database rather than the adapter, so it reflects saved states; zero songs
     * stops playback, for example after the last removal.
     */
    private void refreshCount() {
        List<MusicInfo> list = MusicDatabase.getInstance().getSelectedMusic();

        int count = list != null ? list.size() : 0;
        if (count == 0) {
            MusicPlayer.getInstance().stop();
        }
        String str = "(" + count + " / " + AppPrefs.getInstance().getRoomMusicNumLimit() + " " + ResourceUtils.getString2(R.string.tv_songs) + ")";
        ((MusicSelectDialogBinding)binding).tvCount.setText(str);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering in onAttach and unregistering in onDetach lets onEvent fire before the view
        // exists, hence its adapter checks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        // A list update reloads both the data and the count; a selection update only reloads the
        // data.
        if (TextUtils.equals("EVENT_UPDATE_MUSIC_LIST", event)) {
            if (adapter != null) {
                List list = MusicDatabase.getInstance().getSelectedMusic();
                adapter.setNewData(list);
                refreshCount();
            }
        }

        if (TextUtils.equals("EVENT_UPDATE_MUSIC_SELECT", event)) {
            if (adapter != null) {
                List list = MusicDatabase.getInstance().getSelectedMusic();
                adapter.setNewData(list);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_music_select;
    }
}
