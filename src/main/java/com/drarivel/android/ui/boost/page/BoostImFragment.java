/*
 * Inflates fragment_boost_im and does no setup of its own; initView is empty, so the screen shows
 * the layout exactly as defined.
 */
package com.drarivel.android.ui.boost.page;

import android.view.View;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseLazyFragment;
import com.drarivel.android.databinding.BoostImBinding;

public class BoostImFragment extends BaseLazyFragment<BoostImBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_boost_im;
    }

    @Override
    protected void initView(View view) {

    }
}
