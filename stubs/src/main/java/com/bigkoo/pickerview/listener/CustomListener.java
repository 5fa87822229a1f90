// Stand-in for Android-PickerView (not served by the registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Binds the views of a custom picker layout once it is inflated.
 */
public interface CustomListener {

    void customLayout(View v);
}
