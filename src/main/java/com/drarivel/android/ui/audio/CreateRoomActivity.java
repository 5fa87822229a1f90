/*
 * Lets a user create an audio room or edit one they own; the mode depends on which extra the
 * intent carries. The user picks a topic, a game option and a price category and enters a name,
 * and each change re-runs updateConfirmEnabled. submitRoom sends the choices to the presenter
 * through submitGameBet. Results come back through showGameInfo, showBetRecords and showBalance,
 * which open the room, fill the topics or restart the remaining-time countdown. In edit mode a
 * Handler runs the countdown once per second until the time runs out or the activity is destroyed.
 */
package com.drarivel.android.ui.audio;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.databinding.CreateRoomBinding;
import com.drarivel.android.network.bean.CreateRoomResponse;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.PrepareRoom;
import com.drarivel.android.network.bean.RoomCategory;
import com.drarivel.android.network.bean.RoomCreateInfo;
import com.drarivel.android.network.bean.RoomInfo;
import com.drarivel.android.network.bean.TopicItem;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.adapter.AudioSelectAdapter;
import com.drarivel.android.ui.audio.adapter.TagAdapter;
import com.drarivel.android.ui.audio.contract.GameBetContract;
import com.drarivel.android.ui.audio.dialog.RoomTimeDialog;
import com.drarivel.android.ui.audio.dialog.TimeConfirmDialog;
import com.drarivel.android.ui.audio.dialog.TimeSelectDialog;
import com.drarivel.android.ui.audio.model.GameItem;
import com.drarivel.android.ui.audio.presenter.RoomEditPresenter;
import com.drarivel.android.ui.pay.PayActivity;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.greenrobot.eventbus.EventBus;

