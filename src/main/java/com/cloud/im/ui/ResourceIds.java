/*
 * Copies resource ids from the app's generated R class into static int fields grouped by resource
 * kind, and IM code reads ids through these fields. Each field is initialized from the matching R
 * field when its nested class is first loaded, and holds whatever value R has. Some ids appear in
 * both IdRes and IdRes2; they read the same R field and so hold equal values.
 */
package com.cloud.im.ui;

import com.drarivel.android.R;

/**
 * The IM widgets' resource ids, taken from the app's R.
 */
public class ResourceIds {
    /**
     * Drawable ids. Many come in recv and sent (or send) pairs for the two sides of a message row.
     */
    public static class DrawableRes {
        public static final int common_pass = R.drawable.common_pass;
        public static final int common_pass_top = R.drawable.common_pass_top;
        public static final int im_conversation_task_n = R.drawable.im_conversation_task_n;
        public static final int im_conversation_task_s = R.drawable.im_conversation_task_s;
        public static final int im_default_head = R.drawable.im_default_head;
        public static final int im_default_net_drawable = R.drawable.im_default_net_drawable;
        public static final int im_input_gift_coin = R.drawable.im_input_gift_coin;
        public static final int im_input_gift_diamond = R.drawable.im_input_gift_diamond;
        public static final int im_input_gift_dot_selector = R.drawable.im_input_gift_dot_selector;
        public static final int im_input_keyboard = R.drawable.im_input_keyboard;
        public static final int im_input_voice = R.drawable.im_input_voice;
        public static final int im_msg_failed = R.drawable.im_msg_failed;
        /**
         * Three loading progress drawables: a general one and two image variants.
         */
        public static final int im_msg_loading_progress = R.drawable.im_msg_loading_progress;
        public static final int im_msg_loading_progress_image = R.drawable.im_msg_loading_progress_image;
        public static final int im_msg_loading_progress_image2 = R.drawable.im_msg_loading_progress_image2;
        /**
         * Privacy-picture title backgrounds: three received states (expired, locked, unlocked) and
         * one sent. The states match the private_photo_* strings in StringRes by name.
         */
        public static final int im_msg_privacy_pic_title_bg_recv_expired = R.drawable.im_msg_privacy_pic_title_bg_recv_expired;
        public static final int im_msg_privacy_pic_title_bg_recv_locked = R.drawable.im_msg_privacy_pic_title_bg_recv_locked;
        public static final int im_msg_privacy_pic_title_bg_recv_unlocked = R.drawable.im_msg_privacy_pic_title_bg_recv_unlocked;
        public static final int im_msg_privacy_pic_title_bg_sent = R.drawable.im_msg_privacy_pic_title_bg_sent;
        /**
         * Three tip icons: ok, org and warning.
         */
        public static final int im_msg_tips_ok = R.drawable.im_msg_tips_ok;
        public static final int im_msg_tips_org = R.drawable.im_msg_tips_org;
        public static final int im_msg_tips_warning = R.drawable.im_msg_tips_warning;
        public static final int im_msg_video_call_recv = R.drawable.im_msg_video_call_recv;
        public static final int im_msg_video_call_sent = R.drawable.im_msg_video_call_sent;
        /**
         * Voice message drawables in recv and send forms: an animation and a single frame named
         * frame_3.
         */
        public static final int im_msg_voice_anim_recv = R.drawable.im_msg_voice_anim_recv;
        public static final int im_msg_voice_anim_send = R.drawable.im_msg_voice_anim_send;
        public static final int im_msg_voice_call_recv = R.drawable.im_msg_voice_call_recv;
        public static final int im_msg_voice_call_sent = R.drawable.im_msg_voice_call_sent;
        public static final int im_msg_voice_recv_frame_3 = R.drawable.im_msg_voice_recv_frame_3;
        public static final int im_msg_voice_send_frame_3 = R.drawable.im_msg_voice_send_frame_3;
    }

    /**
     * View ids for message rows. im_msg_icon, im_msg_image, im_msg_progress_override, im_msg_svg,
     * im_msg_text and recycleView also appear in IdRes2 and resolve to the same R.id value.
     */
    public static class IdRes {
        public static final int im_msg_icon = R.id.im_msg_icon;
        public static final int im_msg_image = R.id.im_msg_image;
        public static final int im_msg_privacy_coin = R.id.im_msg_privacy_coin;
        public static final int im_msg_privacy_expire = R.id.im_msg_privacy_expire;
        public static final int im_msg_privacy_layout = R.id.im_msg_privacy_layout;
        public static final int im_msg_privacy_status = R.id.im_msg_privacy_status;
        public static final int im_msg_progress_override = R.id.im_msg_progress_override;
        public static final int im_msg_recalled = R.id.im_msg_recalled;
        public static final int im_msg_svg = R.id.im_msg_svg;
        public static final int im_msg_text = R.id.im_msg_text;
        public static final int im_msg_text_adapter = R.id.im_msg_text_adapter;
        /**
         * The ims_ prefix must match the R field name exactly, or this line fails to compile; the
         * same holds for ims_msg_margin in IdRes2.
         */
        public static final int ims_msg_media = R.id.ims_msg_media;
        public static final int recycleView = R.id.recycleView;
    }

