/*
 * Picks and builds the binding object for a view inflated from a layout, and maps a root tag back
 * to its layout id. A static SparseIntArray turns each supported layout id into a dense index from
 * 1 to 180. getDataBinder divides that index into blocks of fifty and hands it to one of four
 * switch methods. Each case there checks the root view's tag against the one string expected for
 * its layout before it constructs the binding from the given component and view. getLayoutId works
 * the other way through reflection on R.layout, and collectDependencies adds one mapper from the
 * androidx base adapters package.
 */
package com.drarivel.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.databinding.ActivityAddMusicBinding;
import com.drarivel.android.databinding.ActivityAudioCallBinding;
import com.drarivel.android.databinding.LiveRoomBinding2;
import com.drarivel.android.databinding.ActivityAudioRoomDiamondsBinding;
import com.drarivel.android.databinding.BoostBindingImpl;
import com.drarivel.android.databinding.BoostBindingImpl2;
import com.drarivel.android.databinding.VideoPlayerBinding2;
import com.drarivel.android.databinding.RoomEditBindingImpl;
import com.drarivel.android.databinding.SigninBindingImpl;
import com.drarivel.android.databinding.UserDetailBindingImpl;
import com.drarivel.android.databinding.BannerBindingImpl;
import com.drarivel.android.databinding.MatchBindingImpl;
import com.drarivel.android.databinding.RefreshListBindingImpl;
import com.drarivel.android.databinding.MainActivityBinding;
import com.drarivel.android.databinding.PaymentBinding;
import com.drarivel.android.databinding.MeetBinding;
import com.drarivel.android.databinding.EmptyLayoutBinding;
import com.drarivel.android.databinding.InterestBinding;
import com.drarivel.android.databinding.ActivityOrderRecordsBinding;
import com.drarivel.android.databinding.ActivityReportDetailsBinding2;
import com.drarivel.android.databinding.ActivitySeeMeBinding2;
import com.drarivel.android.databinding.ActivityWalletBinding;
import com.drarivel.android.databinding.ActivityWebviewBinding;
import com.drarivel.android.databinding.AdapterItemSigninBinding;
import com.drarivel.android.databinding.AdsRewardDialogBinding;
import com.drarivel.android.databinding.AnchorPlazaFragmentBinding;
import com.drarivel.android.databinding.AnnouncementActivityBinding;
import com.drarivel.android.databinding.AnnouncementItemBinding2;
import com.drarivel.android.databinding.AudioFragmentBinding;
import com.drarivel.android.databinding.AuthEstimateItemRecyclerBinding;
import com.drarivel.android.databinding.BannerHomeFullBinding;
import com.drarivel.android.databinding.CharmersDailyFragmentBinding;
import com.drarivel.android.databinding.CharmersRankFragmentBinding;
import com.drarivel.android.databinding.CharmersWeeklyFragmentBinding;
import com.drarivel.android.databinding.CloseChatFragmentBinding;
import com.drarivel.android.databinding.CloseChatItemBinding;
import com.drarivel.android.databinding.CoinActivityHeadBinding;
import com.drarivel.android.databinding.CoinDateActivityBinding;
import com.drarivel.android.databinding.CoinListItemBinding;
import com.drarivel.android.databinding.CustemeBannedDialogBinding;
import com.drarivel.android.databinding.CustemeDialogBinding;
import com.drarivel.android.databinding.CustemeDialogBottomBinding;
import com.drarivel.android.databinding.DialogAuthEstimateBinding2;
import com.drarivel.android.databinding.DialogCommonBinding2;
import com.drarivel.android.databinding.DialogCommonLoadingBinding2;
import com.drarivel.android.databinding.DialogCountryBinding;
import com.drarivel.android.databinding.DialogGameInfoBinding;
import com.drarivel.android.databinding.DialogGameSelectorBinding2;
import com.drarivel.android.databinding.DialogGiftBinding2;
import com.drarivel.android.databinding.DialogGiftAnimationBinding2;
import com.drarivel.android.databinding.DialogLimitedGemsBinding;
import com.drarivel.android.databinding.DialogMusicSelectBinding;
import com.drarivel.android.databinding.DialogNineLuckyPanelBinding;
import com.drarivel.android.databinding.DialogNineLuckyPanelRewardBinding;
import com.drarivel.android.databinding.DialogOnlineUserBinding2;
import com.drarivel.android.databinding.DialogPayBinding;
import com.drarivel.android.databinding.DialogRecordsDialogBinding;
import com.drarivel.android.databinding.DialogReportBinding;
import com.drarivel.android.databinding.DialogReportSelectBinding;
import com.drarivel.android.databinding.BalanceContentBinding;
import com.drarivel.android.databinding.ValueDialogBinding;
import com.drarivel.android.databinding.ConfirmDialogBinding;
import com.drarivel.android.databinding.BottomSheetBinding;
import com.drarivel.android.databinding.SigninRewardBinding;
import com.drarivel.android.databinding.PayPageBinding;
import com.drarivel.android.databinding.DialogUserDetailsBinding2;
import com.drarivel.android.databinding.EditextActivityBinding2;
import com.drarivel.android.databinding.FeedbackActivityBinding;
import com.drarivel.android.databinding.FirstNameActivityBinding;
import com.drarivel.android.databinding.FragmentAudioDailyBinding;
import com.drarivel.android.databinding.FragmentBoostCompareBinding;
import com.drarivel.android.databinding.FragmentBoostExampleBinding;
import com.drarivel.android.databinding.FragmentBoostImBinding;
import com.drarivel.android.databinding.HomeTopBindingImpl;
import com.drarivel.android.databinding.RefreshRecyclerBinding;
import com.drarivel.android.databinding.ProfileFragmentBindingImpl;
import com.drarivel.android.databinding.MainActivityBindingImpl;
import com.drarivel.android.databinding.RecyclerBinding;
import com.drarivel.android.databinding.TabPagerBinding;
import com.drarivel.android.databinding.RefreshRecyclerBinding2;
import com.drarivel.android.databinding.RefreshRecyclerLayoutBinding;
import com.drarivel.android.databinding.RefreshRecyclerListBinding;
import com.drarivel.android.databinding.BalanceBinding;
import com.drarivel.android.databinding.ExchangeBinding;
import com.drarivel.android.databinding.PayBinding;
import com.drarivel.android.databinding.GetCoinActivityBinding;
import com.drarivel.android.databinding.GetCoinListItemBinding;
import com.drarivel.android.databinding.GodGrilHeadBinding;
import com.drarivel.android.databinding.GodGrilListFragmentBinding;
import com.drarivel.android.databinding.GuideViewBinding;
import com.drarivel.android.databinding.HeaderLikeBinding;
import com.drarivel.android.databinding.HeaderNationBinding;
import com.drarivel.android.databinding.HeaderNationItemBinding;
import com.drarivel.android.databinding.HeaderSeeMeBinding;
import com.drarivel.android.databinding.HerosDailyFramgmentBinding;
import com.drarivel.android.databinding.HerosRankFragmentBinding;
import com.drarivel.android.databinding.HerosWeeklyFragmentBinding;
import com.drarivel.android.databinding.HolderNineLuckyPanelBinding;
import com.drarivel.android.databinding.HolderNineLuckyPanelActionBinding;
import com.drarivel.android.databinding.HomeNewLocationBinding;
import com.drarivel.android.databinding.HotAnchorPlazaLayoutBinding;
import com.drarivel.android.databinding.ImConvListFragmentBinding;
import com.drarivel.android.databinding.ImDialogConvMenuBinding;
import com.drarivel.android.databinding.ImGiftDialogBinding;
import com.drarivel.android.databinding.ImGiftRequestDialogBinding;
import com.drarivel.android.databinding.ImInviteDialogBinding2;
import com.drarivel.android.databinding.ImLikeListFragmentBinding;
import com.drarivel.android.databinding.ImPrivacyPicSendDialogBinding;
import com.drarivel.android.databinding.ImPrivacyPicUnlockDialogBinding;
import com.drarivel.android.databinding.IncludeFullDefaultBinding;
import com.drarivel.android.databinding.IncludeHomeDefaultBinding2;
import com.drarivel.android.databinding.IncludeImRecommendBinding;
import com.drarivel.android.databinding.IncludeNativeMusicBinding2;
import com.drarivel.android.databinding.IncludeVideoCallingBinding;
import com.drarivel.android.databinding.IncludeVideoConnectedBinding;
import com.drarivel.android.databinding.IncludeVideoPassiveCallingBinding;
import com.drarivel.android.databinding.IncludeVoiceConnectedBinding;
import com.drarivel.android.databinding.ItemAnchorPlazaLayoutBinding;
import com.drarivel.android.databinding.ItemAudioAdapterLayoutBinding;
import com.drarivel.android.databinding.ItemCountryBinding;
import com.drarivel.android.databinding.ItemDefOrderBinding;
import com.drarivel.android.databinding.ItemDetailsTagBinding;
import com.drarivel.android.databinding.ItemDetailsTagLinearBindingImpl;
import com.drarivel.android.databinding.ItemDetailsTagsBindingImpl;
import com.drarivel.android.databinding.ItemDialogPayBindingImpl;
import com.drarivel.android.databinding.ItemDialogSubscriptionBindingImpl;
import com.drarivel.android.databinding.ItemDialogSubscriptionPayBindingImpl;
import com.drarivel.android.databinding.ItemExchangeBindingImpl;
import com.drarivel.android.databinding.ItemFollowBindingImpl;
import com.drarivel.android.databinding.ItemGameInfoBindingImpl;
import com.drarivel.android.databinding.GameSelectorBindingImpl;
import com.drarivel.android.databinding.GodGirlLayoutBindingImpl;
import com.drarivel.android.databinding.HomeDefaultBindingImpl;
import com.drarivel.android.databinding.ProfileBindingImpl;
import com.drarivel.android.databinding.ImRecommendBindingImpl;
import com.drarivel.android.databinding.ItemLikeHeaderBinding;
import com.drarivel.android.databinding.ItemLimitedGemsBinding;
import com.drarivel.android.databinding.ItemLimitedSelectBinding;
import com.drarivel.android.databinding.ItemLocationBinding;
import com.drarivel.android.databinding.ItemMusicAddBinding;
import com.drarivel.android.databinding.ItemMusicSelectBinding;
import com.drarivel.android.databinding.ItemNativeGameBinding;
import com.drarivel.android.databinding.ItemNewCountryBinding;
import com.drarivel.android.databinding.ItemRankingListBinding;
import com.drarivel.android.databinding.ItemRoomOnlineBinding;
import com.drarivel.android.databinding.ItemRoomOnlineUserBinding;
import com.drarivel.android.databinding.ItemRoomPriceBinding;
import com.drarivel.android.databinding.ItemRoomRecordsBinding;
import com.drarivel.android.databinding.ItemRoomTopicTagBinding;
import com.drarivel.android.databinding.ItemSeatBinding2;
import com.drarivel.android.databinding.AvatarBlurBindingImpl;
import com.drarivel.android.databinding.SelectUsersItemBindingImpl;
import com.drarivel.android.databinding.SicBoRecordItemBindingImpl;
import com.drarivel.android.databinding.SquareItemBindingImpl;
import com.drarivel.android.databinding.KeepCloseBindingImpl;
import com.drarivel.android.databinding.RecyclerPageBindingImpl;
import com.drarivel.android.databinding.LanguageItemBindingImpl;
import com.drarivel.android.databinding.VideoPlayerBindingImpl;
import com.drarivel.android.databinding.TermsPolicyBindingImpl;
import com.drarivel.android.databinding.PersonalInfoBindingImpl;
import com.drarivel.android.databinding.MessageSettingsBindingImpl;
import com.drarivel.android.databinding.DownloadProgressBindingImpl;
import com.drarivel.android.databinding.DeleteDialogBindingImpl;
import com.drarivel.android.databinding.CardItemBindingImpl;
import com.drarivel.android.databinding.ImageTextBindingImpl;
import com.drarivel.android.databinding.PublicCheckDialogBinding;
import com.drarivel.android.databinding.RankActivityBinding;
import com.drarivel.android.databinding.RankHeardBinding;
import com.drarivel.android.databinding.RankListItemBinding;
import com.drarivel.android.databinding.RateHomeDialogBinding;
import com.drarivel.android.databinding.RegisterBirthdayActivityBinding;
import com.drarivel.android.databinding.RegisterGenderActivityBinding;
import com.drarivel.android.databinding.TabPageBinding;
import com.drarivel.android.databinding.SettingsBinding;
import com.drarivel.android.databinding.SendTabPageBinding;
import com.drarivel.android.databinding.VoiceItemBinding;
import com.drarivel.android.databinding.SvgTimeBinding;
import com.drarivel.android.databinding.RefreshListBinding2;
import com.drarivel.android.databinding.VoiceHeadItemBinding;
import com.drarivel.android.databinding.WebViewBinding;

