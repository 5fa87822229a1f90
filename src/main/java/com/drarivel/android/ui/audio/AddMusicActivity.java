/*
 * Lets the user pick songs to add from the music stored in MusicDatabase, scanning the device for
 * more when the store is empty or on request. Each tap toggles a selected flag on a MusicInfo row
 * and keeps selectedCount in step, and updateSelectedCount turns that count into the add button's
 * label and enabled state. The back key and the icon button both test that enabled state before
 * showing the quit dialog. A scan needs the storage read permission, plays a looping animation and
 * merges the songs it finds into the store. Saving marks the selected rows as added, writes them
 * back, finishes and posts an EventBus string chosen by emptyMode.
 */
package com.drarivel.android.ui.audio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.PageLayoutBinding;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.ConfirmDialog2;
import com.drarivel.android.ui.anchor.media.MusicDatabase;
import com.drarivel.android.ui.anchor.media.MusicInfo;
import com.drarivel.android.ui.anchor.media.MusicScanner;
import com.drarivel.android.ui.audio.adapter.MediaAnchorAdapter;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.SvgaUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.opensource.svgaplayer.SVGACallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddMusicActivity extends BaseActivity<PageLayoutBinding>
        implements ActivityCompat.OnRequestPermissionsResultCallback {
    private List<MusicInfo> musicList;
    private MediaAnchorAdapter adapter;
    /**
     * Number of rows currently flagged selected; set from libraryMusic's size when stored music
     * exists, and moved by one on each tap.
     */
    private int selectedCount;
    /**
     * Set from the intent_empty extra; it only decides which EventBus string saveAndFinish posts.
     */
    private boolean emptyMode;
    /**
     * Songs MusicDatabase reports as selected; its size is the baseline that updateSelectedCount
     * compares selectedCount with.
     */
    private List<MusicInfo> libraryMusic;
    /**
     * Animation repeats counted since the scan view appeared; reset to 0 whenever the scan view
     * closes.
     */
    private int scanCount;
    /**
     * True from the moment a permitted scan starts until it finishes or is cancelled, and blocks a
     * second scan from the action button.
     */
    private boolean scanning;

    public static void start(Context context) {
        Intent starter = new Intent(context, AddMusicActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    public static void startForEmpty(Context context, boolean emptyMode) {
        Intent starter = new Intent(context, AddMusicActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("intent_empty", emptyMode);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_music;
    }

    @Override
    protected void initView() {
        initStatusBar();

        // loadMusicList runs before initAdapter so that the adapter starts with musicList; an
        // empty store starts a scan at once.
        loadMusicList();
        initAdapter();

        binding.iconImage.setOnClickListener(this::onConfirmClick);
        binding.subtitleText.setOnClickListener(this::onAddClick);
        binding.titleText.setOnClickListener(this::onClearClick);

        binding.actionText.setOnClickListener(this::onScanClick);

    }

    /**
     * Same check as the back key: unsaved picks show the quit dialog instead of closing the page.
     */
    private void onConfirmClick(View view) {
        if (showQuitDialogIfNeeded()) {
            return;
        }

        finish();
    }

    private void onAddClick(View view) {
        saveAndFinish();
    }

    private void onClearClick(View view) {
        // Stops a running scan and its animation, brings the list back and shows the count label
        // again without touching selections.
        MusicScanner.getInstance().dispose();
        binding.rootContainer.setVisibility(View.INVISIBLE);
        binding.svgaImage.stopAnimation();
        scanCount = 0;
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.subtitleText.setVisibility(View.INVISIBLE);
        updateSelectedCount();
        scanning = false;
    }

    private void onScanClick(View view) {
        if (scanning) {
            return;
        }

        startScan();
    }

    private void loadMusicList() {
        musicList = MusicDatabase.getInstance().getAllMusic();
        libraryMusic = MusicDatabase.getInstance().getSelectedMusic();
        // With no stored music the count label is hidden and a scan starts, and selectedCount
        // stays 0.
        if (musicList == null || musicList.size() == 0) {
            binding.subtitleText.setVisibility(View.INVISIBLE);
            startScan();
        } else if (libraryMusic != null) {
            selectedCount = libraryMusic.size();
            updateSelectedCount();
        }
    }

    private void startScan() {
        // Without permission, a request is issued and this method returns;
        // onRequestPermissionsResult calls startScan again once access is granted.
        boolean hasPermission = requestCameraAndAudioPermission(1001);
        if (!hasPermission) {
            return;
        }
        scanning = true;
        binding.subtitleText.setVisibility(View.INVISIBLE);
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.rootContainer.setVisibility(View.VISIBLE);
        SvgaUtils.playSvgaFromAssets("scanning_music.svga", binding.svgaImage);
        // Loops with no end; only scanFinished or onClearClick stops it.
        binding.svgaImage.setLoops(-1);

        binding.svgaImage.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {
                // The scan starts once the animation has looped at least once
                if (scanCount >= 1) {
                    // scanCount is 0 on the first repeat, so the scan is first called on the
                    // second repeat, and again on every further repeat until scanFinished resets
                    // the state.
                    MusicScanner.getInstance().scan(this::scanFinished);
                }
                scanCount++;
            }

            @Override
            public void onStep(int i, double v) {

            }

            private void scanFinished(ArrayList<MusicInfo> scanned) throws Exception {
                List<MusicInfo> allMusic = MusicDatabase.getInstance().getAllMusic();
                // An empty store takes the whole scan result at once; otherwise each scanned song
                // not already in the list, as judged by MusicInfo.equals, is added and inserted
                // one at a time.
                if (allMusic == null || allMusic.size() == 0) {
                    allMusic = new ArrayList<>(scanned);
                    MusicDatabase.getInstance().insertMusicList(scanned);
                } else {
                    for (int i = 0; i < scanned.size(); i++) {
                        MusicInfo e = scanned.get(i);
                        if (!allMusic.contains(e)) {
                            allMusic.add(e);
                            MusicDatabase.getInstance().insertMusic(e);
                        }
                    }
                }
                // Shows the merged list and refreshes the count label, then closes the scan view
                // and clears the scan state so another scan can start.
                binding.recyclerView.setVisibility(View.VISIBLE);
                adapter.setNewData(allMusic);
                updateSelectedCount();
                binding.svgaImage.stopAnimation();
                binding.rootContainer.setVisibility(View.INVISIBLE);
                scanCount = 0;
                scanning = false;
            }
        });
    }

    /**
     * Checks the external storage read permission and requests it when missing.
     */
    @Override
    public boolean requestCameraAndAudioPermission(int requestCode) {
        // Returns true without asking below API 23; otherwise it returns false whenever a request
        // has been sent, and the answer arrives later in onRequestPermissionsResult.
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)) {
                granted = false;
            }

            if (!granted) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, requestCode);
            }
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted result for request 1001 calls startScan again; a denial leaves the scan idle.
        if (requestCode == 1001 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        }
    }

    private void saveAndFinish() {
        if (adapter != null) {
            List<MusicInfo> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                MusicInfo info = data.get(i);
                // Each selected song becomes added, loses its selected and playing flags, gets the
                // current time as its add time and is written back; unselected rows are left
                // untouched.
                if (info.isSelected()) {
                    info.setAdded(true);
                    info.setSelected(false);
                    info.setPlaying(false);
                    info.setAddTime(System.currentTimeMillis());
                    MusicDatabase.getInstance().updateMusic(info);
                }
            }
            finish();
            // The event string depends on emptyMode: EVENT_UPDATE_MUSIC_LIST_FOR_EMPTY when the
            // page was opened through startForEmpty with true.
            if (emptyMode) {
                EventBus.getDefault().post("EVENT_UPDATE_MUSIC_LIST_FOR_EMPTY");
            } else {
                EventBus.getDefault().post("EVENT_UPDATE_MUSIC_LIST");
            }
        }
    }

    private void initAdapter() {
        adapter = new MediaAnchorAdapter();
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter.setNewData(musicList);
        adapter.setEmptyView(R.layout.layout_empty_music);
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) this::onItemClick);
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<Object> data = adapter.getData();
        if (data.size() == 0) {
            return;
        }

        Object item = data.get(position);
        if (item instanceof MusicInfo) {
            MusicInfo media = ((MusicInfo) item);
            // Flips the selection, moves selectedCount by one in the same direction, then redraws
            // the whole list.
            media.setSelected(media.isSelected() ? false : true);
            if (!media.isSelected()) {
                selectedCount--;
            } else {
                selectedCount++;
            }
        }
        this.adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        // Nothing is shown while the adapter exists with no rows, so the label stays hidden while
        // the list is empty.
        if (adapter != null && adapter.getData().size() == 0) {
            return;
        }
        // Example: with 3 songs selected and a limit of 10 from AppPrefs, the label reads the
        // tv_add_time text followed by (3/10).
        String countString = ResourceUtils.getString2(R.string.tv_add_time)
                + " (" + selectedCount + "/" + AppPrefs.getInstance().getRoomMusicNumLimit() + ")";
        binding.subtitleText.setVisibility(View.VISIBLE);
        binding.subtitleText.setText(countString);
        // The button is enabled only when more songs are selected than libraryMusic held. With 2
        // in the library, selecting a third enables it, and unselecting back to 2 disables it.
        binding.subtitleText.setEnabled(selectedCount > libraryMusic.size());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            emptyMode = intent.getBooleanExtra("intent_empty", false);
        }
    }

    @Override
    public void handleBackPressed() {
        if (showQuitDialogIfNeeded()) {
            return;
        }
        super.handleBackPressed();
    }

    private boolean showQuitDialogIfNeeded() {
        // An enabled add button means unsaved picks, so the dialog is shown and the caller must
        // not close the page itself.
        if (binding.subtitleText.isEnabled()) {
            final ConfirmDialog2 dialog = ConfirmDialog2.newInstance(getSupportFragmentManager(), true, false, getString(R.string.title_quit_tips),
                    getString(R.string.tv_clear_add_music), getString(R.string.cancel), getString(R.string.tv_continue_def));
            // The cancel listener drops the picks and leaves; the ok listener only closes the
            // dialog and keeps the page open.
            dialog.setCancelListener(view -> {
                clearSelectionAndFinish(dialog, view);
            });
            dialog.setOkListener((View.OnClickListener) view -> {
                dismissDialog(dialog, view);
            });
            dialog.setupDialog();
            return true;
        }
        return false;
    }

    private void clearSelectionAndFinish(ConfirmDialog2 dialog, View view) {
        if (adapter != null) {
            // Selections are cleared only in memory; nothing is written to MusicDatabase before
            // the page finishes.
            List<MusicInfo> data = adapter.getData();
            if (data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelected(false);
                }
            }
        }
        finish();
        dialog.dismiss();
    }

    private static void dismissDialog(ConfirmDialog2 dialog, View view) {
        dialog.dismiss();
    }
}
