/*
 * Lets the user pick profile tags in seven sections and then sends the chosen tag ids to the
 * server. Loading starts with a configuration request, and the returned tag list is stored in
 * prefs. The screen is then built so that each section's tag list object is shared by its adapter
 * and its ChoiceSection, and the user's saved tag ids become selected positions. ChoiceSection
 * keeps each section's picked positions and applies its limit, and updateTitle shows the count
 * against that limit. Done joins every section's ids into one comma-separated string for addTag,
 * posts an update event on any reply, and closes.
 */
package com.drarivel.android.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.MultipleChoiceBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.me.adapter.SelectableAdapter;
import com.drarivel.android.ui.me.bean.AppConfig;
import com.drarivel.android.ui.me.bean.MeInfo;
import com.drarivel.android.ui.me.view.OnItemClickListener;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.RxUtils;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The section fields, adapters and tag lists stay null until the configuration request answers
 * with status 200, so nothing that uses them may run before onTagsLoaded.
 */
public class SingleChoiceActivity extends BaseActivity<MultipleChoiceBinding> {
    /**
     * Rebuilt on each Done tap, with one bracketed string per section in section order 0 to 6.
     */
    List<String> selectedIds;
    Disposable addTagDisposable;
    MeInfo meInfo;
    private Disposable versionDisposable;
    /**
     * One ChoiceSection per tag type; each is also its adapter's click listener and owns that
     * section's picked positions.
     */
    private ChoiceSection lookingForSection;
    private ChoiceSection statusSection;
    private ChoiceSection jobSection;
    private ChoiceSection educationSection;
    private ChoiceSection bodyTypeSection;
    private ChoiceSection descriptionSection;
    private ChoiceSection interestSection;
    private SelectableAdapter lookingForAdapter;
    private SelectableAdapter statusAdapter;
    private SelectableAdapter jobAdapter;
    private SelectableAdapter educationAdapter;
    private SelectableAdapter bodyTypeAdapter;
    private SelectableAdapter descriptionAdapter;
    private SelectableAdapter interestAdapter;
    /**
     * Filled in initRecyclerViews in section order and used only to give every list the same
     * layout manager.
     */
    List<RecyclerView> recyclerViews = new ArrayList();
    /**
     * The user's saved tag ids as strings, copied when the tags load; bindTags matches each tag's
     * id against them to restore picks.
     */
    private List<String> selectedTagIds = new ArrayList();
    /**
     * Null until initRecyclerViews; after that each list object is only cleared and refilled,
     * because its adapter and section hold the same reference.
     */
    private List<AppConfig.TagInfo> lookingForTags = null;
    private List<AppConfig.TagInfo> statusTags = null;
    private List<AppConfig.TagInfo> jobTags = null;
    private List<AppConfig.TagInfo> educationTags = null;
    private List<AppConfig.TagInfo> bodyTypeTags = null;
    private List<AppConfig.TagInfo> descriptionTags = null;
    private List<AppConfig.TagInfo> interestTags = null;

