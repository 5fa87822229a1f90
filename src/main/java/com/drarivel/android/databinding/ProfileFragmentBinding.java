/*
 * Declares seventy-one public, final view references for one inflated layout. Among them are a
 * CircleImageView, an SVGAImageView, a ProgressBar, a ScrollView, a CardView and a ViewPager,
 * alongside many ImageView, TextView and layout containers. ProfileFragmentBindingImpl resolves
 * the views and passes them through the protected constructor, which stores each one once. The
 * abstract base adds no binding logic of its own.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.drarivel.android.widget.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class ProfileFragmentBinding extends ViewDataBinding {
  /**
   * A CardView bound from R.id.card_game_banner, slot 67. It is the first constructor argument.
   */
  @NonNull
    public final CardView cardGameBanner;

  /**
   * A LinearLayout bound from R.id.cons_vip, slot 28.
   */
  @NonNull
    public final LinearLayout consVip;

  @NonNull
    public final ConstraintLayout constHeaderIcon;

  /**
   * Bound from R.id.dot_Layout, slot 70 in the implementation's bindings array.
   */
  @NonNull
    public final LinearLayout dotLayout;

  @NonNull
    public final ImageView imgCoin;

  @NonNull
    public final ImageView imgDiamond;

  @NonNull
    public final ImageView imgDot;

  @NonNull
    public final ImageView imgEdt;

  @NonNull
    public final ImageView imgGameBanner;

  @NonNull
    public final ImageView imgGo;

  /**
   * A CircleImageView, bound from R.id.img_header_icon, slot 11. The implementation's cast to this
   * type throws ClassCastException if the layout uses another view class there.
   */
  @NonNull
    public final CircleImageView imgHeaderIcon;

  @NonNull
    public final ImageView imgKingIcon;

  @NonNull
    public final ImageView imgLucky;

  @NonNull
    public final ImageView imgLuckyGo;

  @NonNull
    public final ImageView imgNotify;

  @NonNull
    public final ImageView imgNotifyGo;

  @NonNull
    public final ImageView imgOrder;

  @NonNull
    public final ImageView imgOrderGo;

  @NonNull
    public final ImageView imgPhotoIcon;

  @NonNull
    public final ImageView imgRecordIcon;

  @NonNull
    public final ImageView imgSetting;

  @NonNull
    public final ImageView imgSignin;

  @NonNull
    public final ImageView imgSigninGo;

  @NonNull
    public final ImageView imgSvgVoice;

  @NonNull
    public final ImageView imgVideo;

  @NonNull
    public final ImageView imgVideoStatus;

  @NonNull
    public final ImageView imgVipIcon;

  @NonNull
    public final ImageView imgWalletGo;

  @NonNull
    public final RelativeLayout layoutVipItem;

  @NonNull
    public final LinearLayout llIcon;

  @NonNull
    public final LinearLayout llRecordItem;

  @NonNull
    public final LinearLayout llVipText;

  /**
   * Typed ConstraintLayout, bound from R.id.ll_voice, slot 22.
   */
  @NonNull
    public final ConstraintLayout llVoice;

  /**
   * Bound from R.id.progress_bar, slot 26.
   */
  @NonNull
    public final ProgressBar progressBar;

  @NonNull
    public final RelativeLayout rlCoin;

  /**
   * Typed ConstraintLayout, bound from R.id.rl_diamond, slot 35.
   */
  @NonNull
    public final ConstraintLayout rlDiamond;

  @NonNull
    public final RelativeLayout rlIcon;

  @NonNull
    public final RelativeLayout rlIconLineBg;

  @NonNull
    public final RelativeLayout rlLucky;

  @NonNull
    public final RelativeLayout rlNotify;

  @NonNull
    public final RelativeLayout rlOrder;

  @NonNull
    public final RelativeLayout rlSignin;

  @NonNull
    public final RelativeLayout rlVip;

  @NonNull
    public final RelativeLayout rlVoice;

  /**
   * Bound from R.id.rlll, slot 20. That id differs from the field name, so search for rlll when
   * tracing this view in the layout.
   */
  @NonNull
    public final RelativeLayout rlLayout;

  /**
   * Bound from R.id.scroll_view, slot 2, the first id after view1.
   */
  @NonNull
    public final ScrollView scrollView;

  /**
   * An SVGAImageView bound from R.id.svg_voice, slot 27. imgSvgVoice is a separate ImageView at
   * slot 25.
   */
  @NonNull
    public final SVGAImageView svgVoice;

  /**
   * Bound from R.id.title, slot 4. The id does not match the field name.
   */
  @NonNull
    public final ConstraintLayout titleLayout;

  @NonNull
    public final TextView tvAge;

  @NonNull
    public final TextView tvCoinCont;

  @NonNull
    public final TextView tvCoinName;

  @NonNull
    public final TextView tvDiamondCont;

  @NonNull
    public final TextView tvDiamondName;

  @NonNull
    public final TextView tvGemsCont;

  /**
   * Bound from R.id.tv_help, slot 71. That is the highest slot, which is why the implementation
   * allocates 72 entries.
   */
  @NonNull
    public final TextView tvHelp;

  @NonNull
    public final TextView tvLuckyName;

  @NonNull
    public final TextView tvName;

  @NonNull
    public final TextView tvNotifyName;

  @NonNull
    public final TextView tvOrderName;

  @NonNull
    public final TextView tvSigninName;

  @NonNull
    public final TextView tvVipName;

  @NonNull
    public final TextView tvVipType;

  @NonNull
    public final TextView tvVoiceTime;

  /**
   * Bound from R.id.video_layout, slot 17.
   */
  @NonNull
    public final RelativeLayout videoLayout;

  /**
   * Bound from R.id.view, slot 7.
   */
  @NonNull
    public final View viewDivider;

  /**
   * Bound from R.id.view1, slot 1, the first mapped id after the root.
   */
  @NonNull
    public final View viewDivider1;

  /**
   * viewLine, viewLine1 and viewLine2 come from R.id.view_line, view_line1 and view_line2, in
   * slots 29, 34 and 41.
   */
  @NonNull
    public final View viewLine;

  @NonNull
    public final View viewLine1;

  @NonNull
    public final View viewLine2;

  /**
   * An androidx ViewPager bound from R.id.viewpager_banner, slot 69. dotLayout follows it at slot
   * 70.
   */
  @NonNull
    public final ViewPager viewpagerBanner;

  /**
   * Bound from R.id.vip_img_icon, slot 64. It is distinct from imgVipIcon, which is bound from
   * R.id.img_vip_icon at slot 31.
   */
  @NonNull
    public final ImageView vipImgIcon;


    /**
     * Takes the views positionally, in the order of the field list rather than layout order.
     * ProfileFragmentBindingImpl passes them from its bindings array, for example slot 67 first
     * for cardGameBanner. Dozens of arguments share the ImageView, TextView or RelativeLayout
     * type, so swapping two still compiles yet binds the wrong view. Edit the parameter list and
     * the implementation's argument list together.
     */
    protected ProfileFragmentBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, CardView cardGameBanner, LinearLayout consVip,
        ConstraintLayout constHeaderIcon, LinearLayout dotLayout, ImageView imgCoin,
        ImageView imgDiamond, ImageView imgDot, ImageView imgEdt, ImageView imgGameBanner,
        ImageView imgGo, CircleImageView imgHeaderIcon, ImageView imgKingIcon, ImageView imgLucky,
        ImageView imgLuckyGo, ImageView imgNotify, ImageView imgNotifyGo, ImageView imgOrder,
        ImageView imgOrderGo, ImageView imgPhotoIcon, ImageView imgRecordIcon, ImageView imgSetting,
        ImageView imgSignin, ImageView imgSigninGo, ImageView imgSvgVoice, ImageView imgVideo,
        ImageView imgVideoStatus, ImageView imgVipIcon, ImageView imgWalletGo,
        RelativeLayout layoutVipItem, LinearLayout llIcon, LinearLayout llRecordItem,
        LinearLayout llVipText, ConstraintLayout llVoice, ProgressBar progressBar,
        RelativeLayout rlCoin, ConstraintLayout rlDiamond, RelativeLayout rlIcon,
        RelativeLayout rlIconLineBg, RelativeLayout rlLucky, RelativeLayout rlNotify,
        RelativeLayout rlOrder, RelativeLayout rlSignin, RelativeLayout rlVip,
        RelativeLayout rlVoice, RelativeLayout rlLayout, ScrollView scrollView,
        SVGAImageView svgVoice, ConstraintLayout titleLayout, TextView tvAge, TextView tvCoinCont,
        TextView tvCoinName, TextView tvDiamondCont, TextView tvDiamondName, TextView tvGemsCont,
        TextView tvHelp, TextView tvLuckyName, TextView tvName, TextView tvNotifyName,
        TextView tvOrderName, TextView tvSigninName, TextView tvVipName, TextView tvVipType,
        TextView tvVoiceTime, RelativeLayout videoLayout, View viewDivider, View viewDivider1,
        View viewLine, View viewLine1, View viewLine2, ViewPager viewpagerBanner,
        ImageView vipImgIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardGameBanner = cardGameBanner;
        this.consVip = consVip;
        this.constHeaderIcon = constHeaderIcon;
        this.dotLayout = dotLayout;
        this.imgCoin = imgCoin;
        this.imgDiamond = imgDiamond;
        this.imgDot = imgDot;
        this.imgEdt = imgEdt;
        this.imgGameBanner = imgGameBanner;
        this.imgGo = imgGo;
        this.imgHeaderIcon = imgHeaderIcon;
        this.imgKingIcon = imgKingIcon;
        this.imgLucky = imgLucky;
        this.imgLuckyGo = imgLuckyGo;
        this.imgNotify = imgNotify;
        this.imgNotifyGo = imgNotifyGo;
        this.imgOrder = imgOrder;
        this.imgOrderGo = imgOrderGo;
        this.imgPhotoIcon = imgPhotoIcon;
        this.imgRecordIcon = imgRecordIcon;
        this.imgSetting = imgSetting;
        this.imgSignin = imgSignin;
        this.imgSigninGo = imgSigninGo;
        this.imgSvgVoice = imgSvgVoice;
        this.imgVideo = imgVideo;
        this.imgVideoStatus = imgVideoStatus;
        this.imgVipIcon = imgVipIcon;
        this.imgWalletGo = imgWalletGo;
        this.layoutVipItem = layoutVipItem;
        this.llIcon = llIcon;
        this.llRecordItem = llRecordItem;
        this.llVipText = llVipText;
        this.llVoice = llVoice;
        this.progressBar = progressBar;
        this.rlCoin = rlCoin;
        this.rlDiamond = rlDiamond;
        this.rlIcon = rlIcon;
        this.rlIconLineBg = rlIconLineBg;
        this.rlLucky = rlLucky;
        this.rlNotify = rlNotify;
        this.rlOrder = rlOrder;
        this.rlSignin = rlSignin;
        this.rlVip = rlVip;
        this.rlVoice = rlVoice;
        this.rlLayout = rlLayout;
        this.scrollView = scrollView;
        this.svgVoice = svgVoice;
        this.titleLayout = titleLayout;
        this.tvAge = tvAge;
        this.tvCoinCont = tvCoinCont;
        this.tvCoinName = tvCoinName;
        this.tvDiamondCont = tvDiamondCont;
        this.tvDiamondName = tvDiamondName;
        this.tvGemsCont = tvGemsCont;
        this.tvHelp = tvHelp;
        this.tvLuckyName = tvLuckyName;
        this.tvName = tvName;
        this.tvNotifyName = tvNotifyName;
        this.tvOrderName = tvOrderName;
        this.tvSigninName = tvSigninName;
        this.tvVipName = tvVipName;
        this.tvVipType = tvVipType;
        this.tvVoiceTime = tvVoiceTime;
        this.videoLayout = videoLayout;
        this.viewDivider = viewDivider;
        this.viewDivider1 = viewDivider1;
        this.viewLine = viewLine;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewpagerBanner = viewpagerBanner;
        this.vipImgIcon = vipImgIcon;
    }

}
