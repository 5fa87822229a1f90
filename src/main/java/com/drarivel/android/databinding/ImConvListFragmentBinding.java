/*
 * Binds the conversation list page, exposing eleven views plus a nested binding for an included
 * recommendation layout. mapBindings fills a twelve-slot array: slot 0 is the root
 * ConstraintLayout, slot 7 is the included layout's binding, and the rest come from the id table.
 * The nested binding is registered as contained. invalidateAll, hasPendingBindings and
 * executeBindings each pass through to it after handling this binding's own flag, so the page and
 * its include are rebound together.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.im.ui.widget.conversion.IMConversationList;
import com.drarivel.android.R;

/**
 * Views of the conversation list page. The list is IMConversationList.
 */
public class ImConvListFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 12 matches the array size given to mapBindings. This table only describes includes under
        // slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include tagged include_im_recommend under the root becomes a binding for
        // R.layout.include_im_recommend, stored in slot 7.
        sIncludes.setIncludes(0, new String[]{"include_im_recommend"},
                new int[]{7},
                new int[]{R.layout.include_im_recommend});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notify_bar, 1);
        sViewsWithIds.put(R.id.notify_close_button, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.top_area, 4);
        sViewsWithIds.put(R.id.rank_button, 5);
        sViewsWithIds.put(R.id.count_text, 6);
        // Slot 7 is skipped because the include occupies it, so bottom_area continues at 8.
        sViewsWithIds.put(R.id.bottom_area, 8);
        sViewsWithIds.put(R.id.conversation_list, 9);
        sViewsWithIds.put(R.id.fast_match_wave, 10);
        sViewsWithIds.put(R.id.fast_match_button, 11);
    }

    @NonNull
    public final IncludeImRecommendBinding activeUserLayout;
    @NonNull
    public final LinearLayout bottomArea;
    @NonNull
    public final IMConversationList conversationList;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageView fastMatchButton;
    @NonNull
    public final ImageView fastMatchWave;
    @NonNull
    public final LinearLayout notifyBar;
    @NonNull
    public final ImageView notifyCloseButton;
    @NonNull
    public final ImageView rankButton;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout topArea;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootView;

    public ImConvListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ImConvListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        // Slot 7 already holds a binding object built by mapBindings, not a view, hence the cast
        // to IncludeImRecommendBinding.
        this.activeUserLayout = (IncludeImRecommendBinding) bindings[7];
        this.bottomArea = (LinearLayout) bindings[8];
        this.conversationList = (IMConversationList) bindings[9];
        this.countText = (TextView) bindings[6];
        this.fastMatchButton = (ImageView) bindings[11];
        this.fastMatchWave = (ImageView) bindings[10];
        this.notifyBar = (LinearLayout) bindings[1];
        this.notifyCloseButton = (ImageView) bindings[2];
        this.rankButton = (ImageView) bindings[5];
        this.scrollView = (ScrollView) bindings[3];
        this.topArea = (LinearLayout) bindings[4];
        // Links the nested binding to this one, so its rebind requests go through this binding and
        // executeBindingsOn below runs it.
        setContainedBinding(this.activeUserLayout);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Called after activeUserLayout is assigned because invalidateAll dereferences it. Moving
        // this call earlier would throw NullPointerException.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Forwarding marks the include dirty too, so a full invalidation also refreshes the
        // recommendation views.
        activeUserLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's flag is 0. Pending work in the include still counts, so
        // a clear flag here with a dirty include returns true.
        if (activeUserLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs outside the lock, after this flag is cleared, and lets the nested binding rebind
        // now if it has pending work.
        executeBindingsOn(activeUserLayout);
    }
}
