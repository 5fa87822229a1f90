/*
 * Binds a layout with a ConstraintLayout root and seventy-one id-tagged views, none of them coming
 * from includes. The constructor resolves every view into a 72-slot array with mapBindings, casts
 * each slot to its declared type and hands them to ProfileFragmentBinding. It then clears the
 * root's tag and marks itself dirty. No variables or observed fields exist, so a binding pass only
 * consumes the dirty flags; whatever these views display is set by code outside this binding
 * through the public fields.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProfileFragmentBindingImpl extends ProfileFragmentBinding  {
    /**
     * Null because no include tags appear in this layout, so mapBindings makes no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes
            = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Assigns ids to slots 1 through 71, and slot 0 stays for the root. A slot number is where
        // mapBindings stores the view, and the constructor reads it back by that number.
        // Renumbering here means editing the matching cast too.
        sViewsWithIds = new SparseIntArray();
        // R.id.view1 lands in slot 1, which the constructor passes on as viewDivider1.
        sViewsWithIds.put(com.drarivel.android.R.id.view1, 1);
        sViewsWithIds.put(com.drarivel.android.R.id.scroll_view, 2);
        sViewsWithIds.put(com.drarivel.android.R.id.ll_icon, 3);
        // R.id.title fills slot 4, later cast to ConstraintLayout for titleLayout.
        sViewsWithIds.put(com.drarivel.android.R.id.title, 4);
        sViewsWithIds.put(com.drarivel.android.R.id.img_setting, 5);
        sViewsWithIds.put(com.drarivel.android.R.id.img_edt, 6);
        // R.id.view is slot 7 and becomes viewDivider.
        sViewsWithIds.put(com.drarivel.android.R.id.view, 7);
        sViewsWithIds.put(com.drarivel.android.R.id.const_header_icon, 8);
        sViewsWithIds.put(com.drarivel.android.R.id.rl_icon, 9);
        sViewsWithIds.put(com.drarivel.android.R.id.rl_icon_line_bg, 10);
        // Slot 11 must hold a CircleImageView, the type the constructor casts it to.
        sViewsWithIds.put(com.drarivel.android.R.id.img_header_icon, 11);
        sViewsWithIds.put(com.drarivel.android.R.id.img_king_icon, 12);
        sViewsWithIds.put(com.drarivel.android.R.id.img_photo_icon, 13);
        sViewsWithIds.put(com.drarivel.android.R.id.tv_name, 14);
        sViewsWithIds.put(com.drarivel.android.R.id.tv_age, 15);
        sViewsWithIds.put(com.drarivel.android.R.id.ll_record_item, 16);
        sViewsWithIds.put(com.drarivel.android.R.id.video_layout, 17);
        sViewsWithIds.put(com.drarivel.android.R.id.img_video, 18);
        sViewsWithIds.put(com.drarivel.android.R.id.img_video_status, 19);
        // R.id.rlll goes to slot 20, which is passed on as rlLayout.
        sViewsWithIds.put(com.drarivel.android.R.id.rlll, 20);
        sViewsWithIds.put(com.drarivel.android.R.id.img_record_icon, 21);
        sViewsWithIds.put(com.drarivel.android.R.id.ll_voice, 22);
        sViewsWithIds.put(com.drarivel.android.R.id.tv_voice_time, 23);
        sViewsWithIds.put(com.drarivel.android.R.id.rl_voice, 24);
        sViewsWithIds.put(com.drarivel.android.R.id.img_svg_voice, 25);
        sViewsWithIds.put(com.drarivel.android.R.id.progress_bar, 26);
        // svg_voice at slot 27 is cast to SVGAImageView, while img_svg_voice at slot 25 is a plain
        // ImageView.
        sViewsWithIds.put(com.drarivel.android.R.id.svg_voice, 27);
        sViewsWithIds.put(com.drarivel.android.R.id.cons_vip, 28);
        sViewsWithIds.put(com.drarivel.android.R.id.view_line, 29);
        sViewsWithIds.put(com.drarivel.android.R.id.rl_vip, 30);
        sViewsWithIds.put(com.drarivel.android.R.id.img_vip_icon, 31);
        sViewsWithIds.put(com.drarivel.android.R.id.tv_vip_name, 32);
        sViewsWithIds.put(com.drarivel.android.R.id.tv_vip_type, 33);
        sViewsWithIds.put(com.drarivel.android.R.id.view_line1, 34);
        // rl_diamond at slot 35 is cast to ConstraintLayout, as is ll_voice at slot 22.
        sViewsWithIds.put(com.drarivel.android.R.id.rl_diamond, 35);
        sViewsWithIds.put(com.drarivel.android.R.id.img_diamond, 36);
        sViewsWithIds.put(com.drarivel.android.R.id.tv_diamond_name, 37);
        sViewsWithIds.put(com.drarivel.android.R.id.tv_gems_cont, 38);
        sViewsWithIds.put(com.drarivel.android.R.id.tv_diamond_cont, 39);
        sViewsWithIds.put(com.drarivel.android.R.id.img_wallet_go, 40);
        sViewsWithIds.put(com.drarivel.android.R.id.view_line2, 41);
        sViewsWithIds.put(com.drarivel.android.R.id.rl_coin, 42);
        sViewsWithIds.put(com.drarivel.android.R.id.img_coin, 43);
        sViewsWithIds.put(com.drarivel.android.R.id.tv_coin_name, 44);
        sViewsWithIds.put(com.drarivel.android.R.id.tv_coin_cont, 45);
        sViewsWithIds.put(com.drarivel.android.R.id.rl_order, 46);
        sViewsWithIds.put(com.drarivel.android.R.id.img_order, 47);
        sViewsWithIds.put(com.drarivel.android.R.id.tv_order_name, 48);
        sViewsWithIds.put(com.drarivel.android.R.id.img_order_go, 49);
        sViewsWithIds.put(com.drarivel.android.R.id.rl_lucky, 50);
        sViewsWithIds.put(com.drarivel.android.R.id.img_lucky, 51);
        sViewsWithIds.put(com.drarivel.android.R.id.tv_lucky_name, 52);
        sViewsWithIds.put(com.drarivel.android.R.id.img_lucky_go, 53);
        sViewsWithIds.put(com.drarivel.android.R.id.rl_signin, 54);
        sViewsWithIds.put(com.drarivel.android.R.id.img_signin, 55);
        sViewsWithIds.put(com.drarivel.android.R.id.tv_signin_name, 56);
        sViewsWithIds.put(com.drarivel.android.R.id.img_signin_go, 57);
        sViewsWithIds.put(com.drarivel.android.R.id.rl_notify, 58);
        sViewsWithIds.put(com.drarivel.android.R.id.img_notify, 59);
        sViewsWithIds.put(com.drarivel.android.R.id.tv_notify_name, 60);
        sViewsWithIds.put(com.drarivel.android.R.id.img_dot, 61);
        sViewsWithIds.put(com.drarivel.android.R.id.img_notify_go, 62);
        sViewsWithIds.put(com.drarivel.android.R.id.layout_vip_item, 63);
        sViewsWithIds.put(com.drarivel.android.R.id.vip_img_icon, 64);
        sViewsWithIds.put(com.drarivel.android.R.id.ll_vip_text, 65);
        sViewsWithIds.put(com.drarivel.android.R.id.img_go, 66);
        sViewsWithIds.put(com.drarivel.android.R.id.card_game_banner, 67);
        sViewsWithIds.put(com.drarivel.android.R.id.img_game_banner, 68);
        sViewsWithIds.put(com.drarivel.android.R.id.viewpager_banner, 69);
        // R.id.dot_Layout fills slot 70 for dotLayout.
        sViewsWithIds.put(com.drarivel.android.R.id.dot_Layout, 70);
        // Slot 71 is the highest, so the array needs 72 entries.
        sViewsWithIds.put(com.drarivel.android.R.id.tv_help, 71);
    }
    // pending rebind flags, all set until the first binding pass
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ProfileFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 72 entries: the root in slot 0 plus the 71 ids in slots 1 to 71.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 72, sIncludes, sViewsWithIds));
    }
    private ProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing is observed. Arguments follow
        // ProfileFragmentBinding's parameter order, not slot order: cardGameBanner from slot 67
        // comes first, then consVip from slot 28, constHeaderIcon from slot 8, and so on. Each
        // cast must match the declared parameter type, or the constructor throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[67]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.ImageView) bindings[66]
            , (com.drarivel.android.widget.CircleImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.RelativeLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.RelativeLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ScrollView) bindings[2]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[41]
            , (androidx.viewpager.widget.ViewPager) bindings[69]
            , (android.widget.ImageView) bindings[64]
            );
        // Slot 0 holds the root, cast to ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tag that mapBindings used to identify the root, so no stale layout tag is
        // left on the view.
        this.rootLayout.setTag(null);
        // Records this binding on the root view so the binding can later be looked up from it.
        super.setRootTag(root);
        // Replaces the initial -1 flags with 0x1 and asks for the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a pass is due, and 0x1 is the only flag this layout
                // uses.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count, since the layout has no child bindings. After
        // construction the flags are 0x1 and this returns true; after a pass they are 0 and it
        // returns false.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, telling the caller the variable was not accepted; nothing is
     * stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    /**
     * Returns false for any change, so no observed field ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are read and zeroed under the same lock that invalidateAll and hasPendingBindings
     * use, which keeps them consistent across threads. With no bound expressions, nothing else
     * runs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
