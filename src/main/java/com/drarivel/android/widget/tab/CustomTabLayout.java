/*
 * Extends the Flyco tab strip so each tab shows an icon above its title. setCustomBeans removes
 * any earlier icons and stores the bean list. It then calls addTabIcons, which inserts an
 * ImageView into every title's RelativeLayout parent. updateTabIcons then sets each icon's image
 * and tint. Icons are filled by list index, so tabIcons entry i uses bean i. The tabs must already
 * exist when setCustomBeans is called, because icons are only created for the current tab count.
 */
package com.drarivel.android.widget.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.flyco.FlycoTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomTabLayout extends FlycoTabLayout {

    /**
     * Replaced by reference in setCustomBeans. An empty list turns both addTabIcons and
     * updateTabIcons into no-ops.
     */
    private List<CustomBean> beans = new ArrayList<>();

    /**
     * Tracks the ImageViews this class added, so a later setCustomBeans can detach them.
     */
    private List<ImageView> tabIcons = new ArrayList<>();

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTabPadding(10);
    }

    private void addTabIcons(){
        if(beans.size() == 0){
            return;
        }
        // Only titles whose parent is a RelativeLayout get an icon, because the RULE-based layout
        // params below need that parent.
        for (int i = 0; i < this.getTabCount(); i++) {
            TextView textView = getTitleView(i);

            ViewParent parent = getTitleView(i).getParent();
            if(parent instanceof RelativeLayout){
                RelativeLayout relativeLayout = (RelativeLayout) parent;

                ImageView imageView = new ImageView(getContext());

                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(35),DeviceUtils.dpToPx(35));

                // -1 is RelativeLayout.TRUE, which turns the rule on. The 35dp icon is centred
                // with an 8dp top margin.
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

                layoutParams.setMargins( 0,ResourceUtils.dpToPx(8), 0, 0);

                imageView.setLayoutParams(layoutParams);

                relativeLayout.addView(imageView);

                tabIcons.add(imageView);

                RelativeLayout.LayoutParams layoutParamsText = (RelativeLayout.LayoutParams) textView.getLayoutParams();

                // Pins the title to the bottom with a 10dp margin, so it sits below the icon
                // instead of overlapping it.
                layoutParamsText.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

                layoutParamsText.setMargins(0, 0, 0, ResourceUtils.dpToPx(10));

                textView.setLayoutParams(layoutParamsText);
            }
        }
        // Gives the first tab the selected tint before any page change has been reported.
        updateTabIcons(0);
        requestLayout();
    }


    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Re-tints every icon on each page change, so only the new position gets its bean's
        // colour.
        updateTabIcons(position);
    }

    private void updateTabIcons(int position) {
        if(beans.size() == 0){
            return;
        }
        for (int i = 0; i < tabIcons.size(); i++) {
            ImageView imageView = tabIcons.get(i);
            CustomBean bean = beans.get(i);
            int icon = getIconResource(bean.getChannelType());
            // getIdentifier returns 0 when the name is not found. In that case the bean's URL is
            // loaded through Glide instead of a bundled drawable.
            if(icon>0){
                imageView.setImageResource(icon);
            }else {
                Glide.with(this).load(bean.getIconUrl()).into(imageView);
            }
            if(position == i){
                imageView.setImageTintList(ColorStateList.valueOf(Color.parseColor(bean.getSelectColor())));
            }else{
                // Every unselected tab shares this fixed grey tint.
                imageView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#CBCBCB")));
            }
        }
    }

    /**
     * Builds a drawable name from the type and resolves it in the app package. For example, type 3
     * gives "pay_location_3" and type 0 gives "pay_location". Any exception is printed and 0 is
     * returned, which callers treat as "no local icon".
     */
    public static int getIconResource(int channelChildType) {
        String name;
        int res = 0;
        if(channelChildType>0){
            name = "pay_location_"+channelChildType;
        }else {
            name = "pay_location";
        }
        try {
            res = ResourceUtils.getResources2().getIdentifier(name, "drawable", SocialApplication.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public void setCustomBeans(List<CustomBean> beans) {
        // Detaches the previous icons first, so repeated calls do not stack several ImageViews in
        // one tab.
        for (ImageView icon : tabIcons) {
            ViewParent iconParent = icon.getParent();
            if (iconParent instanceof RelativeLayout) {
                ((RelativeLayout) iconParent).removeView(icon);
            }
        }
        tabIcons.clear();
        this.beans = beans;
        addTabIcons();
    }
}
