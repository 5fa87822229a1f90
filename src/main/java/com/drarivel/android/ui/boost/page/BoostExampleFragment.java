/*
 * Fills a profile card from the user info in AppPrefs: the name with a small drawable on its left,
 * the head picture with rounded corners, and the age as text.
 */
package com.drarivel.android.ui.boost.page;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarivel.android.R;
import com.drarivel.android.base.BaseLazyFragment;
import com.drarivel.android.databinding.BoostExampleBinding;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.ResourceUtils;

public class BoostExampleFragment extends BaseLazyFragment<BoostExampleBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_boost_example;
    }

    @Override
    protected void initView(View view) {
        UserProfile userProfile = AppPrefs.getInstance().getUserInfo();
        ResourceUtils.setLeftDrawable(binding.nameText, R.drawable.line_state_bg_small);
        binding.nameText.setText(userProfile.getUserName());
        // The 10 dp corner radius is converted to pixels, so the rounding keeps the same size
        // across screen densities.
        Glide.with(binding.avatarImage)
            .load(userProfile.getHeadPic())
            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new RoundedCorners(DeviceUtils.dpToPx(10))))
            .into(binding.avatarImage);
        // The age is turned into a String first, because passing an int to setText would be read
        // as a string resource id.
        binding.ageText.setText(String.valueOf(userProfile.getAge()));
    }
}
