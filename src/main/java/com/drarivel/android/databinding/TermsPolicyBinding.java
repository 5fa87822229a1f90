/*
 * Gives typed access to three text views, policy, privacyPolicy and termOfService, which a
 * subclass assigns once through the protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TermsPolicyBinding extends ViewDataBinding {

    @NonNull
    public final TextView policy;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final TextView termOfService;

    /**
     * All three parameters share one type, so a swapped argument still compiles but misplaces a
     * field.
     */
    protected TermsPolicyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView policy
        , TextView privacyPolicy
        , TextView termOfService
    ) {
        super(bindingComponent, root, localFieldCount);
        this.policy = policy;
        this.privacyPolicy = privacyPolicy;
        this.termOfService = termOfService;
    }

}
