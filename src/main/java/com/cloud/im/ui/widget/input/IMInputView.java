/*
 * Chat input bar that inflates one layout and shows one of four panels at a time: text and voice
 * input, a block notice, a list of quick answers, or a paged gift picker. setInputType is the only
 * switch between panels and records the current InputType; GIFT, GIFT_UN_RECHARGE and GIFT_REQUEST
 * all show the gift panel with different headers. User actions are forwarded to listener objects
 * stored by the set...Callback methods. Gift pages capture the gift callback when setGiftList
 * builds them, so setGiftCallback must come first. setRecorderView replaces the default touch
 * handling of the hold-to-talk area.
 */
package com.cloud.im.ui.widget.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.booking.rtlviewpager.RtlViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.model.message.AnswerInfo;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.ui.ResourceIds;
import com.cloud.im.ui.image.CircleCropTransformation;
import com.cloud.im.ui.voice.IMVoiceRecorderView;
import com.cloud.im.ui.voice.RecordCallback;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.util.DimenUtils;
import com.cloud.im.utils.LogUtils;
import com.cloud.im.utils.PermissionUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class IMInputView extends FrameLayout {
    /**
     * Static, so every instance shares it. This class only ever sets it to false, which it does
     * when a recording finishes.
     */
    public static boolean recording;
    private boolean vip;

    /**
     * True while the hold-to-talk area replaces the text field; only the switcher button toggles
     * it.
     */
    private boolean voiceMode;

    private ViewGroup commonLayout;
    private ViewGroup inputSpeakerLayout;
    private ImageView switcher;
    private ViewGroup inputLayout;
    private EditText inputEdit;
    private ImageView sendButton;
    private ViewGroup speakerLayout;
    private TextView speakerText;
    private ViewGroup menuLayout;
    private ImageView cameraButton;
    private ImageView pictureButton;
    private ImageView videoCallButton;
    private ImageView voiceCallButton;
    private ImageView giftButton;
    private View giftSpace;
    private ViewGroup panelLayout;

    private ViewGroup blockLayout;
    private TextView blockerText;

    private ViewGroup answerLayout;
    private RecyclerView answerList;
    private AnswerAdapter answerAdapter;
    /**
     * setAnswers stores answerTarget and answerTag, and both are handed back unchanged along with
     * the chosen answer.
     */
    private Message2 answerTarget;
    private String answerTag;

    private ViewGroup giftLayout;
    private ViewGroup giftTitleLayout;
    private ImageView giftTitleAvatar;
    private TextView giftTitleNick;
    private ViewGroup giftBalanceLayout;
    private TextView giftBalanceText;
    private ImageView giftTitleArrow;

    private ViewGroup giftRequestLayout;
    private ImageView giftRequestAvatar;
    private TextView giftRequestNick;

    private RtlViewPager giftPager;
    /**
     * pages holds one GiftFragment per eight gifts, and pageCount equals its size after
     * setGiftList. The pager adapter reads pages directly.
     */
    private int pageCount;
    private List<GiftFragment> pages;
    private LinearLayout giftDots;

    /**
     * Fetched lazily on the first hideKeyboard call.
     */
    private InputMethodManager inputMethodManager;

    /**
     * All five listeners are optional, and every place in this class that calls one checks it for
     * null first.
     */
    private GiftEvents.ResultListener inputCallback;
    private GiftEvents.StateListener menuCallback;
    private GiftEvents.BlockerListener blockCallback;
    private GiftEvents.ItemActionListener answerCallback;
    private GiftEvents.GiftSelectionListener giftCallback;

    /**
     * Panel modes for setInputType. The three GIFT values share the gift panel and differ in
     * header and in whether the balance row can be tapped.
     */
    public enum InputType {
        COMMON,
        BLOCK,
        ANSWER,
        GIFT,
        GIFT_UN_RECHARGE,
        GIFT_REQUEST,
    }

    /**
     * Starts as COMMON, so an initial setInputType(COMMON) returns early and the panel visibility
     * at that point comes from the inflated layout.
     */
    private IMInputView.InputType inputType = IMInputView.InputType.COMMON;

    public IMInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, then added with full width and wrapping height. The bind
        // methods below all look up views in this tree.
        View view = View.inflate(context, ResourceIds.LayoutRes2.im_input_view, null);
        addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bindViews(view);
        bindBlockViews(view);
        bindAnswerViews(view);
        bindGiftViews(view);
    }

    /**
     * Listeners read the callback fields when an event arrives, so callbacks set after
     * construction still take effect.
     */
    private void bindViews(View view) {
        commonLayout = view.findViewById(ResourceIds.IdRes2.common_layout);
        inputSpeakerLayout = view.findViewById(ResourceIds.IdRes2.input_speaker_layout);

        switcher = view.findViewById(ResourceIds.IdRes2.switcher);
        inputLayout = view.findViewById(ResourceIds.IdRes2.input_layout);
        inputEdit = view.findViewById(ResourceIds.IdRes2.input);
        sendButton = view.findViewById(ResourceIds.IdRes2.send);
        speakerLayout = view.findViewById(ResourceIds.IdRes2.speaker_layout);
        speakerText = view.findViewById(ResourceIds.IdRes2.speaker);
        menuLayout = view.findViewById(ResourceIds.IdRes2.menu_layout);
        cameraButton = view.findViewById(ResourceIds.IdRes2.menu_camera);
        pictureButton = view.findViewById(ResourceIds.IdRes2.menu_picture);
        videoCallButton = view.findViewById(ResourceIds.IdRes2.menu_video_call);
        voiceCallButton = view.findViewById(ResourceIds.IdRes2.menu_voice_call);
        giftButton = view.findViewById(ResourceIds.IdRes2.menu_gift);
        giftSpace = view.findViewById(ResourceIds.IdRes2.menu_gift_space);
        panelLayout = view.findViewById(ResourceIds.IdRes2.panel_layout);

        // Entering voice mode hides the text field and the keyboard. Leaving it shows the field
        // again but neither focuses it nor reopens the keyboard.
        switcher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!voiceMode) {
                    switcher.setImageResource(ResourceIds.DrawableRes.im_input_keyboard);
                    inputLayout.setVisibility(View.GONE);
                    speakerLayout.setVisibility(View.VISIBLE);
                    voiceMode = true;
                    hideKeyboard();
                } else {
                    switcher.setImageResource(ResourceIds.DrawableRes.im_input_voice);
                    inputLayout.setVisibility(View.VISIBLE);
                    speakerLayout.setVisibility(View.GONE);
                    voiceMode = false;
                }
            }
        });

        // Focus changes stand in for keyboard visibility. The clearFocus in hideKeyboard also
        // reaches this listener, with false.
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (inputCallback != null) {
                    inputCallback.onKeyboardVisibilityChanged(hasFocus);
                }
            }
        });

        // Tapping a field that already has focus causes no focus change, so the click itself
        // reports the keyboard as shown.
        inputEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (inputCallback != null) {
                    inputCallback.onKeyboardVisibilityChanged(true);
                }
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is not reported, so clearing the field after a send produces no
                // onTextChanged call.
                if (inputCallback != null && !TextUtils.isEmpty(s)) {
                    inputCallback.onTextChanged(s.toString());
                }
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as it is, even when empty. The field is cleared only when a
                // listener took the text, so with no listener the typed text stays.
                if (inputCallback != null) {
                    inputCallback.onTextSubmitted(inputEdit.getText().toString());
                    inputEdit.setText("");
                }
            }
        });

        // Each menu button forwards to the matching menuCallback method and does nothing while no
        // callback is set.
        cameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuCallback != null) {
                    menuCallback.onCameraClick();
                }
            }
        });
        pictureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuCallback != null) {
                    menuCallback.onPhotoClick();
                }
            }
        });
        videoCallButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuCallback != null) {
                    menuCallback.onVideoCallClick();
                }
            }
        });
        voiceCallButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuCallback != null) {
                    menuCallback.onVoiceCallClick();
                }
            }
        });
        giftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuCallback != null) {
                    menuCallback.onGiftClick();
                }
            }
        });

        // Consume down, up and move until a recorder view is attached
        speakerLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void bindBlockViews(View view) {
        blockLayout = view.findViewById(ResourceIds.IdRes2.block_layout);
        blockerText = view.findViewById(ResourceIds.IdRes2.blocker);

        // Tapping the block notice only notifies blockCallback; the panel stays until setInputType
        // changes it.
        blockerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blockCallback != null) {
                    blockCallback.onClickBlocker();
                }
            }
        });
    }

    private void bindAnswerViews(View view) {
        answerLayout = view.findViewById(ResourceIds.IdRes2.answer_layout);

        answerList = view.findViewById(ResourceIds.IdRes2.answerList);
        answerList.setLayoutManager(new LinearLayoutManager(getContext()));
        answerAdapter = new AnswerAdapter(getContext());
        answerList.setAdapter(answerAdapter);
        // The adapter is created once and refilled by setAnswers. The row's action and index are
        // dropped, and the stored target and tag are sent instead.
        answerAdapter.setListener(new AnswerClickListener() {
            @Override
            public void onAnswerClick(View v, String action, AnswerInfo answerInfo, int index) {
                if (answerCallback != null) {
                    answerCallback.onAnswerSelected(answerTarget, answerTag, answerInfo);
                }
            }
        });
    }

    /**
     * The pager has no adapter until setGiftList installs one.
     */
    private void bindGiftViews(View view) {
        giftLayout = view.findViewById(ResourceIds.IdRes2.gift_layout);

        giftTitleLayout = view.findViewById(ResourceIds.IdRes2.gift_title_layout);
        giftTitleAvatar = view.findViewById(ResourceIds.IdRes2.gift_title_avatar);
        giftTitleNick = view.findViewById(ResourceIds.IdRes2.gift_title_nick);
        giftBalanceLayout = view.findViewById(ResourceIds.IdRes2.gift_title_balance_layout);
        giftBalanceText = view.findViewById(ResourceIds.IdRes2.gift_title_balance);

        giftRequestLayout = view.findViewById(ResourceIds.IdRes2.gift_request_layout);
        giftRequestAvatar = view.findViewById(ResourceIds.IdRes2.gift_request_avatar);
        giftRequestNick = view.findViewById(ResourceIds.IdRes2.gift_request_nick);

        giftPager = view.findViewById(ResourceIds.IdRes2.gift_viewpager);
        giftDots = view.findViewById(ResourceIds.IdRes2.gift_dots);
        giftTitleArrow = view.findViewById(ResourceIds.IdRes2.gift_title_arrow);

        // GIFT_UN_RECHARGE removes this listener, and nothing in this class sets it again.
        giftBalanceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftCallback != null) {
                    giftCallback.onRechargeClick(v);
                }
            }
        });

        // One list is kept for the life of the view; setGiftList clears and refills it.
        pages = new ArrayList<>();
    }

    /**
     * The same avatar and nick fill both the send header and the request header, so setGiftType
     * can show either one without reloading.
     */
    public void setGiftTitle(String avatar, String nick) {
        Glide.with(this).load(avatar).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(ResourceIds.DrawableRes.im_default_head)
                .transform(new CircleCropTransformation(getContext()))
        ).into(giftTitleAvatar);
        giftTitleNick.setText(nick);

        Glide.with(this).load(avatar).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(ResourceIds.DrawableRes.im_default_head)
                .transform(new CircleCropTransformation(getContext()))
        ).into(giftRequestAvatar);
        giftRequestNick.setText(nick);
    }

    public void setGiftBalance(int balance) {
        giftBalanceText.setText(String.valueOf(balance));
    }

    public void setGiftList(FragmentManager fm, List<IMGiftBean> data) {
        // When CheckUtil.isNotEmpty rejects data, the previous pages, dots and adapter stay as
        // they were.
        if (CheckUtil.isNotEmpty(data)) {
            // This is the ceiling of size over eight. For 19 gifts, 19 % 8 = 3, so 19 / 8 + 1 = 3
            // pages; 16 gifts give exactly 2.
            pageCount = data.size() % 8 == 0 ? data.size() / 8 : data.size() / 8 + 1;
            pages.clear();
            giftDots.removeAllViews();

            for (int i= 0; i < pageCount; i ++) {
                // The fragment receives giftCallback as it is at this moment, so a later
                // setGiftCallback reaches existing pages only after setGiftList runs again.
                GiftFragment fragment = GiftFragment.newInstance(i, giftCallback);
                // Page i covers gifts from i*8 up to but not including (i+1)*8, cut at the list
                // end. With 19 gifts, page 2 holds indexes 16 to 18, three gifts.
                int start = i * 8;
                int end = (i + 1) * 8;
                if (end > data.size()) {
                    end = data.size();
                }
                fragment.setGifts(data.subList(start, end));
                pages.add(fragment);

                // Each page gets one 6dp dot with a 5dp left margin. Only the first dot starts
                // selected, matching the pager's first page.
                View indicator = new View(getContext());
                indicator.setBackgroundResource(ResourceIds.DrawableRes.im_input_gift_dot_selector);
                indicator.setSelected(i == 0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DimenUtils.dpToPx(6.0F), (int) DimenUtils.dpToPx(6.0F));
                layoutParams.setMargins((int) DimenUtils.dpToPx(5.0F), 0, 0, 0);
                giftDots.addView(indicator, layoutParams);
            }

            // A new adapter is set each call, and item ids follow the page instances, so the pager
            // shows the rebuilt pages list instead of fragments cached for earlier pages.
            giftPager.setAdapter(new GiftPagerAdapter(fm));
            // This replaces any listener from an earlier call, so the dots follow only the current
            // page set.
            giftPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // In right-to-left layouts the dot order is mirrored. With 3 dots, page 0
                    // lights dot 3 - 1 - 0 = 2.
                    if (DimenUtils.isRtl()) {
                        position = giftDots.getChildCount() - 1 - position;
                    }

                    // A position outside the dot range leaves the selection unchanged.
                    if (position >= 0 && position < giftDots.getChildCount()) {
                        for (int i = 0 ; i < giftDots.getChildCount(); i++) {
                            giftDots.getChildAt(i).setSelected(i == position);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Serves the prebuilt fragments in pages by index. getCount and getItem read the list live
     * instead of keeping their own copy.
     */
    private class GiftPagerAdapter extends FragmentPagerAdapter {

        public GiftPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return pages.get(position).hashCode();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * Type 1 shows the request header and any other value shows the send header. The same type is
     * pushed to every existing page through setPage.
     */
    private void setGiftType(int type) {
        if (type == 1) {
            giftTitleLayout.setVisibility(View.INVISIBLE);
            giftRequestLayout.setVisibility(View.VISIBLE);
        } else {
            giftTitleLayout.setVisibility(View.VISIBLE);
            giftRequestLayout.setVisibility(View.INVISIBLE);
        }
        if (CheckUtil.isNotEmpty(pages)) {
            for (GiftFragment fragment : pages) {
                fragment.setPage(type);
            }
        }
    }

    /**
     * A null recorderView leaves the current touch listener in place.
     */
    public void setRecorderView(final IMVoiceRecorderView recorderView) {
        if (recorderView != null) {
            speakerLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Without record permission, a press starts the permission request and is
                    // consumed. Recording does not begin, so the user has to press again after
                    // granting.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !PermissionUtils.hasRecordPermission()) {
                        AndPermission.with(getContext()).runtime().permission("android.permission.RECORD_AUDIO")
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> perms) {
                                        LogUtils.debug("im voice", "record allowed");
                                    }
                                }).onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> perms) {
                                LogUtils.debug("im voice", "record denied");
                            }
                        }).start();

                        return true;
                    }

                    // All other events go to the recorder view, which drives the pressed state and
                    // label. The callback returns them to idle and clears the shared recording
                    // flag before reporting the file path and duration.
                    return recorderView.handleTouch(speakerLayout, speakerText, event, new RecordCallback() {
                        @Override
                        public void onRecordFinished(String filePath, int duration) {
                            recording = false;
                            speakerLayout.setPressed(false);
                            speakerText.setText(ResourceIds.StringRes.hold_to_talk);
                            if (inputCallback != null) {
                                inputCallback.onVoiceRecorded(filePath, duration);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * A CompositeListener fills the input, menu, block and answer roles. The gift callback is not
     * included and is set only through setGiftCallback.
     */
    public void setAllCallback(GiftEvents.CompositeListener callback) {
        setInputCallback(callback);
        setMenuCallback(callback);
        setBlockCallback(callback);
        setAnswerCallback(callback);
    }

    public void setInputCallback(GiftEvents.ResultListener callback) {
        this.inputCallback = callback;
    }

    public void setMenuCallback(GiftEvents.StateListener callback) {
        this.menuCallback = callback;
    }

    public void setBlockCallback(GiftEvents.BlockerListener callback) {
        this.blockCallback = callback;
    }

    public void setAnswerCallback(GiftEvents.ItemActionListener callback) {
        this.answerCallback = callback;
    }

    public void setGiftCallback(GiftEvents.GiftSelectionListener callback) {
        this.giftCallback = callback;
    }

    /**
     * The target and tag are stored even when data is empty. Only non-empty data switches to the
     * answer panel and replaces the list; otherwise the current panel and old answers stay.
     */
    public void setAnswers(Message2 msg, String convId, List<AnswerInfo> data) {
        answerTarget = msg;
        answerTag = convId;

        if (CheckUtil.isNotEmpty(data)) {
            setInputType(InputType.ANSWER);
            answerAdapter.setAnswers(data);
        }
    }

    /**
     * GONE rather than INVISIBLE, so for non-VIP users the row closes up the space of the gift
     * button and its spacer.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
        if (vip) {
            giftButton.setVisibility(View.VISIBLE);
            giftSpace.setVisibility(View.VISIBLE);
        } else {
            giftButton.setVisibility(View.GONE);
            giftSpace.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the visibility of the common, block, answer and gift panels for the chosen type.
     */
    public void setInputType(IMInputView.InputType type) {
        // Repeating the current type does nothing, so the keyboard is not hidden again and the
        // gift header is not reset.
        if (inputType != type) {
            inputType = type;
            switch (inputType) {
                case ANSWER:
                    commonLayout.setVisibility(GONE);
                    blockLayout.setVisibility(GONE);
                    answerLayout.setVisibility(VISIBLE);
                    giftLayout.setVisibility(GONE);
                    hideKeyboard();
                    break;
                case BLOCK:
                    commonLayout.setVisibility(GONE);
                    blockLayout.setVisibility(VISIBLE);
                    answerLayout.setVisibility(GONE);
                    giftLayout.setVisibility(GONE);
                    hideKeyboard();
                    break;
                // setGiftType reaches only pages that already exist, so pages from a later
                // setGiftList get their mode on the next switch to a gift type.
                case GIFT:
                    commonLayout.setVisibility(GONE);
                    blockLayout.setVisibility(GONE);
                    answerLayout.setVisibility(GONE);
                    giftLayout.setVisibility(VISIBLE);
                    setGiftType(0);
                    hideKeyboard();
                    break;
                // COMMON is the only branch that leaves the keyboard alone; every other branch
                // hides it.
                case COMMON:
                    commonLayout.setVisibility(VISIBLE);
                    blockLayout.setVisibility(GONE);
                    answerLayout.setVisibility(GONE);
                    giftLayout.setVisibility(GONE);
                    break;
                // Hides the arrow and drops the balance click. No branch restores either one, so
                // both stay that way after later switches to GIFT.
                case GIFT_UN_RECHARGE:
                    commonLayout.setVisibility(GONE);
                    blockLayout.setVisibility(GONE);
                    answerLayout.setVisibility(GONE);
                    giftLayout.setVisibility(VISIBLE);
                    giftTitleArrow.setVisibility(INVISIBLE);
                    giftBalanceLayout.setOnClickListener(null);
                    setGiftType(0);
                    hideKeyboard();
                    break;
                case GIFT_REQUEST:
                    commonLayout.setVisibility(GONE);
                    blockLayout.setVisibility(GONE);
                    answerLayout.setVisibility(GONE);
                    giftLayout.setVisibility(VISIBLE);
                    // Type 1 switches the header and every page to the request mode.
                    setGiftType(1);
                    hideKeyboard();
                    break;
            }
        }
    }

    public IMInputView.InputType getInputType() {
        return inputType;
    }

    /**
     * SEND shows the block_send text unselected. Any other direction, including null, shows the
     * block_receive text selected.
     */
    public void setBlock(MessageDirection direction) {
        setInputType(IMInputView.InputType.BLOCK);
        if (direction == MessageDirection.SEND) {
            blockerText.setSelected(false);
            blockerText.setText(ResourceIds.StringRes.block_send);
        } else {
            blockerText.setSelected(true);
            blockerText.setText(ResourceIds.StringRes.block_receive);
        }
    }

    public void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The field loses focus first, and then the field's window token is used to hide the
        // keyboard.
        if (inputMethodManager.isActive()) {
            inputEdit.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }

        // false is reported even when no keyboard was open. The focus listener may already have
        // sent false after clearFocus, so listeners can receive it twice.
        if (inputCallback != null) {
            inputCallback.onKeyboardVisibilityChanged(false);
        }
    }
}