    /**
     * Larger set of view ids covering answers, blocking, gift panels, conversation items, the
     * input bar, the voice recorder and message rows.
     */
    public static class IdRes2 {
        public static final int answerList = R.id.answerList;
        public static final int answer_layout = R.id.answer_layout;
        public static final int block_layout = R.id.block_layout;
        public static final int blocker = R.id.blocker;
        public static final int btn_layout = R.id.btn_layout;
        public static final int common_layout = R.id.common_layout;
        public static final int delete = R.id.delete;
        /**
         * Gift panel ids: paging dots, the layout and view pager, the gift request row, and the
         * title bar with avatar, nick, balance and arrow.
         */
        public static final int gift_dots = R.id.gift_dots;
        public static final int gift_layout = R.id.gift_layout;
        public static final int gift_request_avatar = R.id.gift_request_avatar;
        public static final int gift_request_layout = R.id.gift_request_layout;
        public static final int gift_request_nick = R.id.gift_request_nick;
        public static final int gift_title_arrow = R.id.gift_title_arrow;
        public static final int gift_title_avatar = R.id.gift_title_avatar;
        public static final int gift_title_balance = R.id.gift_title_balance;
        public static final int gift_title_balance_layout = R.id.gift_title_balance_layout;
        public static final int gift_title_layout = R.id.gift_title_layout;
        public static final int gift_title_nick = R.id.gift_title_nick;
        public static final int gift_viewpager = R.id.gift_viewpager;
        /**
         * Ids inside a conversation list item: ad, avatar, badge, content, description, divider,
         * nick, status, task and time.
         */
        public static final int im_conversation_ad = R.id.im_conversation_ad;
        public static final int im_conversation_avatar = R.id.im_conversation_avatar;
        public static final int im_conversation_badge = R.id.im_conversation_badge;
        public static final int im_conversation_content = R.id.im_conversation_content;
        public static final int im_conversation_desc = R.id.im_conversation_desc;
        public static final int im_conversation_divider = R.id.im_conversation_divider;
        public static final int im_conversation_nick = R.id.im_conversation_nick;
        public static final int im_conversation_status = R.id.im_conversation_status;
        public static final int im_conversation_task = R.id.im_conversation_task;
        public static final int im_conversation_time = R.id.im_conversation_time;
        public static final int im_gift_content = R.id.im_gift_content;
        public static final int im_gift_layout = R.id.im_gift_layout;
        public static final int im_gift_send = R.id.im_gift_send;
        public static final int im_input_gift_image = R.id.im_input_gift_image;
        public static final int im_input_gift_price = R.id.im_input_gift_price;
        public static final int im_input_gift_type = R.id.im_input_gift_type;
        /**
         * Live gift view ids: a from side and a to side, each with avatar and nick, plus the
         * image, a num field and an avatar.
         */
        public static final int im_live_gift_view_avatar = R.id.im_live_gift_view_avatar;
        public static final int im_live_gift_view_from_avatar = R.id.im_live_gift_view_from_avatar;
        public static final int im_live_gift_view_from_nick = R.id.im_live_gift_view_from_nick;
        public static final int im_live_gift_view_image = R.id.im_live_gift_view_image;
        public static final int im_live_gift_view_num = R.id.im_live_gift_view_num;
        public static final int im_live_gift_view_to_avatar = R.id.im_live_gift_view_to_avatar;
        public static final int im_live_gift_view_to_nick = R.id.im_live_gift_view_to_nick;
        /**
         * Ids inside a message row: avatar, content layouts for each side, extent layout, status
         * and progress, svg parts, text, timestamp, tips, translation containers, an
         * unknown-message view and the voice widgets.
         */
        public static final int im_msg_answer = R.id.im_msg_answer;
        public static final int im_msg_avatar = R.id.im_msg_avatar;
        public static final int im_msg_content_layout = R.id.im_msg_content_layout;
        public static final int im_msg_content_layout_recv = R.id.im_msg_content_layout_recv;
        public static final int im_msg_content_layout_recv_wrapper = R.id.im_msg_content_layout_recv_wrapper;
        public static final int im_msg_content_layout_sent = R.id.im_msg_content_layout_sent;
        public static final int im_msg_extent_layout = R.id.im_msg_extent_layout;
        public static final int im_msg_icon = R.id.im_msg_icon;
        public static final int im_msg_image = R.id.im_msg_image;
        public static final int im_msg_progress = R.id.im_msg_progress;
        public static final int im_msg_progress_override = R.id.im_msg_progress_override;
        public static final int im_msg_status = R.id.im_msg_status;
        public static final int im_msg_status_layout = R.id.im_msg_status_layout;
        public static final int im_msg_svg = R.id.im_msg_svg;
        public static final int im_msg_svg_base = R.id.im_msg_svg_base;
        public static final int im_msg_svg_layout = R.id.im_msg_svg_layout;
        public static final int im_msg_svg_translate = R.id.im_msg_svg_translate;
        public static final int im_msg_text = R.id.im_msg_text;
        public static final int im_msg_text_layout = R.id.im_msg_text_layout;
        public static final int im_msg_text_translate = R.id.im_msg_text_translate;
        public static final int im_msg_timestamp = R.id.im_msg_timestamp;
        public static final int im_msg_tips = R.id.im_msg_tips;
        public static final int im_msg_translate = R.id.im_msg_translate;
        public static final int im_msg_translate_container = R.id.im_msg_translate_container;
        public static final int im_msg_unknown = R.id.im_msg_unknown;
        public static final int im_msg_voice_iv = R.id.im_msg_voice_iv;
        public static final int im_msg_voice_layout = R.id.im_msg_voice_layout;
        public static final int im_msg_voice_length = R.id.im_msg_voice_length;
        public static final int ims_msg_margin = R.id.ims_msg_margin;
        /**
         * Input bar and recorder ids: text input and send, speaker layouts, mic image, recording
         * hint, switcher and timer.
         */
        public static final int input = R.id.input;
        public static final int input_layout = R.id.input_layout;
        public static final int input_speaker_layout = R.id.input_speaker_layout;
        /**
         * Input menu entries: camera, picture, gift (with a spacer), voice call and video call.
         */
        public static final int menu_camera = R.id.menu_camera;
        public static final int menu_gift = R.id.menu_gift;
        public static final int menu_gift_space = R.id.menu_gift_space;
        public static final int menu_layout = R.id.menu_layout;
        public static final int menu_picture = R.id.menu_picture;
        public static final int menu_video_call = R.id.menu_video_call;
        public static final int menu_voice_call = R.id.menu_voice_call;
        public static final int mic_image = R.id.mic_image;
        public static final int panel_layout = R.id.panel_layout;
        public static final int recording_hint = R.id.recording_hint;
        public static final int recycleView = R.id.recycleView;
        public static final int root_layout = R.id.root_layout;
        public static final int send = R.id.send;
        public static final int speaker = R.id.speaker;
        public static final int speaker_layout = R.id.speaker_layout;
        public static final int switcher = R.id.switcher;
        public static final int timer = R.id.timer;
        public static final int top = R.id.top;
    }