import java.util.ArrayList;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {

    // Maps layout resource ids to local indices 1..180.
    private static final SparseIntArray layoutIds;

    static  {
    // The array is sized for the 180 entries put below. It is written only in this static
    // initializer and only read afterwards, so the table is complete before any instance method
    // can run.
    layoutIds = new SparseIntArray(180);
    // Indices start at 1 because SparseIntArray.get returns 0 for a key it does not hold.
    // getDataBinder and getLayoutId both treat 0 as absent, so an entry stored as 0 could never be
    // told apart from a missing one.
    layoutIds.put(R.layout.activity_add_music, 1);
    // Each index here must equal the case label that handles the same layout in a bindGroup
    // method, and that case must compare against the tag built from the same layout name. If one
    // side changes without the other, views of that layout either throw or get the wrong binding
    // class.
    layoutIds.put(R.layout.activity_audio_call, 2);
    // Entries run in alphabetical order of the layout names. Lookups do not depend on that order;
    // each index only has to agree with its case label and be unique.
    layoutIds.put(R.layout.activity_audio_room, 3);
    layoutIds.put(R.layout.activity_audio_room_diamonds, 4);
    layoutIds.put(R.layout.activity_boost, 5);
    layoutIds.put(R.layout.activity_boost_cancel, 6);
    layoutIds.put(R.layout.activity_call, 7);
    layoutIds.put(R.layout.activity_create_room, 8);
    layoutIds.put(R.layout.activity_daily_signin, 9);
    layoutIds.put(R.layout.activity_details, 10);
    layoutIds.put(R.layout.activity_details_photos, 11);
    layoutIds.put(R.layout.activity_fact_match, 12);
    layoutIds.put(R.layout.activity_follow_me, 13);
    layoutIds.put(R.layout.activity_home, 14);
    layoutIds.put(R.layout.activity_limited_gems, 15);
    layoutIds.put(R.layout.activity_location, 16);
    layoutIds.put(R.layout.activity_main, 17);
    layoutIds.put(R.layout.activity_multiple_choice, 18);
    layoutIds.put(R.layout.activity_order_records, 19);
    layoutIds.put(R.layout.activity_report_details, 20);
    layoutIds.put(R.layout.activity_see_me, 21);
    layoutIds.put(R.layout.activity_wallet, 22);
    layoutIds.put(R.layout.activity_webview, 23);
    layoutIds.put(R.layout.adapter_item_signin, 24);
    layoutIds.put(R.layout.ads_reward_dialog, 25);
    layoutIds.put(R.layout.anchor_plaza_fragment, 26);
    layoutIds.put(R.layout.announcement_activity, 27);
    layoutIds.put(R.layout.announcement_item, 28);
    layoutIds.put(R.layout.audio_fragment, 29);
    layoutIds.put(R.layout.auth_estimate_item_recycler, 30);
    layoutIds.put(R.layout.banner_home_full, 31);
    layoutIds.put(R.layout.charmers_daily_fragment, 32);
    layoutIds.put(R.layout.charmers_rank_fragment, 33);
    layoutIds.put(R.layout.charmers_weekly_fragment, 34);
    layoutIds.put(R.layout.close_chat_fragment, 35);
    layoutIds.put(R.layout.close_chat_item, 36);
    layoutIds.put(R.layout.coin_activity_head, 37);
    layoutIds.put(R.layout.coin_date_activity, 38);
    layoutIds.put(R.layout.coin_list_item, 39);
    layoutIds.put(R.layout.custeme_banned_dialog, 40);
    layoutIds.put(R.layout.custeme_dialog, 41);
    layoutIds.put(R.layout.custeme_dialog_bottom, 42);
    layoutIds.put(R.layout.dialog_auth_estimate, 43);
    layoutIds.put(R.layout.dialog_common, 44);
    layoutIds.put(R.layout.dialog_common_loading, 45);
    layoutIds.put(R.layout.dialog_country, 46);
    layoutIds.put(R.layout.dialog_game_info, 47);
    layoutIds.put(R.layout.dialog_game_selector, 48);
    layoutIds.put(R.layout.dialog_gift, 49);
    // Index 50 is the last one for bindGroup1: (50 - 1) / 50 = 0.
    layoutIds.put(R.layout.dialog_gift_animation, 50);
    // Index 51 starts the second block: (51 - 1) / 50 = 1, so getDataBinder sends it to
    // bindGroup2.
    layoutIds.put(R.layout.dialog_limited_gems, 51);
    layoutIds.put(R.layout.dialog_music_select, 52);
    layoutIds.put(R.layout.dialog_nine_lucky_panel, 53);
    layoutIds.put(R.layout.dialog_nine_lucky_panel_reward, 54);
    layoutIds.put(R.layout.dialog_online_user, 55);
    layoutIds.put(R.layout.dialog_pay, 56);
    layoutIds.put(R.layout.dialog_records_dialog, 57);
    layoutIds.put(R.layout.dialog_report, 58);
    layoutIds.put(R.layout.dialog_report_select, 59);
    layoutIds.put(R.layout.dialog_room_time, 60);
    layoutIds.put(R.layout.dialog_room_time_confirm, 61);
    layoutIds.put(R.layout.dialog_set_down_confirm, 62);
    layoutIds.put(R.layout.dialog_sic_bo_record, 63);
    layoutIds.put(R.layout.dialog_signin_reward, 64);
    layoutIds.put(R.layout.dialog_subscription, 65);
    layoutIds.put(R.layout.dialog_user_details, 66);
    layoutIds.put(R.layout.editext_activity, 67);
    layoutIds.put(R.layout.feedback_activity, 68);
    layoutIds.put(R.layout.first_name_activity, 69);
    layoutIds.put(R.layout.fragment_audio_daily, 70);
    layoutIds.put(R.layout.fragment_boost_compare, 71);
    layoutIds.put(R.layout.fragment_boost_example, 72);
    layoutIds.put(R.layout.fragment_boost_im, 73);
    layoutIds.put(R.layout.fragment_home, 74);
    layoutIds.put(R.layout.fragment_location, 75);
    layoutIds.put(R.layout.fragment_me, 76);
    layoutIds.put(R.layout.fragment_message, 77);
    layoutIds.put(R.layout.fragment_pay, 78);
    layoutIds.put(R.layout.fragment_square, 79);
    layoutIds.put(R.layout.fragment_square_no_vip, 80);
    layoutIds.put(R.layout.fragment_square_online, 81);
    layoutIds.put(R.layout.fragment_square_vip, 82);
    layoutIds.put(R.layout.fragment_subscription, 83);
    layoutIds.put(R.layout.fragment_wallets_diamonds, 84);
    layoutIds.put(R.layout.fragment_wallets_gem, 85);
    layoutIds.put(R.layout.get_coin_activity, 86);
    layoutIds.put(R.layout.get_coin_list_item, 87);
    layoutIds.put(R.layout.god_gril_head, 88);
    layoutIds.put(R.layout.god_gril_list_fragment, 89);
    layoutIds.put(R.layout.guide_view, 90);
    layoutIds.put(R.layout.header_like, 91);
    layoutIds.put(R.layout.header_nation, 92);
    layoutIds.put(R.layout.header_nation_item, 93);
    layoutIds.put(R.layout.header_see_me, 94);
    layoutIds.put(R.layout.heros_daily_framgment, 95);
    layoutIds.put(R.layout.heros_rank_fragment, 96);
    layoutIds.put(R.layout.heros_weekly_fragment, 97);
    layoutIds.put(R.layout.holder_nine_lucky_panel, 98);
    layoutIds.put(R.layout.holder_nine_lucky_panel_action, 99);
    // Index 100 still gives (100 - 1) / 50 = 1 and stays with bindGroup2.
    layoutIds.put(R.layout.home_new_location, 100);
    // Index 101 gives 100 / 50 = 2 and opens bindGroup3.
    layoutIds.put(R.layout.hot_anchor_plaza_layout, 101);
    layoutIds.put(R.layout.im_conv_list_fragment, 102);
    layoutIds.put(R.layout.im_dialog_conv_menu, 103);
    layoutIds.put(R.layout.im_gift_dialog, 104);
    layoutIds.put(R.layout.im_gift_request_dialog, 105);
    layoutIds.put(R.layout.im_invite_dialog, 106);
    layoutIds.put(R.layout.im_like_list_fragment, 107);
    layoutIds.put(R.layout.im_privacy_pic_send_dialog, 108);
    layoutIds.put(R.layout.im_privacy_pic_unlock_dialog, 109);
    layoutIds.put(R.layout.include_full_default, 110);
    layoutIds.put(R.layout.include_home_default, 111);
    layoutIds.put(R.layout.include_im_recommend, 112);
    layoutIds.put(R.layout.include_native_music, 113);
    layoutIds.put(R.layout.include_video_calling, 114);
    layoutIds.put(R.layout.include_video_connected, 115);
    layoutIds.put(R.layout.include_video_passive_calling, 116);
    layoutIds.put(R.layout.include_voice_connected, 117);
    layoutIds.put(R.layout.item_anchor_plaza_layout, 118);
    layoutIds.put(R.layout.item_audio_adapter_layout, 119);
    layoutIds.put(R.layout.item_country, 120);
    layoutIds.put(R.layout.item_def_order, 121);
    layoutIds.put(R.layout.item_details_tag, 122);
    layoutIds.put(R.layout.item_details_tag_linear, 123);
    layoutIds.put(R.layout.item_details_tags, 124);
    layoutIds.put(R.layout.item_dialog_pay, 125);
    layoutIds.put(R.layout.item_dialog_subscription, 126);
    layoutIds.put(R.layout.item_dialog_subscription_pay, 127);
    layoutIds.put(R.layout.item_exchange, 128);
    layoutIds.put(R.layout.item_follow, 129);
    layoutIds.put(R.layout.item_game_info, 130);
    layoutIds.put(R.layout.item_game_selector, 131);
    layoutIds.put(R.layout.item_god_gril_layout, 132);
    layoutIds.put(R.layout.item_home_default, 133);
    layoutIds.put(R.layout.item_home_full, 134);
    layoutIds.put(R.layout.item_im_recommend, 135);
    layoutIds.put(R.layout.item_like_header, 136);
    layoutIds.put(R.layout.item_limited_gems, 137);
    layoutIds.put(R.layout.item_limited_select, 138);
    layoutIds.put(R.layout.item_location, 139);
    layoutIds.put(R.layout.item_music_add, 140);
    layoutIds.put(R.layout.item_music_select, 141);
    layoutIds.put(R.layout.item_native_game, 142);
    layoutIds.put(R.layout.item_new_country, 143);
    layoutIds.put(R.layout.item_ranking_list, 144);
    layoutIds.put(R.layout.item_room_online, 145);
    layoutIds.put(R.layout.item_room_online_user, 146);
    layoutIds.put(R.layout.item_room_price, 147);
    layoutIds.put(R.layout.item_room_records, 148);
    layoutIds.put(R.layout.item_room_topic_tag, 149);
    // Index 150 gives 149 / 50 = 2, the last value for bindGroup3.
    layoutIds.put(R.layout.item_seat, 150);
    // Index 151 gives 150 / 50 = 3 and starts bindGroup4.
    layoutIds.put(R.layout.item_see_header, 151);
    layoutIds.put(R.layout.item_select_users, 152);
    layoutIds.put(R.layout.item_sic_bo_record, 153);
    layoutIds.put(R.layout.item_square, 154);
    layoutIds.put(R.layout.keep_close_dialog, 155);
    layoutIds.put(R.layout.language_click_activity, 156);
    layoutIds.put(R.layout.language_item, 157);
    layoutIds.put(R.layout.login_activity, 158);
    layoutIds.put(R.layout.main_account_common_terms, 159);
    layoutIds.put(R.layout.me_editor_activity, 160);
    layoutIds.put(R.layout.message_off_activity, 161);
    layoutIds.put(R.layout.photos_activity, 162);
    layoutIds.put(R.layout.photos_del_dialog, 163);
    layoutIds.put(R.layout.popup_room_call, 164);
    layoutIds.put(R.layout.popup_room_seat, 165);
    layoutIds.put(R.layout.public_check_dialog, 166);
    layoutIds.put(R.layout.rank_activity, 167);
    layoutIds.put(R.layout.rank_heard, 168);
    layoutIds.put(R.layout.rank_list_item, 169);
    layoutIds.put(R.layout.rate_home_dialog, 170);
    layoutIds.put(R.layout.register_birthday_activiy, 171);
    layoutIds.put(R.layout.register_gender_activity, 172);
    layoutIds.put(R.layout.room_contribtion_dialog, 173);
    layoutIds.put(R.layout.setting_activity, 174);
    layoutIds.put(R.layout.share_select_users_dialog, 175);
    layoutIds.put(R.layout.view_anchor_task, 176);
    layoutIds.put(R.layout.view_limited_time, 177);
    layoutIds.put(R.layout.voice_fragment, 178);
    layoutIds.put(R.layout.voice_head_item, 179);
    // 180 is the highest index and lands in bindGroup4 because 179 / 50 = 3. A new entry 181 would
    // also go there (180 / 50 = 3) and needs a matching case. Any index from 201 on gives 200 / 50
    // = 4 or more, which getDataBinder has no case for, so such a layout would get null.
    layoutIds.put(R.layout.web_view_manager, 180);
  }

  /**
   * Handles local indices 1 to 50, the block getDataBinder picks when (index - 1) / 50 is 0. Every
   * case calls equals on its string literal, so a tag of another type, or one naming another
   * layout, fails the test and throws IllegalArgumentException. The message names the expected
   * layout and shows the tag that arrived. A new binding is built on every successful call, and
   * this class caches nothing.
   */
  private final ViewDataBinding bindGroup1(final DataBindingComponent component, final View view,
      final int localizedLayoutId, final Object tag) {
    // The index comes from layoutIds, so each label here must be the value put there for the same
    // layout. Java rejects a duplicate label, so one index cannot reach two cases.
    switch(localizedLayoutId) {
      // Index 1 is the lowest value in layoutIds, and (1 - 1) / 50 = 0 routes it to this method.
      case 1:{
        if (!"layout/activity_add_music_0".equals(tag)) {
          // Concatenating the tag into the message uses its string form, so a tag of any type
          // still yields readable text. The tag cannot be null here because getDataBinder throws
          // first.
          throw new IllegalArgumentException("The tag for activity_add_music is invalid. Received: " + tag);
        }
        return new ActivityAddMusicBinding(component, view);
      }

      // activity_audio_call was stored with 2, and (2 - 1) / 50 = 0, so a view inflated from it
      // always reaches this case.
      case 2:{
        if (!"layout/activity_audio_call_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_audio_call is invalid. Received: " + tag);
        }
        return new ActivityAudioCallBinding(component, view);
      }

      // The tag must be exactly layout/activity_audio_room_0. A root tagged for
      // activity_audio_room_diamonds is rejected here even though the two names share a prefix.
      case 3:{
        if (!"layout/activity_audio_room_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_audio_room is invalid. Received: " + tag);
        }
        return new LiveRoomBinding2(component, view);
      }

      // Whole-string equality, not a prefix test, keeps index 4 apart from index 3.
      case 4:{
        if (!"layout/activity_audio_room_diamonds_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_audio_room_diamonds is invalid. Received: " + tag);
        }
        return new ActivityAudioRoomDiamondsBinding(component, view);
      }

      // Indices 5 and 6 are neighbouring layouts, and each accepts only its own tag string.
      case 5:{
        if (!"layout/activity_boost_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_boost is invalid. Received: " + tag);
        }
        return new BoostBindingImpl(component, view);
      }

      // The layout id given to getDataBinder chooses the case, and the tag only confirms it. A
      // root tagged layout/activity_boost_0 that arrives here as index 6 throws rather than
      // falling back to index 5.
      case 6:{
        if (!"layout/activity_boost_cancel_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_boost_cancel is invalid. Received: " + tag);
        }
        return new BoostBindingImpl2(component, view);
      }

      // Index 7: (7 - 1) / 50 = 0.
      case 7:{
        if (!"layout/activity_call_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_call is invalid. Received: " + tag);
        }
        return new VideoPlayerBinding2(component, view);
      }

      // The binding is constructed only after the tag check, so a rejected view never gets a
      // half-built binding.
      case 8:{
        if (!"layout/activity_create_room_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_create_room is invalid. Received: " + tag);
        }
        return new RoomEditBindingImpl(component, view);
      }

      // A tag for the same layout that ends in another digit, or lacks the layout/ prefix, fails
      // the comparison and throws.
      case 9:{
        if (!"layout/activity_daily_signin_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_daily_signin is invalid. Received: " + tag);
        }
        return new SigninBindingImpl(component, view);
      }

      // Index 10 compares against layout/activity_details_0, so the tag of activity_details_photos
      // (index 11) is refused here.
      case 10:{
        if (!"layout/activity_details_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_details is invalid. Received: " + tag);
        }
        return new UserDetailBindingImpl(component, view);
      }

      // Index 11 is told apart from index 10 only by the full tag string.
      case 11:{
        if (!"layout/activity_details_photos_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_details_photos is invalid. Received: " + tag);
        }
        return new BannerBindingImpl(component, view);
      }

      // Index 12, routed by (12 - 1) / 50 = 0.
      case 12:{
        if (!"layout/activity_fact_match_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_fact_match is invalid. Received: " + tag);
        }
        return new MatchBindingImpl(component, view);
      }

      // Each case returns right after construction, so no case falls through into the next label.
      case 13:{
        if (!"layout/activity_follow_me_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_follow_me is invalid. Received: " + tag);
        }
        return new RefreshListBindingImpl(component, view);
      }

      // Index 14 yields a MainActivityBinding. The name does not decide which layout leads here;
      // only the stored index and this tag string do.
      case 14:{
        if (!"layout/activity_home_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        return new MainActivityBinding(component, view);
      }

      // Index 15; the component argument is handed through unchanged to the constructor.
      case 15:{
        if (!"layout/activity_limited_gems_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_limited_gems is invalid. Received: " + tag);
        }
        return new PaymentBinding(component, view);
      }

      // Index 16: (16 - 1) / 50 = 0.
      case 16:{
        if (!"layout/activity_location_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_location is invalid. Received: " + tag);
        }
        return new MeetBinding(component, view);
      }

      // activity_main maps to 17 in layoutIds; a root without exactly this tag throws before the
      // binding is made.
      case 17:{
        if (!"layout/activity_main_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        return new EmptyLayoutBinding(component, view);
      }

      // Index 18; the block boundary is far off, at 50.
      case 18:{
        if (!"layout/activity_multiple_choice_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_multiple_choice is invalid. Received: " + tag);
        }
        return new InterestBinding(component, view);
      }

      // Index 19, the first layout of the activity_order group in the alphabetical run.
      case 19:{
        if (!"layout/activity_order_records_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_order_records is invalid. Received: " + tag);
        }
        return new ActivityOrderRecordsBinding(component, view);
      }

      // Index 20: (20 - 1) / 50 = 0.
      case 20:{
        if (!"layout/activity_report_details_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_report_details is invalid. Received: " + tag);
        }
        return new ActivityReportDetailsBinding2(component, view);
      }

      // Index 21; a new binding instance is returned on each call for this layout.
      case 21:{
        if (!"layout/activity_see_me_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_see_me is invalid. Received: " + tag);
        }
        return new ActivitySeeMeBinding2(component, view);
      }

      // Index 22: the tag layout/activity_webview_0 belongs to index 23 and would throw here.
      case 22:{
        if (!"layout/activity_wallet_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
        }
        return new ActivityWalletBinding(component, view);
      }

      // Index 23, the last activity_ layout in the table.
      case 23:{
        if (!"layout/activity_webview_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        return new ActivityWebviewBinding(component, view);
      }

      // Index 24; the tag string keeps the layout name's spelling exactly, so the check is
      // case-sensitive.
      case 24:{
        if (!"layout/adapter_item_signin_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for adapter_item_signin is invalid. Received: " + tag);
        }
        return new AdapterItemSigninBinding(component, view);
      }

      // Index 25: (25 - 1) / 50 = 0, the middle of this block.
      case 25:{
        if (!"layout/ads_reward_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for ads_reward_dialog is invalid. Received: " + tag);
        }
        return new AdsRewardDialogBinding(component, view);
      }

      // Index 26; any non-String tag object fails equals and throws.
      case 26:{
        if (!"layout/anchor_plaza_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for anchor_plaza_fragment is invalid. Received: " + tag);
        }
        return new AnchorPlazaFragmentBinding(component, view);
      }

      // Index 27: announcement_activity and announcement_item (28) are kept apart by their full
      // tags.
      case 27:{
        if (!"layout/announcement_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for announcement_activity is invalid. Received: " + tag);
        }
        return new AnnouncementActivityBinding(component, view);
      }

      // Index 28 accepts only layout/announcement_item_0.
      case 28:{
        if (!"layout/announcement_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for announcement_item is invalid. Received: " + tag);
        }
        return new AnnouncementItemBinding2(component, view);
      }

      // Index 29: (29 - 1) / 50 = 0.
      case 29:{
        if (!"layout/audio_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for audio_fragment is invalid. Received: " + tag);
        }
        return new AudioFragmentBinding(component, view);
      }

      // Index 30; the IllegalArgumentException leaves this method at once, and getDataBinder
      // passes it on to its caller.
      case 30:{
        if (!"layout/auth_estimate_item_recycler_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for auth_estimate_item_recycler is invalid. Received: " + tag);
        }
        return new AuthEstimateItemRecyclerBinding(component, view);
      }

      // Index 31, with the same tag rule as every case in this method.
      case 31:{
        if (!"layout/banner_home_full_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for banner_home_full is invalid. Received: " + tag);
        }
        return new BannerHomeFullBinding(component, view);
      }

      // Indices 32 to 34 are three charmers_ layouts, and each accepts only its own tag.
      case 32:{
        if (!"layout/charmers_daily_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for charmers_daily_fragment is invalid. Received: " + tag);
        }
        return new CharmersDailyFragmentBinding(component, view);
      }

      // Index 33 is rejected for a tag naming charmers_daily_fragment or charmers_weekly_fragment.
      case 33:{
        if (!"layout/charmers_rank_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for charmers_rank_fragment is invalid. Received: " + tag);
        }
        return new CharmersRankFragmentBinding(component, view);
      }

      // Index 34: (34 - 1) / 50 = 0.
      case 34:{
        if (!"layout/charmers_weekly_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for charmers_weekly_fragment is invalid. Received: " + tag);
        }
        return new CharmersWeeklyFragmentBinding(component, view);
      }

      // Index 35: close_chat_fragment and close_chat_item (36) are told apart only by their full
      // tag strings.
      case 35:{
        if (!"layout/close_chat_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for close_chat_fragment is invalid. Received: " + tag);
        }
        return new CloseChatFragmentBinding(component, view);
      }

      // Index 36.
      case 36:{
        if (!"layout/close_chat_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for close_chat_item is invalid. Received: " + tag);
        }
        return new CloseChatItemBinding(component, view);
      }

      // Indices 37 to 39 are coin_ layouts.
      case 37:{
        if (!"layout/coin_activity_head_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for coin_activity_head is invalid. Received: " + tag);
        }
        return new CoinActivityHeadBinding(component, view);
      }

      // Index 38: (38 - 1) / 50 = 0.
      case 38:{
        if (!"layout/coin_date_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for coin_date_activity is invalid. Received: " + tag);
        }
        return new CoinDateActivityBinding(component, view);
      }

      // Index 39; the check fails as well for a tag string with surrounding spaces, since equals
      // compares every character.
      case 39:{
        if (!"layout/coin_list_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for coin_list_item is invalid. Received: " + tag);
        }
        return new CoinListItemBinding(component, view);
      }

      // The three custeme_ layouts, indices 40 to 42, each have their own binding class.
      case 40:{
        if (!"layout/custeme_banned_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for custeme_banned_dialog is invalid. Received: " + tag);
        }
        return new CustemeBannedDialogBinding(component, view);
      }

      // Index 41 does not accept the tag of custeme_dialog_bottom (42), although that name extends
      // this one.
      case 41:{
        if (!"layout/custeme_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for custeme_dialog is invalid. Received: " + tag);
        }
        return new CustemeDialogBinding(component, view);
      }

      // Index 42: (42 - 1) / 50 = 0.
      case 42:{
        if (!"layout/custeme_dialog_bottom_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for custeme_dialog_bottom is invalid. Received: " + tag);
        }
        return new CustemeDialogBottomBinding(component, view);
      }

      // Index 43 starts the dialog_ run that carries on into bindGroup2.
      case 43:{
        if (!"layout/dialog_auth_estimate_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_auth_estimate is invalid. Received: " + tag);
        }
        return new DialogAuthEstimateBinding2(component, view);
      }

      // Calling getDataBinder with the dialog_common id on a root tagged
      // layout/dialog_common_loading_0 arrives as index 44 and throws here.
      case 44:{
        if (!"layout/dialog_common_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        return new DialogCommonBinding2(component, view);
      }

      // Index 45 accepts only the longer dialog_common_loading tag.
      case 45:{
        if (!"layout/dialog_common_loading_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_common_loading is invalid. Received: " + tag);
        }
        return new DialogCommonLoadingBinding2(component, view);
      }

      // Index 46: (46 - 1) / 50 = 0.
      case 46:{
        if (!"layout/dialog_country_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_country is invalid. Received: " + tag);
        }
        return new DialogCountryBinding(component, view);
      }

      // Index 47 and index 48 are two dialog_game_ layouts, each with its own tag.
      case 47:{
        if (!"layout/dialog_game_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_game_info is invalid. Received: " + tag);
        }
        return new DialogGameInfoBinding(component, view);
      }

      // Index 48.
      case 48:{
        if (!"layout/dialog_game_selector_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_game_selector is invalid. Received: " + tag);
        }
        return new DialogGameSelectorBinding2(component, view);
      }

      // Index 49 refuses the tag of dialog_gift_animation (50), which shares its prefix.
      case 49:{
        if (!"layout/dialog_gift_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_gift is invalid. Received: " + tag);
        }
        return new DialogGiftBinding2(component, view);
      }

      // Index 50 is the last label this method handles; index 51 goes to bindGroup2.
      case 50:{
        if (!"layout/dialog_gift_animation_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_gift_animation is invalid. Received: " + tag);
        }
        return new DialogGiftAnimationBinding2(component, view);
      }

    }
    // Reached only for an index outside 1 to 50. getDataBinder never passes one, because every
    // value from 1 to 50 has a case above.
    return null;
  }

  /**
   * Handles local indices 51 to 100, the block getDataBinder picks when (index - 1) / 50 is 1. It
   * follows the same check-then-construct pattern as bindGroup1, and a wrong tag throws
   * IllegalArgumentException before anything is built.
   */
  private final ViewDataBinding bindGroup2(final DataBindingComponent component, final View view,
      final int localizedLayoutId, final Object tag) {
    switch(localizedLayoutId) {
      // Index 51 is the first of this block: (51 - 1) / 50 = 1.
      case 51:{
        if (!"layout/dialog_limited_gems_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_limited_gems is invalid. Received: " + tag);
        }
        return new DialogLimitedGemsBinding(component, view);
      }

      // Index 52: (52 - 1) / 50 = 1.
      case 52:{
        if (!"layout/dialog_music_select_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_music_select is invalid. Received: " + tag);
        }
        return new DialogMusicSelectBinding(component, view);
      }

      // Index 53 refuses the tag of dialog_nine_lucky_panel_reward (54), whose name extends this
      // one.
      case 53:{
        if (!"layout/dialog_nine_lucky_panel_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_nine_lucky_panel is invalid. Received: " + tag);
        }
        return new DialogNineLuckyPanelBinding(component, view);
      }

      // Index 54 accepts only the reward panel's tag.
      case 54:{
        if (!"layout/dialog_nine_lucky_panel_reward_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_nine_lucky_panel_reward is invalid. Received: " + tag);
        }
        return new DialogNineLuckyPanelRewardBinding(component, view);
      }

      // Index 55: the binding gets the component that was passed to getDataBinder.
      case 55:{
        if (!"layout/dialog_online_user_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_online_user is invalid. Received: " + tag);
        }
        return new DialogOnlineUserBinding2(component, view);
      }

      // Index 56; a null component is passed through unchanged, since this method does not check
      // it.
      case 56:{
        if (!"layout/dialog_pay_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_pay is invalid. Received: " + tag);
        }
        return new DialogPayBinding(component, view);
      }

      // Index 57: (57 - 1) / 50 = 1.
      case 57:{
        if (!"layout/dialog_records_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_records_dialog is invalid. Received: " + tag);
        }
        return new DialogRecordsDialogBinding(component, view);
      }

      // Index 58 and index 59 differ only by the _select part of the name, and the full-string
      // check tells them apart.
      case 58:{
        if (!"layout/dialog_report_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_report is invalid. Received: " + tag);
        }
        return new DialogReportBinding(component, view);
      }

      // Index 59.
      case 59:{
        if (!"layout/dialog_report_select_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_report_select is invalid. Received: " + tag);
        }
        return new DialogReportSelectBinding(component, view);
      }

      // Index 60 yields a BalanceContentBinding. Only the index and this tag string decide that,
      // not the binding's name.
      case 60:{
        if (!"layout/dialog_room_time_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_room_time is invalid. Received: " + tag);
        }
        return new BalanceContentBinding(component, view);
      }

      // Index 61 refuses the dialog_room_time tag of index 60, and index 60 refuses this one.
      case 61:{
        if (!"layout/dialog_room_time_confirm_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_room_time_confirm is invalid. Received: " + tag);
        }
        return new ValueDialogBinding(component, view);
      }

      // Index 62: (62 - 1) / 50 = 1.
      case 62:{
        if (!"layout/dialog_set_down_confirm_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_set_down_confirm is invalid. Received: " + tag);
        }
        return new ConfirmDialogBinding(component, view);
      }

      // Index 63; its tag is compared in full, so a tag for dialog_signin_reward (64) throws here.
      case 63:{
        if (!"layout/dialog_sic_bo_record_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_sic_bo_record is invalid. Received: " + tag);
        }
        return new BottomSheetBinding(component, view);
      }

      // Index 64.
      case 64:{
        if (!"layout/dialog_signin_reward_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_signin_reward is invalid. Received: " + tag);
        }
        return new SigninRewardBinding(component, view);
      }

      // Index 65: (65 - 1) / 50 = 1.
      case 65:{
        if (!"layout/dialog_subscription_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_subscription is invalid. Received: " + tag);
        }
        return new PayPageBinding(component, view);
      }

      // Index 66, the last dialog_ layout in the table.
      case 66:{
        if (!"layout/dialog_user_details_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_user_details is invalid. Received: " + tag);
        }
        return new DialogUserDetailsBinding2(component, view);
      }

      // Index 67; the tag keeps the layout name's spelling exactly as stored.
      case 67:{
        if (!"layout/editext_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for editext_activity is invalid. Received: " + tag);
        }
        return new EditextActivityBinding2(component, view);
      }

      // Index 68: (68 - 1) / 50 = 1.
      case 68:{
        if (!"layout/feedback_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for feedback_activity is invalid. Received: " + tag);
        }
        return new FeedbackActivityBinding(component, view);
      }

      // Index 69; a rejected tag leaves the view without a binding, and the exception goes to the
      // caller.
      case 69:{
        if (!"layout/first_name_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for first_name_activity is invalid. Received: " + tag);
        }
        return new FirstNameActivityBinding(component, view);
      }

      // Indices 70 to 85 are the fragment_ layouts, all handled in this method.
      case 70:{
        if (!"layout/fragment_audio_daily_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_audio_daily is invalid. Received: " + tag);
        }
        return new FragmentAudioDailyBinding(component, view);
      }

      // Indices 71 to 73 are three fragment_boost_ layouts, each with its own exact tag.
      case 71:{
        if (!"layout/fragment_boost_compare_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_boost_compare is invalid. Received: " + tag);
        }
        return new FragmentBoostCompareBinding(component, view);
      }

      // Index 72: (72 - 1) / 50 = 1.
      case 72:{
        if (!"layout/fragment_boost_example_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_boost_example is invalid. Received: " + tag);
        }
        return new FragmentBoostExampleBinding(component, view);
      }

      // Index 73.
      case 73:{
        if (!"layout/fragment_boost_im_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_boost_im is invalid. Received: " + tag);
        }
        return new FragmentBoostImBinding(component, view);
      }

      // Index 74 yields HomeTopBindingImpl for fragment_home.
      case 74:{
        if (!"layout/fragment_home_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        return new HomeTopBindingImpl(component, view);
      }

      // Index 75: (75 - 1) / 50 = 1.
      case 75:{
        if (!"layout/fragment_location_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_location is invalid. Received: " + tag);
        }
        return new RefreshRecyclerBinding(component, view);
      }

      // Index 76; each call builds a new ProfileFragmentBindingImpl.
      case 76:{
        if (!"layout/fragment_me_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        return new ProfileFragmentBindingImpl(component, view);
      }

      // Index 77 yields MainActivityBindingImpl, while index 14 yields MainActivityBinding. These
      // are two separate classes reached by two separate layouts.
      case 77:{
        if (!"layout/fragment_message_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        return new MainActivityBindingImpl(component, view);
      }

      // Index 78: (78 - 1) / 50 = 1.
      case 78:{
        if (!"layout/fragment_pay_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_pay is invalid. Received: " + tag);
        }
        return new RecyclerBinding(component, view);
      }

      // Indices 79 to 82 are the four fragment_square layouts. Only the exact tag picks among
      // them, because they all share the fragment_square prefix.
      case 79:{
        if (!"layout/fragment_square_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_square is invalid. Received: " + tag);
        }
        return new TabPagerBinding(component, view);
      }

      // Index 80 refuses the tag of fragment_square_vip (82), since equals compares the whole
      // string.
      case 80:{
        if (!"layout/fragment_square_no_vip_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_square_no_vip is invalid. Received: " + tag);
        }
        return new RefreshRecyclerBinding2(component, view);
      }

      // Index 81: (81 - 1) / 50 = 1.
      case 81:{
        if (!"layout/fragment_square_online_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_square_online is invalid. Received: " + tag);
        }
        return new RefreshRecyclerLayoutBinding(component, view);
      }

      // Index 82.
      case 82:{
        if (!"layout/fragment_square_vip_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_square_vip is invalid. Received: " + tag);
        }
        return new RefreshRecyclerListBinding(component, view);
      }

      // Index 83: (83 - 1) / 50 = 1.
      case 83:{
        if (!"layout/fragment_subscription_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
        return new BalanceBinding(component, view);
      }

      // Indices 84 and 85 are the two fragment_wallets_ layouts, each with its own tag.
      case 84:{
        if (!"layout/fragment_wallets_diamonds_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_wallets_diamonds is invalid. Received: " + tag);
        }
        return new ExchangeBinding(component, view);
      }

      // Index 85.
      case 85:{
        if (!"layout/fragment_wallets_gem_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_wallets_gem is invalid. Received: " + tag);
        }
        return new PayBinding(component, view);
      }

      // Index 86 and index 87 share the get_coin_ prefix and are told apart by their full tags.
      case 86:{
        if (!"layout/get_coin_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for get_coin_activity is invalid. Received: " + tag);
        }
        return new GetCoinActivityBinding(component, view);
      }

      // Index 87: (87 - 1) / 50 = 1.
      case 87:{
        if (!"layout/get_coin_list_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for get_coin_list_item is invalid. Received: " + tag);
        }
        return new GetCoinListItemBinding(component, view);
      }

      // Index 88 refuses the tag of god_gril_list_fragment (89).
      case 88:{
        if (!"layout/god_gril_head_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for god_gril_head is invalid. Received: " + tag);
        }
        return new GodGrilHeadBinding(component, view);
      }

      // Index 89.
      case 89:{
        if (!"layout/god_gril_list_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for god_gril_list_fragment is invalid. Received: " + tag);
        }
        return new GodGrilListFragmentBinding(component, view);
      }

      // Index 90: (90 - 1) / 50 = 1.
      case 90:{
        if (!"layout/guide_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for guide_view is invalid. Received: " + tag);
        }
        return new GuideViewBinding(component, view);
      }

      // Indices 91 to 94 are header_ layouts.
      case 91:{
        if (!"layout/header_like_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for header_like is invalid. Received: " + tag);
        }
        return new HeaderLikeBinding(component, view);
      }

      // Index 92 refuses the tag of header_nation_item (93), whose name extends this one.
      case 92:{
        if (!"layout/header_nation_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for header_nation is invalid. Received: " + tag);
        }
        return new HeaderNationBinding(component, view);
      }

      // Index 93.
      case 93:{
        if (!"layout/header_nation_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for header_nation_item is invalid. Received: " + tag);
        }
        return new HeaderNationItemBinding(component, view);
      }

      // Index 94: (94 - 1) / 50 = 1.
      case 94:{
        if (!"layout/header_see_me_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for header_see_me is invalid. Received: " + tag);
        }
        return new HeaderSeeMeBinding(component, view);
      }

      // Indices 95 to 97 are the heros_ layouts; the tag string here keeps the name
      // heros_daily_framgment as stored.
      case 95:{
        if (!"layout/heros_daily_framgment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for heros_daily_framgment is invalid. Received: " + tag);
        }
        return new HerosDailyFramgmentBinding(component, view);
      }

      // Index 96.
      case 96:{
        if (!"layout/heros_rank_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for heros_rank_fragment is invalid. Received: " + tag);
        }
        return new HerosRankFragmentBinding(component, view);
      }

      // Index 97: (97 - 1) / 50 = 1.
      case 97:{
        if (!"layout/heros_weekly_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for heros_weekly_fragment is invalid. Received: " + tag);
        }
        return new HerosWeeklyFragmentBinding(component, view);
      }

      // Index 98 refuses the tag of holder_nine_lucky_panel_action (99).
      case 98:{
        if (!"layout/holder_nine_lucky_panel_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_nine_lucky_panel is invalid. Received: " + tag);
        }
        return new HolderNineLuckyPanelBinding(component, view);
      }

      // Index 99.
      case 99:{
        if (!"layout/holder_nine_lucky_panel_action_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_nine_lucky_panel_action is invalid. Received: " + tag);
        }
        return new HolderNineLuckyPanelActionBinding(component, view);
      }

      // Index 100 is the last label this method handles, since (100 - 1) / 50 = 1. Index 101 goes
      // to bindGroup3.
      case 100:{
        if (!"layout/home_new_location_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for home_new_location is invalid. Received: " + tag);
        }
        return new HomeNewLocationBinding(component, view);
      }

    }
    // Reached only for an index outside 51 to 100. getDataBinder never passes one, because each
    // value in that range has a case above.
    return null;
  }

  /**
   * Handles local indices 101 to 150, the block getDataBinder picks when (index - 1) / 50 is 2.
   * Each case makes the same exact tag check before it constructs a new binding.
   */
  private final ViewDataBinding bindGroup3(final DataBindingComponent component, final View view,
      final int localizedLayoutId, final Object tag) {
    switch(localizedLayoutId) {
      // Index 101 is the first of this block: (101 - 1) / 50 = 2.
      case 101:{
        if (!"layout/hot_anchor_plaza_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for hot_anchor_plaza_layout is invalid. Received: " + tag);
        }
        return new HotAnchorPlazaLayoutBinding(component, view);
      }

      // Indices 102 to 109 are the im_ layouts.
      case 102:{
        if (!"layout/im_conv_list_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_conv_list_fragment is invalid. Received: " + tag);
        }
        return new ImConvListFragmentBinding(component, view);
      }

      // Index 103: (103 - 1) / 50 = 2.
      case 103:{
        if (!"layout/im_dialog_conv_menu_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_dialog_conv_menu is invalid. Received: " + tag);
        }
        return new ImDialogConvMenuBinding(component, view);
      }

      // Index 104 refuses the tag of im_gift_request_dialog (105), and 105 refuses this one.
      case 104:{
        if (!"layout/im_gift_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_gift_dialog is invalid. Received: " + tag);
        }
        return new ImGiftDialogBinding(component, view);
      }

      // Index 105.
      case 105:{
        if (!"layout/im_gift_request_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_gift_request_dialog is invalid. Received: " + tag);
        }
        return new ImGiftRequestDialogBinding(component, view);
      }

      // Index 106: (106 - 1) / 50 = 2.
      case 106:{
        if (!"layout/im_invite_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_invite_dialog is invalid. Received: " + tag);
        }
        return new ImInviteDialogBinding2(component, view);
      }

      // Index 107.
      case 107:{
        if (!"layout/im_like_list_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_like_list_fragment is invalid. Received: " + tag);
        }
        return new ImLikeListFragmentBinding(component, view);
      }

      // Indices 108 and 109 are the two im_privacy_pic_ dialogs, told apart by the full tag.
      case 108:{
        if (!"layout/im_privacy_pic_send_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_privacy_pic_send_dialog is invalid. Received: " + tag);
        }
        return new ImPrivacyPicSendDialogBinding(component, view);
      }

      // Index 109: (109 - 1) / 50 = 2.
      case 109:{
        if (!"layout/im_privacy_pic_unlock_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_privacy_pic_unlock_dialog is invalid. Received: " + tag);
        }
        return new ImPrivacyPicUnlockDialogBinding(component, view);
      }

      // Indices 110 to 117 are the include_ layouts, each bound separately.
      case 110:{
        if (!"layout/include_full_default_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for include_full_default is invalid. Received: " + tag);
        }
        return new IncludeFullDefaultBinding(component, view);
      }

      // Index 111.
      case 111:{
        if (!"layout/include_home_default_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for include_home_default is invalid. Received: " + tag);
        }
        return new IncludeHomeDefaultBinding2(component, view);
      }

      // Index 112: (112 - 1) / 50 = 2.
      case 112:{
        if (!"layout/include_im_recommend_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for include_im_recommend is invalid. Received: " + tag);
        }
        return new IncludeImRecommendBinding(component, view);
      }

      // Index 113.
      case 113:{
        if (!"layout/include_native_music_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for include_native_music is invalid. Received: " + tag);
        }
        return new IncludeNativeMusicBinding2(component, view);
      }

      // Index 114 refuses the tag of include_video_passive_calling (116), although both end in
      // calling.
      case 114:{
        if (!"layout/include_video_calling_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for include_video_calling is invalid. Received: " + tag);
        }
        return new IncludeVideoCallingBinding(component, view);
      }

      // Index 115: (115 - 1) / 50 = 2.
      case 115:{
        if (!"layout/include_video_connected_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for include_video_connected is invalid. Received: " + tag);
        }
        return new IncludeVideoConnectedBinding(component, view);
      }

      // Index 116.
      case 116:{
        if (!"layout/include_video_passive_calling_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for include_video_passive_calling is invalid. Received: " + tag);
        }
        return new IncludeVideoPassiveCallingBinding(component, view);
      }

      // Index 117, the last include_ layout.
      case 117:{
        if (!"layout/include_voice_connected_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for include_voice_connected is invalid. Received: " + tag);
        }
        return new IncludeVoiceConnectedBinding(component, view);
      }

      // Index 118 starts the long item_ run, which goes on to index 154 in bindGroup4.
      case 118:{
        if (!"layout/item_anchor_plaza_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_anchor_plaza_layout is invalid. Received: " + tag);
        }
        return new ItemAnchorPlazaLayoutBinding(component, view);
      }

      // Index 119: (119 - 1) / 50 = 2.
      case 119:{
        if (!"layout/item_audio_adapter_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_audio_adapter_layout is invalid. Received: " + tag);
        }
        return new ItemAudioAdapterLayoutBinding(component, view);
      }

      // Index 120 refuses the tag of item_new_country (143).
      case 120:{
        if (!"layout/item_country_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
        }
        return new ItemCountryBinding(component, view);
      }

      // Index 121.
      case 121:{
        if (!"layout/item_def_order_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_def_order is invalid. Received: " + tag);
        }
        return new ItemDefOrderBinding(component, view);
      }

      // Index 122 accepts neither the item_details_tag_linear tag (123) nor the item_details_tags
      // tag (124).
      case 122:{
        if (!"layout/item_details_tag_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_details_tag is invalid. Received: " + tag);
        }
        return new ItemDetailsTagBinding(component, view);
      }

      // Index 123: (123 - 1) / 50 = 2.
      case 123:{
        if (!"layout/item_details_tag_linear_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_details_tag_linear is invalid. Received: " + tag);
        }
        return new ItemDetailsTagLinearBindingImpl(component, view);
      }

      // Index 124.
      case 124:{
        if (!"layout/item_details_tags_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_details_tags is invalid. Received: " + tag);
        }
        return new ItemDetailsTagsBindingImpl(component, view);
      }

      // Index 125.
      case 125:{
        if (!"layout/item_dialog_pay_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_dialog_pay is invalid. Received: " + tag);
        }
        return new ItemDialogPayBindingImpl(component, view);
      }

      // Index 126 refuses the tag of item_dialog_subscription_pay (127), whose name extends this
      // one.
      case 126:{
        if (!"layout/item_dialog_subscription_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_dialog_subscription is invalid. Received: " + tag);
        }
        return new ItemDialogSubscriptionBindingImpl(component, view);
      }

      // Index 127: (127 - 1) / 50 = 2.
      case 127:{
        if (!"layout/item_dialog_subscription_pay_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_dialog_subscription_pay is invalid. Received: " + tag);
        }
        return new ItemDialogSubscriptionPayBindingImpl(component, view);
      }

      // Index 128.
      case 128:{
        if (!"layout/item_exchange_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_exchange is invalid. Received: " + tag);
        }
        return new ItemExchangeBindingImpl(component, view);
      }

      // Index 129.
      case 129:{
        if (!"layout/item_follow_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_follow is invalid. Received: " + tag);
        }
        return new ItemFollowBindingImpl(component, view);
      }

      // Indices 130 and 131 share the item_game_ prefix and are told apart by their full tags.
      case 130:{
        if (!"layout/item_game_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_game_info is invalid. Received: " + tag);
        }
        return new ItemGameInfoBindingImpl(component, view);
      }

      // Index 131: (131 - 1) / 50 = 2.
      case 131:{
        if (!"layout/item_game_selector_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_game_selector is invalid. Received: " + tag);
        }
        return new GameSelectorBindingImpl(component, view);
      }

      // Index 132.
      case 132:{
        if (!"layout/item_god_gril_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_god_gril_layout is invalid. Received: " + tag);
        }
        return new GodGirlLayoutBindingImpl(component, view);
      }

      // Index 133 and index 134 are item_home_ layouts, each with its own tag string.
      case 133:{
        if (!"layout/item_home_default_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_home_default is invalid. Received: " + tag);
        }
        return new HomeDefaultBindingImpl(component, view);
      }

      // Index 134: (134 - 1) / 50 = 2.
      case 134:{
        if (!"layout/item_home_full_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_home_full is invalid. Received: " + tag);
        }
        return new ProfileBindingImpl(component, view);
      }

      // Index 135.
      case 135:{
        if (!"layout/item_im_recommend_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_im_recommend is invalid. Received: " + tag);
        }
        return new ImRecommendBindingImpl(component, view);
      }

      // Index 136.
      case 136:{
        if (!"layout/item_like_header_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_like_header is invalid. Received: " + tag);
        }
        return new ItemLikeHeaderBinding(component, view);
      }

      // Indices 137 and 138 are the two item_limited_ layouts.
      case 137:{
        if (!"layout/item_limited_gems_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_limited_gems is invalid. Received: " + tag);
        }
        return new ItemLimitedGemsBinding(component, view);
      }

      // Index 138: (138 - 1) / 50 = 2.
      case 138:{
        if (!"layout/item_limited_select_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_limited_select is invalid. Received: " + tag);
        }
        return new ItemLimitedSelectBinding(component, view);
      }

      // Index 139.
      case 139:{
        if (!"layout/item_location_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_location is invalid. Received: " + tag);
        }
        return new ItemLocationBinding(component, view);
      }

      // Indices 140 and 141 are the two item_music_ layouts.
      case 140:{
        if (!"layout/item_music_add_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_music_add is invalid. Received: " + tag);
        }
        return new ItemMusicAddBinding(component, view);
      }

      // Index 141.
      case 141:{
        if (!"layout/item_music_select_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_music_select is invalid. Received: " + tag);
        }
        return new ItemMusicSelectBinding(component, view);
      }

      // Index 142: (142 - 1) / 50 = 2.
      case 142:{
        if (!"layout/item_native_game_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_native_game is invalid. Received: " + tag);
        }
        return new ItemNativeGameBinding(component, view);
      }

      // Index 143.
      case 143:{
        if (!"layout/item_new_country_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_new_country is invalid. Received: " + tag);
        }
        return new ItemNewCountryBinding(component, view);
      }

      // Index 144.
      case 144:{
        if (!"layout/item_ranking_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_ranking_list is invalid. Received: " + tag);
        }
        return new ItemRankingListBinding(component, view);
      }

      // Index 145 refuses the tag of item_room_online_user (146), whose name extends this one.
      case 145:{
        if (!"layout/item_room_online_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_room_online is invalid. Received: " + tag);
        }
        return new ItemRoomOnlineBinding(component, view);
      }

      // Index 146: (146 - 1) / 50 = 2.
      case 146:{
        if (!"layout/item_room_online_user_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_room_online_user is invalid. Received: " + tag);
        }
        return new ItemRoomOnlineUserBinding(component, view);
      }

      // Index 147.
      case 147:{
        if (!"layout/item_room_price_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_room_price is invalid. Received: " + tag);
        }
        return new ItemRoomPriceBinding(component, view);
      }

      // Index 148.
      case 148:{
        if (!"layout/item_room_records_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_room_records is invalid. Received: " + tag);
        }
        return new ItemRoomRecordsBinding(component, view);
      }

      // Index 149: (149 - 1) / 50 = 2.
      case 149:{
        if (!"layout/item_room_topic_tag_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_room_topic_tag is invalid. Received: " + tag);
        }
        return new ItemRoomTopicTagBinding(component, view);
      }

      // Index 150 is the last label here: (150 - 1) / 50 = 2. Index 151 goes to bindGroup4.
      case 150:{
        if (!"layout/item_seat_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_seat is invalid. Received: " + tag);
        }
        return new ItemSeatBinding2(component, view);
      }

    }
    // Reached only for an index outside 101 to 150. getDataBinder never passes one, because each
    // value in that range has a case above.
    return null;
  }

  /**
   * Handles local indices 151 to 180, the block getDataBinder picks when (index - 1) / 50 is 3.
   * The block has room for indices up to 200 before a fifth method and a new dispatch case would
   * be needed.
   */
  private final ViewDataBinding bindGroup4(final DataBindingComponent component, final View view,
      final int localizedLayoutId, final Object tag) {
    switch(localizedLayoutId) {
      // Index 151 is the first of this block: (151 - 1) / 50 = 3.
      case 151:{
        if (!"layout/item_see_header_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_see_header is invalid. Received: " + tag);
        }
        return new AvatarBlurBindingImpl(component, view);
      }

      // Index 152.
      case 152:{
        if (!"layout/item_select_users_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_select_users is invalid. Received: " + tag);
        }
        return new SelectUsersItemBindingImpl(component, view);
      }

      // Index 153: (153 - 1) / 50 = 3.
      case 153:{
        if (!"layout/item_sic_bo_record_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_sic_bo_record is invalid. Received: " + tag);
        }
        return new SicBoRecordItemBindingImpl(component, view);
      }

      // Index 154, the last item_ layout.
      case 154:{
        if (!"layout/item_square_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_square is invalid. Received: " + tag);
        }
        return new SquareItemBindingImpl(component, view);
      }

      // Index 155.
      case 155:{
        if (!"layout/keep_close_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for keep_close_dialog is invalid. Received: " + tag);
        }
        return new KeepCloseBindingImpl(component, view);
      }

      // Index 156 and index 157 share the language_ prefix and are told apart by their full tags.
      case 156:{
        if (!"layout/language_click_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for language_click_activity is invalid. Received: " + tag);
        }
        return new RecyclerPageBindingImpl(component, view);
      }

      // Index 157: (157 - 1) / 50 = 3.
      case 157:{
        if (!"layout/language_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for language_item is invalid. Received: " + tag);
        }
        return new LanguageItemBindingImpl(component, view);
      }

      // Index 158 yields VideoPlayerBindingImpl, and index 7 yields VideoPlayerBinding2. Each is
      // reached only through its own layout and tag.
      case 158:{
        if (!"layout/login_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        return new VideoPlayerBindingImpl(component, view);
      }

      // Index 159.
      case 159:{
        if (!"layout/main_account_common_terms_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for main_account_common_terms is invalid. Received: " + tag);
        }
        return new TermsPolicyBindingImpl(component, view);
      }

      // Index 160: (160 - 1) / 50 = 3.
      case 160:{
        if (!"layout/me_editor_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for me_editor_activity is invalid. Received: " + tag);
        }
        return new PersonalInfoBindingImpl(component, view);
      }

      // Index 161.
      case 161:{
        if (!"layout/message_off_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for message_off_activity is invalid. Received: " + tag);
        }
        return new MessageSettingsBindingImpl(component, view);
      }

      // Index 162 refuses the tag of photos_del_dialog (163).
      case 162:{
        if (!"layout/photos_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for photos_activity is invalid. Received: " + tag);
        }
        return new DownloadProgressBindingImpl(component, view);
      }

      // Index 163: (163 - 1) / 50 = 3.
      case 163:{
        if (!"layout/photos_del_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for photos_del_dialog is invalid. Received: " + tag);
        }
        return new DeleteDialogBindingImpl(component, view);
      }

      // Indices 164 and 165 are the two popup_room_ layouts, each with its own tag.
      case 164:{
        if (!"layout/popup_room_call_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for popup_room_call is invalid. Received: " + tag);
        }
        return new CardItemBindingImpl(component, view);
      }

      // Index 165.
      case 165:{
        if (!"layout/popup_room_seat_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for popup_room_seat is invalid. Received: " + tag);
        }
        return new ImageTextBindingImpl(component, view);
      }

      // Index 166: (166 - 1) / 50 = 3.
      case 166:{
        if (!"layout/public_check_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for public_check_dialog is invalid. Received: " + tag);
        }
        return new PublicCheckDialogBinding(component, view);
      }

      // Indices 167 to 169 are rank_ layouts; the tag here keeps the name rank_heard as stored.
      case 167:{
        if (!"layout/rank_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rank_activity is invalid. Received: " + tag);
        }
        return new RankActivityBinding(component, view);
      }

      // Index 168.
      case 168:{
        if (!"layout/rank_heard_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rank_heard is invalid. Received: " + tag);
        }
        return new RankHeardBinding(component, view);
      }

      // Index 169: (169 - 1) / 50 = 3.
      case 169:{
        if (!"layout/rank_list_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rank_list_item is invalid. Received: " + tag);
        }
        return new RankListItemBinding(component, view);
      }

      // Index 170.
      case 170:{
        if (!"layout/rate_home_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rate_home_dialog is invalid. Received: " + tag);
        }
        return new RateHomeDialogBinding(component, view);
      }

      // Index 171; the tag string must match the stored layout name register_birthday_activiy
      // letter for letter.
      case 171:{
        if (!"layout/register_birthday_activiy_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for register_birthday_activiy is invalid. Received: " + tag);
        }
        return new RegisterBirthdayActivityBinding(component, view);
      }

      // Index 172: (172 - 1) / 50 = 3.
      case 172:{
        if (!"layout/register_gender_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for register_gender_activity is invalid. Received: " + tag);
        }
        return new RegisterGenderActivityBinding(component, view);
      }

      // Index 173; the tag must match room_contribtion_dialog exactly as the layout name is
      // spelled.
      case 173:{
        if (!"layout/room_contribtion_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for room_contribtion_dialog is invalid. Received: " + tag);
        }
        return new TabPageBinding(component, view);
      }

      // Index 174.
      case 174:{
        if (!"layout/setting_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for setting_activity is invalid. Received: " + tag);
        }
        return new SettingsBinding(component, view);
      }

      // Index 175: (175 - 1) / 50 = 3.
      case 175:{
        if (!"layout/share_select_users_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for share_select_users_dialog is invalid. Received: " + tag);
        }
        return new SendTabPageBinding(component, view);
      }

      // Indices 176 and 177 are the two view_ layouts.
      case 176:{
        if (!"layout/view_anchor_task_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_anchor_task is invalid. Received: " + tag);
        }
        return new VoiceItemBinding(component, view);
      }

      // Index 177.
      case 177:{
        if (!"layout/view_limited_time_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_limited_time is invalid. Received: " + tag);
        }
        return new SvgTimeBinding(component, view);
      }

      // Index 178 refuses the tag of voice_head_item (179), which shares the voice_ prefix.
      case 178:{
        if (!"layout/voice_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for voice_fragment is invalid. Received: " + tag);
        }
        return new RefreshListBinding2(component, view);
      }

      // Index 179: (179 - 1) / 50 = 3.
      case 179:{
        if (!"layout/voice_head_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for voice_head_item is invalid. Received: " + tag);
        }
        return new VoiceHeadItemBinding(component, view);
      }

      // Index 180 is the highest label: (180 - 1) / 50 = 3. Adding index 181 needs a new case in
      // this method as well as a new put in the static table.
      case 180:{
        if (!"layout/web_view_manager_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for web_view_manager is invalid. Received: " + tag);
        }
        return new WebViewBinding(component, view);
      }

    }
    // Reached only for an index outside 151 to 180. getDataBinder never passes one, because
    // layoutIds holds no value above 180.
    return null;
  }

  /**
   * Finds the binding for a single root view. A layout missing from the table returns null without
   * the tag ever being read. For a layout in the table, a root with no tag throws
   * RuntimeException, and a root whose tag names another layout throws IllegalArgumentException
   * inside the chosen group method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a layout id it does not hold, and that 0 is what sends
    // unknown layouts to the final null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view passed in is inspected; child views and their tags play no part here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each group method handles 50 consecutive local indices.
      switch((localizedLayoutId - 1) / 50) {
        // Indices 1 to 50: (1 - 1) / 50 = 0 and (50 - 1) / 50 = 0.
        case 0:
          return bindGroup1(component, view, localizedLayoutId, tag);
        // Indices 51 to 100: (51 - 1) / 50 = 1 and (100 - 1) / 50 = 1.
        case 1:
          return bindGroup2(component, view, localizedLayoutId, tag);
        // Indices 101 to 150: (101 - 1) / 50 = 2 and (150 - 1) / 50 = 2.
        case 2:
          return bindGroup3(component, view, localizedLayoutId, tag);
        // Indices 151 to 180: (151 - 1) / 50 = 3 and (180 - 1) / 50 = 3.
        case 3:
          return bindGroup4(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for layouts missing from the table, and for any index of 201 or more, since that
    // gives 4 or more and no case above matches it.
    return null;
  }

  /**
   * Takes an array of root views. Only the first element's tag is read, and only when the layout
   * id is in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // The length test comes before view[0] is read, so an empty array returns null instead of
    // throwing ArrayIndexOutOfBoundsException.
    if(view == null || view.length == 0) {
      return null;
    }
    // As in the single-view overload, an id missing from the table gives 0 here and skips the tag
    // check.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The layout id for a root tag "layout/<name>_0", or 0 when the layout is not in this table.
   */
  @Override
  public int getLayoutId(String tag) {
    // startsWith and endsWith together need at least nine characters. The '/' that ends the prefix
    // can never be the '_' that starts the suffix, so the substring below always has a start no
    // greater than its end.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // 7 is the length of "layout/" and 2 the length of "_0". For "layout/item_seat_0" this takes
      // "item_seat", finds the public field of that name on R.layout, and reads it with a null
      // receiver, as a static field needs.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A field that exists but whose id the table lacks still yields 0. SparseIntArray.get
      // returns 0 for the missing key, so only layouts this mapper can bind are reported.
      return layoutIds.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException for a name with no such field, and IllegalAccessException, both land
      // here and yield 0 rather than propagating to the caller.
      return 0;
    }
  }

  /**
   * This module's layouts declare no variables, so it names no BR ids; the dependency names _all.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call. Its capacity of 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the base adapters mapper is created on every call, so callers do not share
    // one instance through this method.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