    /**
     * Starts the screen with no extras; everything it shows comes from the network request and
     * stored prefs.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SingleChoiceActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multiple_choice;
    }

    @Override
    protected void loadData() {
        requestVersionInfo();
    }

    @Override
    protected void initViews() {
    }

    /**
     * The order of calls matters: initRecyclerViews creates the lists and adapters that
     * initSections hands to each ChoiceSection, and bindTags needs those sections to record
     * restored positions. Swapping any two calls meets a null field.
     */
    private void onTagsLoaded() {
        this.selectedTagIds.addAll(MeInfo.getInstance().getTagIds());
        onContentReady();
        initRecyclerViews();
        initSections();
        bindTags();
        this.meInfo = MeInfo.getInstance();
        ((MultipleChoiceBinding) this.binding).ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SingleChoiceActivity.this.onCloseClick(view);
            }
        });
        ((MultipleChoiceBinding) this.binding).tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SingleChoiceActivity.this.onDoneClick(view);
            }
        });
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onDoneClick(View view) {
        // String.valueOf on a list gives its bracketed form, so a section with ids 7 and 9 adds
        // "[7, 9]" and an empty section adds "[]".
        this.selectedIds = new ArrayList();
        this.selectedIds.add(String.valueOf(this.lookingForSection.getSelectedValues()));
        this.selectedIds.add(String.valueOf(this.statusSection.getSelectedValues()));
        this.selectedIds.add(String.valueOf(this.jobSection.getSelectedValues()));
        this.selectedIds.add(String.valueOf(this.educationSection.getSelectedValues()));
        this.selectedIds.add(String.valueOf(this.bodyTypeSection.getSelectedValues()));
        this.selectedIds.add(String.valueOf(this.descriptionSection.getSelectedValues()));
        this.selectedIds.add(String.valueOf(this.interestSection.getSelectedValues()));
        // Each entry is a list's string form; strip the brackets and join the non-empty ones
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        // Example: looking-for gives "[4]", status gives "[7, 9]" and the rest give "[]". The
        // empty ones strip to nothing and are skipped, so the buffer holds "[4],[7, 9]".
        while (i < this.selectedIds.size()) {
            if (!TextUtils.isEmpty(this.selectedIds.get(i).replaceAll("[\\[\\]]", ""))) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                    stringBuffer.append(this.selectedIds.get(i).trim());
                } else {
                    stringBuffer.append(this.selectedIds.get(i).trim());
                }
            }
            i++;
        }
        Logger.info("string Buffer : ", stringBuffer.toString().replaceAll("[\\[\\]]", "").trim());
        // The final strip turns that example into "4,7, 9"; the space the list form puts after
        // each inner comma stays, since trim only cuts the ends. If nothing is picked, an empty
        // string is sent.
        submitTags(stringBuffer.toString().replaceAll("[\\[\\]]", "").trim());
    }

    private void requestVersionInfo() {
        // Sends the user id, app version, a fresh random UUID and the current time. The request
        // runs on the io scheduler, and both callbacks run on the main thread, where views may be
        // touched.
        this.versionDisposable = ApiClient.getService().versionInfo(AppPrefs.getInstance().getUserInfo().getUserId(), String.valueOf(DeviceUtils.getAppVersion(this)), UUID.randomUUID().toString(), System.currentTimeMillis()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            SingleChoiceActivity.this.onVersionInfoSuccess(response);
        }, throwable -> SingleChoiceActivity.this.onVersionInfoError(throwable));
    }

    private void onVersionInfoSuccess(IBaseResponse iBaseResponse) throws Exception {
        // Any status other than 200 shows an error message, and the screen is left unbuilt.
        if (iBaseResponse.getStatus() == 200) {
            // The data is cast to AppConfig, and its tag list replaces the stored one; bindTags
            // reads the tags back from prefs, not from this local.
            List<AppConfig.TagInfo> tagList = ((AppConfig) iBaseResponse.getData()).getTagList();
            AppPrefs.getInstance().setTagsList(tagList);
            onTagsLoaded();
        } else {
            showVersionInfoError();
        }
    }

    /**
     * Shows the error dialog and wires the close button, because on this path onTagsLoaded never
     * runs and close would have no listener; Done stays unwired.
     */
    private void showVersionInfoError() {
        DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
        ((MultipleChoiceBinding) this.binding).ivClose.setOnClickListener(view -> SingleChoiceActivity.this.onCloseClick(view));
    }

    /**
     * A network or parse failure gets the same dialog as a non-200 status, and then the
     * subscription is disposed.
     */
    private void onVersionInfoError(Throwable th) throws Exception {
        th.printStackTrace();
        showVersionInfoError();
        RxUtils.disposeQuietly(this.versionDisposable);
    }

    /**
     * str is the comma-joined id list built in onDoneClick, and it is empty when no tag is picked.
     */
    private void submitTags(String str) {
        this.addTagDisposable = ApiClient.getService().addTag(str, UUID.randomUUID().toString(), System.currentTimeMillis()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            SingleChoiceActivity.this.onAddTagSuccess(response);
        }, throwable -> SingleChoiceActivity.this.onAddTagError(throwable));
    }

    /**
     * The response status is not checked; any reply that reaches this callback posts the update
     * event for listeners and then closes the screen.
     */
    private void onAddTagSuccess(IBaseResponse iBaseResponse) throws Exception {
        EventBus.getDefault().post("EVENT_ME_UPDATE_TAGS_CHOICE");
        finish();
    }

    /**
     * On failure the screen stays open with the same picks, so tapping Done again resends them.
     */
    private void onAddTagError(Throwable th) throws Exception {
        DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
        th.printStackTrace();
        RxUtils.disposeQuietly(this.addTagDisposable);
    }

    private void initRecyclerViews() {
        this.recyclerViews.add(((MultipleChoiceBinding) this.binding).rvLookingFor);
        this.recyclerViews.add(((MultipleChoiceBinding) this.binding).rvStatus);
        this.recyclerViews.add(((MultipleChoiceBinding) this.binding).rvJob);
        this.recyclerViews.add(((MultipleChoiceBinding) this.binding).rvEducation);
        this.recyclerViews.add(((MultipleChoiceBinding) this.binding).rvBodyType);
        this.recyclerViews.add(((MultipleChoiceBinding) this.binding).rvDescription);
        this.recyclerViews.add(((MultipleChoiceBinding) this.binding).rvInterest);
        for (int i = 0; i < this.recyclerViews.size(); i++) {
            // Flexbox with direction 0 (row) and wrap 1 (wrap) lays the tags out in wrapping rows,
            // and each list's own vertical scrolling is turned off.
            this.recyclerViews.get(i).setLayoutManager(new FlexboxLayoutManager(this, 0, 1) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        // The lists start empty and bindTags fills them once sections exist; the adapters built
        // next are given these same list objects.
        this.lookingForTags = new ArrayList();
        this.statusTags = new ArrayList();
        this.jobTags = new ArrayList();
        this.educationTags = new ArrayList();
        this.bodyTypeTags = new ArrayList();
        this.descriptionTags = new ArrayList();
        this.interestTags = new ArrayList();
        this.lookingForAdapter = new SelectableAdapter(this, this.lookingForTags);
        this.statusAdapter = new SelectableAdapter(this, this.statusTags);
        this.jobAdapter = new SelectableAdapter(this, this.jobTags);
        this.educationAdapter = new SelectableAdapter(this, this.educationTags);
        this.bodyTypeAdapter = new SelectableAdapter(this, this.bodyTypeTags);
        this.descriptionAdapter = new SelectableAdapter(this, this.descriptionTags);
        this.interestAdapter = new SelectableAdapter(this, this.interestTags);
    }

    /**
     * Splits the stored tags by type into the seven lists, marks saved tags as picked, refreshes
     * the titles and attaches the adapters. Tags whose type is outside 0 to 6 are dropped.
     */
    public void bindTags() {
        this.lookingForTags.clear();
        this.statusTags.clear();
        this.jobTags.clear();
        this.educationTags.clear();
        this.bodyTypeTags.clear();
        this.descriptionTags.clear();
        this.interestTags.clear();
        // The lists are cleared first so that a repeat call does not double the tags.
        for (AppConfig.TagInfo tagInfo : AppPrefs.getInstance().getTagsList()) {
            if (tagInfo.getTagType() == 0) {
                this.lookingForTags.add(tagInfo);
            } else if (tagInfo.getTagType() == 1) {
                this.statusTags.add(tagInfo);
            } else if (tagInfo.getTagType() == 2) {
                this.jobTags.add(tagInfo);
            } else if (tagInfo.getTagType() == 3) {
                this.educationTags.add(tagInfo);
            } else if (tagInfo.getTagType() == 4) {
                this.bodyTypeTags.add(tagInfo);
            } else if (tagInfo.getTagType() == 5) {
                this.descriptionTags.add(tagInfo);
            } else if (tagInfo.getTagType() == 6) {
                this.interestTags.add(tagInfo);
            }
        }
        // Positions are indexes into the per-type list, not the full tag list. For example, if the
        // third looking-for tag's id is among the saved ids, index 2 is added.
        for (int i = 0; i < this.lookingForTags.size(); i++) {
            AppConfig.TagInfo tag = this.lookingForTags.get(i);
            if (this.selectedTagIds.contains(String.valueOf(tag.getId()))) {
                this.lookingForSection.addIndex(i);
            }
        }
        for (int i = 0; i < this.statusTags.size(); i++) {
            AppConfig.TagInfo tag = this.statusTags.get(i);
            if (this.selectedTagIds.contains(String.valueOf(tag.getId()))) {
                this.statusSection.addIndex(i);
            }
        }
        for (int i = 0; i < this.jobTags.size(); i++) {
            AppConfig.TagInfo tag = this.jobTags.get(i);
            if (this.selectedTagIds.contains(String.valueOf(tag.getId()))) {
                this.jobSection.addIndex(i);
            }
        }
        for (int i = 0; i < this.educationTags.size(); i++) {
            AppConfig.TagInfo tag = this.educationTags.get(i);
            if (this.selectedTagIds.contains(String.valueOf(tag.getId()))) {
                this.educationSection.addIndex(i);
            }
        }
        for (int i = 0; i < this.bodyTypeTags.size(); i++) {
            AppConfig.TagInfo tag = this.bodyTypeTags.get(i);
            if (this.selectedTagIds.contains(String.valueOf(tag.getId()))) {
                this.bodyTypeSection.addIndex(i);
            }
        }
        for (int i = 0; i < this.descriptionTags.size(); i++) {
            AppConfig.TagInfo tag = this.descriptionTags.get(i);
            if (this.selectedTagIds.contains(String.valueOf(tag.getId()))) {
                this.descriptionSection.addIndex(i);
            }
        }
        for (int i = 0; i < this.interestTags.size(); i++) {
            AppConfig.TagInfo tag = this.interestTags.get(i);
            if (this.selectedTagIds.contains(String.valueOf(tag.getId()))) {
                this.interestSection.addIndex(i);
            }
        }
        // Titles are set after the restored positions so that they show the loaded counts.
        updateTitle(0);
        updateTitle(1);
        updateTitle(2);
        updateTitle(3);
        updateTitle(4);
        updateTitle(5);
        updateTitle(6);
        ((MultipleChoiceBinding) this.binding).rvLookingFor.setAdapter(this.lookingForAdapter);
        ((MultipleChoiceBinding) this.binding).rvStatus.setAdapter(this.statusAdapter);
        ((MultipleChoiceBinding) this.binding).rvJob.setAdapter(this.jobAdapter);
        ((MultipleChoiceBinding) this.binding).rvEducation.setAdapter(this.educationAdapter);
        ((MultipleChoiceBinding) this.binding).rvBodyType.setAdapter(this.bodyTypeAdapter);
        ((MultipleChoiceBinding) this.binding).rvDescription.setAdapter(this.descriptionAdapter);
        ((MultipleChoiceBinding) this.binding).rvInterest.setAdapter(this.interestAdapter);
    }

    /**
     * Limits per section: looking-for, body type, description and interest take one pick; status
     * takes up to five; job and education take up to three. The last argument is the section
     * number that updateTitle switches on.
     */
    private void initSections() {
        this.lookingForSection = new ChoiceSection(this.lookingForAdapter, this.lookingForTags, false, 1, 0);
        this.lookingForAdapter.setListener(this.lookingForSection);
        // The adapter receives the section's own selection list object, as returned by
        // getSelectedIndices.
        this.lookingForAdapter.setCheckedPositions(this.lookingForSection.getSelectedIndices());
        this.statusSection = new ChoiceSection(this.statusAdapter, this.statusTags, true, 5, 1);
        this.statusAdapter.setListener(this.statusSection);
        this.statusAdapter.setCheckedPositions(this.statusSection.getSelectedIndices());
        this.jobSection = new ChoiceSection(this.jobAdapter, this.jobTags, true, 3, 2);
        this.jobAdapter.setListener(this.jobSection);
        this.jobAdapter.setCheckedPositions(this.jobSection.getSelectedIndices());
        this.educationSection = new ChoiceSection(this.educationAdapter, this.educationTags, true, 3, 3);
        this.educationAdapter.setListener(this.educationSection);
        this.educationAdapter.setCheckedPositions(this.educationSection.getSelectedIndices());
        this.bodyTypeSection = new ChoiceSection(this.bodyTypeAdapter, this.bodyTypeTags, false, 1, 4);
        this.bodyTypeAdapter.setListener(this.bodyTypeSection);
        this.bodyTypeAdapter.setCheckedPositions(this.bodyTypeSection.getSelectedIndices());
        this.descriptionSection = new ChoiceSection(this.descriptionAdapter, this.descriptionTags, false, 1, 5);
        this.descriptionAdapter.setListener(this.descriptionSection);
        this.descriptionAdapter.setCheckedPositions(this.descriptionSection.getSelectedIndices());
        this.interestSection = new ChoiceSection(this.interestAdapter, this.interestTags, false, 1, 6);
        this.interestAdapter.setListener(this.interestSection);
        this.interestAdapter.setCheckedPositions(this.interestSection.getSelectedIndices());
    }

    /**
     * Fills a section title's format string with the section's pick count and its limit. The limit
     * here is a literal and must agree with the maxCount given in initSections; for example,
     * status gets 2 and 5 when two are picked.
     */
    private void updateTitle(int i) {
        switch (i) {
            case 0:
                ((MultipleChoiceBinding) this.binding).tvLookingFor.setText(String.format(Locale.ENGLISH, getString(R.string.looking_for_d_d), Integer.valueOf(this.lookingForSection.getSelectedCount()), 1));
                return;
            case 1:
                ((MultipleChoiceBinding) this.binding).tvStatus.setText(String.format(Locale.ENGLISH, getString(R.string.status_d_d), Integer.valueOf(this.statusSection.getSelectedCount()), 5));
                return;
            case 2:
                ((MultipleChoiceBinding) this.binding).tvJob.setText(String.format(Locale.ENGLISH, getString(R.string.your_job_d_d), Integer.valueOf(this.jobSection.getSelectedCount()), 3));
                return;
            case 3:
                ((MultipleChoiceBinding) this.binding).tvEducation.setText(String.format(Locale.ENGLISH, getString(R.string.education_d_d), Integer.valueOf(this.educationSection.getSelectedCount()), 3));
                return;
            case 4:
                ((MultipleChoiceBinding) this.binding).tvBodyType.setText(String.format(Locale.ENGLISH, getString(R.string.body_type_d_d), Integer.valueOf(this.bodyTypeSection.getSelectedCount()), 1));
                return;
            case 5:
                ((MultipleChoiceBinding) this.binding).tvDescription.setText(String.format(Locale.ENGLISH, getString(R.string.description_d_d), Integer.valueOf(this.descriptionSection.getSelectedCount()), 1));
                return;
            case 6:
                ((MultipleChoiceBinding) this.binding).tvInterest.setText(String.format(Locale.ENGLISH, getString(R.string.interest_d_d), Integer.valueOf(this.interestSection.getSelectedCount()), 1));
                return;
            // Section numbers outside 0 to 6 change nothing.
            default:
                return;
        }
    }

    /**
     * Holds picks and handles clicks for one section. selectedIndices keeps positions in tags in
     * the order they were picked, which toggle relies on to drop the oldest pick.
     */
    private class ChoiceSection implements OnItemClickListener {
        private List<Integer> selectedIndices = new ArrayList();
        private SelectableAdapter adapter;
        private List<AppConfig.TagInfo> tags;
        private boolean multiChoice;
        private int maxCount;
        private int sectionIndex;

        public ChoiceSection(SelectableAdapter adapter, List<AppConfig.TagInfo> tags, boolean multiChoice, int maxCount, int sectionIndex) {
            this.adapter = adapter;
            this.tags = tags;
            this.multiChoice = multiChoice;
            this.maxCount = maxCount;
            this.sectionIndex = sectionIndex;
        }

        @Override
        public void onItemClick(View view, int i) {
            // Single choice: tapping a new tag clears the old pick first, so toggle adds only the
            // new one. Tapping the picked tag skips the clear, so toggle removes it and the
            // section ends empty.
            if (this.multiChoice) {
                toggle(i);
            } else {
                if (!this.selectedIndices.contains(Integer.valueOf(i))) {
                    this.selectedIndices.clear();
                }
                toggle(i);
            }
            this.tags.get(i).getTagName();
        }

        private void toggle(int i) {
            if (this.selectedIndices.contains(Integer.valueOf(i))) {
                // The boxed argument makes this remove(Object), which deletes the value i;
                // remove(int) would delete the entry at position i instead.
                this.selectedIndices.remove(new Integer(i));
            } else {
                this.selectedIndices.add(Integer.valueOf(i));
                // Over the limit: drop the oldest choice
                if (this.selectedIndices.size() > this.maxCount) {
                    // Example: job has a limit of 3 and picks [2, 5, 7]. Tapping 9 gives [2, 5, 7,
                    // 9], then position 0 goes, leaving [5, 7, 9].
                    this.selectedIndices.remove(0);
                }
            }
            // The title and the whole adapter refresh after every toggle, because one tap can
            // change two positions at once.
            SingleChoiceActivity.this.updateTitle(this.sectionIndex);
            this.adapter.notifyDataSetChanged();
        }

        public List<Integer> getSelectedIndices() {
            return this.selectedIndices;
        }

        /**
         * Used only while restoring saved tags; it appends without the limit or duplicate checks
         * that toggle applies.
         */
        public void addIndex(int i) {
            this.selectedIndices.add(Integer.valueOf(i));
        }

        public int getSelectedCount() {
            return this.selectedIndices.size();
        }

        /**
         * Maps positions to tag ids as strings, in pick order; the positions must be valid indexes
         * into the current tags list.
         */
        public List<String> getSelectedValues() {
            ArrayList arrayList = new ArrayList();
            for (Integer num : this.selectedIndices) {
                arrayList.add("" + this.tags.get(num.intValue()).getId());
            }
            return arrayList;
        }
    }
}