    /**
     * Message row layouts, mostly as recv and sent pairs. The like, question and recalled rows
     * have a single layout each.
     */
    public static class LayoutRes {
        public static final int im_message_item_like = R.layout.im_message_item_like;
        public static final int im_message_item_media_call_recv = R.layout.im_message_item_media_call_recv;
        public static final int im_message_item_media_call_sent = R.layout.im_message_item_media_call_sent;
        public static final int im_message_item_privacy_pic_recv = R.layout.im_message_item_privacy_pic_recv;
        public static final int im_message_item_privacy_pic_sent = R.layout.im_message_item_privacy_pic_sent;
        public static final int im_message_item_question = R.layout.im_message_item_question;
        public static final int im_message_item_recalled = R.layout.im_message_item_recalled;
        /**
         * The say-hi row has a base recv layout, an extent part, and recv and sent layouts.
         */
        public static final int im_message_item_say_hi_base_recv = R.layout.im_message_item_say_hi_base_recv;
        public static final int im_message_item_say_hi_extent = R.layout.im_message_item_say_hi_extent;
        public static final int im_message_item_say_hi_recv = R.layout.im_message_item_say_hi_recv;
        public static final int im_message_item_say_hi_sent = R.layout.im_message_item_say_hi_sent;
        public static final int im_message_item_text_recv = R.layout.im_message_item_text_recv;
        public static final int im_message_item_text_sent = R.layout.im_message_item_text_sent;
    }