public class CreateRoomActivity extends BaseActivity2 implements GameBetContract.View {
    /**
     * Dialog opened by the price button; its dismiss listener copies the chosen category into
     * selectedCategory.
     */
    private TimeSelectDialog priceDialog;
    /**
     * Dialog opened by the add-time button in edit mode; its listener opens a TimeConfirmDialog
     * for the chosen category.
     */
    private RoomTimeDialog topicDialog;
    /**
     * Category whose id is sent as the price id; both dialog paths write it.
     */
    private RoomCategory.RoomCategoryItem selectedCategory;
    private PrepareRoom prepareRoom;
    private RoomCreateInfo roomToUpdate;
    /**
     * True when no update extra was passed, so submitRoom creates a room instead of updating one.
     */
    private boolean isCreating;
    private TagAdapter tagAdapter;
    /**
     * Chooses the outcome of a code 200 in showBalance: true finishes the screen, false keeps it
     * open and restarts the countdown.
     */
    private boolean finishOnSuccess;
    /**
     * User type read at start-up; type 5 hides the price controls, sends price id 0 and skips the
     * category check.
     */
    private int userRole;
    /**
     * Reused Date that holds the remaining milliseconds so timeFormat can print them.
     */
    private Date currentDate = new Date();
    private Handler handler = new Handler();
    /**
     * Set to UTC in initView, so a Date of N milliseconds formats as the elapsed time and not as a
     * local clock time.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private long remainingMillis;
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the current value, posts the next tick and then subtracts one
            // second. For 2500 ms the labels read 00:00:02, 00:00:01 and 00:00:00, and the next
            // tick finds -500 and stops.
            if (remainingMillis <= 0L) {
                handler.removeCallbacks(countdownTask);
            } else {
                String days = "";

                try {
                    // Whole days are shown in front of the HH:mm:ss part
                    long d = Math.abs(remainingMillis / 1000L) / 86400L;
                    if (d > 0L) {
                        days = d + " " + ResourceUtils.getString2(R.string.tv_days) + " ";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                currentDate.setTime(remainingMillis);
                ((CreateRoomBinding) viewBinding).tvRemainingTime.setText(days + timeFormat.format(currentDate));
                handler.postDelayed(countdownTask, 1000L);
                remainingMillis -= 1000L;
            }
        }
    };
    private AudioSelectAdapter optionAdapter;
    private ArrayList<GameItem> optionItems = new ArrayList<>();
    private GameItem selectedOption;
    private TopicItem selectedTopic;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context, PrepareRoom prepareRoom) {
        Intent intent = new Intent(context, CreateRoomActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The extra is read back in readIntentExtras; with it and without an update extra the
        // screen works in create mode.
        intent.putExtra("intent_prepare_room", prepareRoom);
        context.startActivity(intent);
    }

    public static void start(Context context, RoomCreateInfo updateInfo) {
        Intent intent = new Intent(context, CreateRoomActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The extra's presence alone switches the screen to edit mode.
        intent.putExtra("intent_update_room", updateInfo);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        Intent intent = this.getIntent();
        if (intent != null) {
            prepareRoom = (PrepareRoom) intent.getSerializableExtra("intent_prepare_room");
            roomToUpdate = (RoomCreateInfo) intent.getSerializableExtra("intent_update_room");
            isCreating = roomToUpdate == null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_room;
    }

    @Override
    protected void initView() {
        // Runs before fillRoomInfo, which can start the countdown that formats with this
        // formatter.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // userRole is read before fillRoomInfo and before any updateConfirmEnabled call, because
        // both of them test it.
        userRole = AppPrefs.getInstance().getUserInfo().getType();
        setupWindow();
        initNameWatcher();
        initDialogs();
        ((CreateRoomBinding) viewBinding).btnClose.setOnClickListener((View view) -> onCloseClick(view));
        ((CreateRoomBinding) viewBinding).btnConfirm.setOnClickListener((View view) -> onSaveClick(view));
        ((CreateRoomBinding) viewBinding).btnPrice.setOnClickListener((View view) -> onPriceClick(view));
        // Options and tags are built before fillRoomInfo, which sets tag data and calls
        // selectOption on these adapters.
        initOptions();
        initTags();
        fillRoomInfo();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        // A save from the main button closes the screen after a code 200 in showBalance.
        finishOnSuccess = true;
        submitRoom();
    }

    private void onPriceClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_price_click");
        priceDialog.show();
    }

    private void initOptions() {
        // The dice option with id 1000 is always added first and starts selected; option 1002 is
        // added only when the catch-fish switch equals 1.
        optionItems.add(new GameItem(1000, true, ResourceUtils.getString2(R.string.tv_dice)));
        if (AppPrefs.getInstance().getCatchFishSwitch() == 1L) {
            optionItems.add(new GameItem(1002, false, ResourceUtils.getString2(R.string.tv_guessing)));
        }

        // Defaults to the first option, so submitRoom has a game id even if the user never taps
        // one.
        selectedOption = optionItems.get(0);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this, 0, false);
        ((CreateRoomBinding) viewBinding).rvGames.setLayoutManager(manager);
        optionAdapter = new AudioSelectAdapter();
        optionAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> onOptionSelected(adapter, view, position));
        optionAdapter.bindToRecyclerView(((CreateRoomBinding) viewBinding).rvGames);
        optionAdapter.setNewData(optionItems);
    }

    /**
     * Single selection: every item is cleared and only the tapped position is marked and stored.
     */
    private void onOptionSelected(BaseQuickAdapter adapter, View view, int position) {
        List<GameItem> entities = adapter.getData();
        if (entities.size() > 0) {
            for (int i = 0; i < entities.size(); ++i) {
                GameItem item = entities.get(i);
                item.setSelected(false);
                if (i == position) {
                    selectedOption = item;
                    item.setSelected(true);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void initTags() {
        tagAdapter = new TagAdapter();
        ((CreateRoomBinding) viewBinding).rvTopics.setLayoutManager(new FlexboxLayoutManager(SocialApplication.getAppContext(), 0, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        tagAdapter.bindToRecyclerView(((CreateRoomBinding) viewBinding).rvTopics);
        tagAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> onTagSelected(adapter, view, position));
    }

    /**
     * Single selection as in onOptionSelected; it also sets the game picker visibility from the
     * chosen topic and re-checks the confirm button.
     */
    private void onTagSelected(BaseQuickAdapter adapter, View view, int position) {
        List<TopicItem> entities = adapter.getData();
        if (entities.size() > 0) {
            for (int i = 0; i < entities.size(); ++i) {
                TopicItem item = entities.get(i);
                item.setSelected(false);
                if (i == position) {
                    selectedTopic = item;
                    item.setSelected(true);
                    // Topic id 1 is the only one that shows the game picker. View.INVISIBLE keeps
                    // its space in the layout.
                    if (item.getId() == 1) {
                        ((CreateRoomBinding) viewBinding).gameLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((CreateRoomBinding) viewBinding).gameLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("position", String.valueOf(position));
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_topics", map);
        adapter.notifyDataSetChanged();
        updateConfirmEnabled();
    }

    private void initDialogs() {
        priceDialog = TimeSelectDialog.newInstance(getSupportFragmentManager());
        priceDialog.setOnDismissListener((di) -> onPriceChosen(di));
        topicDialog = RoomTimeDialog.newInstance(getSupportFragmentManager());
        topicDialog.setDismissListener((RoomTimeDialog.PriceSelectListener) (category) -> showCategoryDialog(category));
    }

    private void onPriceChosen(DialogInterface dialog) {
        // The field takes whatever getSelectedTime returns, so a null result also clears an
        // earlier choice before the button is re-checked.
        selectedCategory = priceDialog.getSelectedTime();
        if (selectedCategory != null) {
            ((CreateRoomBinding) viewBinding).tvPrice.setText(selectedCategory.getPrice() + " / " + selectedCategory.getDuration());
            ((CreateRoomBinding) viewBinding).tvPrice.setVisibility(View.VISIBLE);
            HashMap<String, String> map = new HashMap<>();
            map.put("position", String.valueOf(selectedCategory.getId()));
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_price_choose", map);
        }

        updateConfirmEnabled();
    }

    private void showCategoryDialog(RoomCategory.RoomCategoryItem category) {
        // The topic dialog closes before the confirm dialog for the chosen category opens.
        topicDialog.dismiss();
        TimeConfirmDialog cd = TimeConfirmDialog.newInstance(getSupportFragmentManager(), category);
        cd.setListener((TimeConfirmDialog.PriceSelectListener) (item) -> onCategorySelected(cd, item));
        cd.show();
    }

    private void onCategorySelected(TimeConfirmDialog cd, RoomCategory.RoomCategoryItem item) {
        selectedCategory = item;
        cd.dismiss();
        // submitRoom reads selectedTopic.getId(), so without a topic the category is stored but
        // nothing is sent.
        if (selectedTopic == null) {
            return;
        }
        // A submit from the add-time flow keeps the screen open, so showBalance restarts the
        // countdown instead of finishing.
        finishOnSuccess = false;
        submitRoom();
    }

    private void fillRoomInfo() {
        if (prepareRoom != null) {
            // In create mode the topics come from the prepared room; in edit mode they can come
            // later through showBetRecords.
            tagAdapter.setNewData(prepareRoom.getTopics());
        }

        // Edit mode fills the name, retitles the screen, swaps the price button for the add-time
        // button and starts the countdown from the room's remaining time.
        if (roomToUpdate != null) {
            RoomInfo roomInfo = roomToUpdate.getRoomInfo();
            if (roomInfo != null) {
                ((CreateRoomBinding) viewBinding).etRoomName.setText(roomInfo.getName());
                ((CreateRoomBinding) viewBinding).tvTitle.setText(R.string.title_editing_room);
                ((CreateRoomBinding) viewBinding).btnPrice.setVisibility(View.INVISIBLE);
                ((CreateRoomBinding) viewBinding).btnAddTime.setVisibility(View.VISIBLE);
                ((CreateRoomBinding) viewBinding).btnConfirm.setText(R.string.tv_confirm);
                remainingMillis = roomInfo.getRemainingTime();
                handler.post(countdownTask);
                ((GameBetContract.Presenter) presenter).cancelBet();
                ((CreateRoomBinding) viewBinding).btnAddTime.setOnClickListener((View view) -> onTopicClick(view));
                // Selects the room's current game, which also shows the game picker when the id is
                // positive.
                selectOption(roomToUpdate.getRoomInfo().getGameId());
            }
        }

        // Role 5 gets no price or add-time control, and submitRoom sends a price id of 0 for
        // this role.
        if (userRole == 5) {
            ((CreateRoomBinding) viewBinding).btnPrice.setVisibility(View.GONE);
            ((CreateRoomBinding) viewBinding).btnAddTime.setVisibility(View.GONE);
        }

    }

    private void onTopicClick(View view) {
        topicDialog.show();
    }

    /**
     * Ids of 0 or less are ignored. An id that matches no option clears every mark while
     * selectedOption keeps its earlier value.
     */
    private void selectOption(int gameId) {
        if (optionAdapter != null && gameId > 0) {
            List<GameItem> entities = optionAdapter.getData();
            if (entities.size() > 0) {
                for (int i = 0; i < entities.size(); ++i) {
                    GameItem item = entities.get(i);
                    item.setSelected(false);
                    if (item.getGameId() == gameId) {
                        selectedOption = item;
                        item.setSelected(true);
                    }
                }
            }

            optionAdapter.notifyDataSetChanged();
            ((CreateRoomBinding) viewBinding).gameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the arguments for submitGameBet: the price id, the topic id, the game id and the
     * trimmed-free name text as typed.
     */
    private void submitRoom() {
        // Stays 0 for role 5 or when no category has been chosen, for example in edit mode without
        // adding time.
        int priceId = 0;
        if (userRole != 5 && selectedCategory != null) {
            priceId = selectedCategory.getId();
        }

        int gameId = 0;
        // A game id is sent only when the picker is visible.
        // Otherwise 0 is sent. This assumes selectedTopic is non-null, and the confirm button is
        // only enabled when it is.
        if (((CreateRoomBinding) viewBinding).gameLayout.getVisibility() == View.VISIBLE) {
            gameId = selectedOption.getGameId();
        }

        // Create mode passes the user type as the fifth argument; edit mode passes the room id, or
        // 0 when the update info has no room.
        if (isCreating) {
            ((GameBetContract.Presenter) presenter)
                    .submitGameBet(priceId, selectedTopic.getId(), gameId, ((CreateRoomBinding) viewBinding).etRoomName.getText().toString(), AppPrefs.getInstance().getUserInfo().getType());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_confirm");
        } else {
            long roomId = 0L;
            if (roomToUpdate != null && roomToUpdate.getRoomInfo() != null) {
                roomId = roomToUpdate.getRoomInfo().getRoomId();
            }

            ((GameBetContract.Presenter) presenter)
                    .submitGameBet(priceId, selectedTopic.getId(), gameId, ((CreateRoomBinding) viewBinding).etRoomName.getText().toString(), roomId);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The analytics event is logged on every finish, including the finish after a successful
        // create or save.
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_return");
    }

    private void initNameWatcher() {
        ((CreateRoomBinding) viewBinding).etRoomName
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // For a 7-character name the counter reads "7/20". updateConfirmEnabled
                        // runs next and sets the final button state from the trimmed name and the
                        // other choices.
                        int length = s.toString().length();
                        ((CreateRoomBinding) viewBinding).tvNameCount.setText(length + "/20");
                        ((CreateRoomBinding) viewBinding).btnConfirm.setEnabled(length > 0);
                        updateConfirmEnabled();
                    }
                });
    }

    protected GameBetContract.Presenter newPresenter() {
        return new RoomEditPresenter();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError() {
        // Any presenter error shows error dialog 1000.
        DialogUtils.showErrorDialog(1000);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showGameInfo(IBaseResponse<CreateRoomResponse> response) {
        // Code 200 with data posts the audio fragment refresh, opens the new room and closes this
        // screen. Code 1003 shows error dialog 1002 and opens the pay screen. Other codes do
        // nothing.
        switch (response.getCode()) {
            case 200:
                if (ObjectUtils.isNotNull(response.getData())) {
                    EventBus.getDefault().post("EVENT_UPDATE_AUDIO_FRAGMENT");
                    AudioRoomActivity.start(this, response.getData().getRoomId(), response.getData().getRoomType());
                    finish();
                }
                break;
            case 1003:
                DialogUtils.showErrorDialog(1002);
                PayActivity.start(this);
        }
    }

    @Override
    public void showBetRecords(IBaseResponse<ArrayList<TopicItem>> response) {
        // A null list is ignored. Otherwise the first item flagged as selected becomes
        // selectedTopic and sets the game picker visibility the same way a tap would.
        List<TopicItem> list = response.getData();
        if (list != null) {
            tagAdapter.setNewData(list);

            for (int i = 0; i < list.size(); ++i) {
                TopicItem item = list.get(i);
                if (item.isSelected()) {
                    selectedTopic = item;
                    if (item.getId() == 1) {
                        ((CreateRoomBinding) viewBinding).gameLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((CreateRoomBinding) viewBinding).gameLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
            }

            updateConfirmEnabled();
        }
    }

    @Override
    public void showBalance(IBaseResponse<Long> response) {
        // Code 200 asks for a user refresh, then either finishes (finishOnSuccess) or, when the
        // returned time is positive, restarts the countdown from it and posts an AudioIdHolder
        // with the new time. Code 1003 sends the user to the pay screen.
        switch (response.getCode()) {
            case 200:
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                if (finishOnSuccess) {
                    finish();
                    EventBus.getDefault().post("EVENT_UPDATE_ROOM_INFO");
                } else if (response.getData() > 0L) {
                    remainingMillis = response.getData();
                    // The pending tick is removed before the new post, so only one countdown chain
                    // runs at a time.
                    handler.removeCallbacks(countdownTask);
                    handler.post(countdownTask);
                    DialogUtils.showDialog(false, ResourceUtils.getResources2().getString(R.string.toast_add_time_success), R.drawable.icon_new_correct);
                    EventBus.getDefault().post(new AudioIdHolder(remainingMillis));
                }

                MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_succ");
                break;
            case 1003:
                DialogUtils.showErrorDialog(1002);
                PayActivity.start(this);
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_nogems");
                break;
            default:
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_fail");
        }

    }

    private void updateConfirmEnabled() {
        // Needs a name that is not blank after trimming, such as "a", and a topic. Users other
        // than role 5 also need a chosen category or countdown text, which edit mode always has.
        boolean isEnabled = !TextUtils.isEmpty(((CreateRoomBinding) viewBinding).etRoomName.getText().toString().trim()) && selectedTopic != null;
        if (userRole != 5) {
            isEnabled = isEnabled && (selectedCategory != null || !TextUtils.isEmpty(((CreateRoomBinding) viewBinding).tvRemainingTime.getText()));
        }

        ((CreateRoomBinding) viewBinding).btnConfirm.setEnabled(isEnabled);
    }

    @Override
    public Context getContext2() {
        return context;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown chain from posting again after the
        // activity is destroyed.
        handler.removeCallbacks(countdownTask);
    }
}