    /**
     * Layouts for the conversation list and items, the input view and its gift and recorder parts,
     * live gift views, base message rows and the remaining message kinds.
     */
    public static class LayoutRes2 {
        public static final int im_conversation_item = R.layout.im_conversation_item;
        public static final int im_conversation_item_single = R.layout.im_conversation_item_single;
        public static final int im_conversation_list = R.layout.im_conversation_list;
        public static final int im_input_answer_item = R.layout.im_input_answer_item;
        public static final int im_input_gift_fragment = R.layout.im_input_gift_fragment;
        public static final int im_input_gift_item = R.layout.im_input_gift_item;
        public static final int im_input_view = R.layout.im_input_view;
        public static final int im_input_voice_recorder_view = R.layout.im_input_voice_recorder_view;
        /**
         * Two live gift layouts, common and global.
         */
        public static final int im_live_gift_common_view = R.layout.im_live_gift_common_view;
        public static final int im_live_gift_global_view = R.layout.im_live_gift_global_view;
        /**
         * A side-neutral base message layout plus recv and sent bases, and a gift base for the
         * recv side.
         */
        public static final int im_message_item_base = R.layout.im_message_item_base;
        public static final int im_message_item_base_recv = R.layout.im_message_item_base_recv;
        public static final int im_message_item_base_sent = R.layout.im_message_item_base_sent;
        public static final int im_message_item_gift_base_recv = R.layout.im_message_item_gift_base_recv;
        public static final int im_message_item_gift_recv = R.layout.im_message_item_gift_recv;
        public static final int im_message_item_gift_request_recv = R.layout.im_message_item_gift_request_recv;
        public static final int im_message_item_gift_request_sent = R.layout.im_message_item_gift_request_sent;
        public static final int im_message_item_gift_sent = R.layout.im_message_item_gift_sent;
        public static final int im_message_item_guide = R.layout.im_message_item_guide;
        public static final int im_message_item_header = R.layout.im_message_item_header;
        public static final int im_message_item_image_recv = R.layout.im_message_item_image_recv;
        public static final int im_message_item_image_sent = R.layout.im_message_item_image_sent;
        public static final int im_message_item_tips = R.layout.im_message_item_tips;
        public static final int im_message_item_typing = R.layout.im_message_item_typing;
        public static final int im_message_item_unknown = R.layout.im_message_item_unknown;
        public static final int im_message_item_view_privacy_pic = R.layout.im_message_item_view_privacy_pic;
        public static final int im_message_item_view_profile = R.layout.im_message_item_view_profile;
        public static final int im_message_item_voice_recv = R.layout.im_message_item_voice_recv;
        public static final int im_message_item_voice_sent = R.layout.im_message_item_voice_sent;
        public static final int im_message_list = R.layout.im_message_list;
        public static final int im_msg_item_common_translate = R.layout.im_msg_item_common_translate;
    }

    /**
     * Strings for block notices, relative dates, recorder prompts, private photo states and the
     * unknown-message notice.
     */
    public static class StringRes {
        public static final int block_receive = R.string.block_receive;
        public static final int block_send = R.string.block_send;
        /**
         * One string per weekday, listed alphabetically rather than in week order. just_now and
         * yesterday appear further down.
         */
        public static final int date_friday = R.string.date_friday;
        public static final int date_monday = R.string.date_monday;
        public static final int date_saturday = R.string.date_saturday;
        public static final int date_sunday = R.string.date_sunday;
        public static final int date_thursday = R.string.date_thursday;
        public static final int date_tuesday = R.string.date_tuesday;
        public static final int date_wednesday = R.string.date_wednesday;
        public static final int desc_view_profile = R.string.desc_view_profile;
        /**
         * Recorder prompts (hold_to_talk, release_to_send, release_to_cancel, slide_up_to_cancel)
         * and two errors, recording_failed and recording_time_too_short.
         */
        public static final int hold_to_talk = R.string.hold_to_talk;
        public static final int just_now = R.string.just_now;
        /**
         * A plain private photo label and three states whose names match the privacy title
         * backgrounds in DrawableRes.
         */
        public static final int private_photo = R.string.private_photo;
        public static final int private_photo_expired = R.string.private_photo_expired;
        public static final int private_photo_locked = R.string.private_photo_locked;
        public static final int private_photo_unlocked = R.string.private_photo_unlocked;
        public static final int recording_failed = R.string.recording_failed;
        public static final int recording_time_too_short = R.string.recording_time_too_short;
        public static final int release_to_cancel = R.string.release_to_cancel;
        public static final int release_to_send = R.string.release_to_send;
        public static final int slide_up_to_cancel = R.string.slide_up_to_cancel;
        /**
         * The unknow_ spelling must match R exactly. A second string with a _color suffix sits
         * beside it.
         */
        public static final int unknow_message_to_update = R.string.unknow_message_to_update;
        public static final int unknow_message_to_update_color = R.string.unknow_message_to_update_color;
        public static final int yesterday = R.string.yesterday;
    }
}
