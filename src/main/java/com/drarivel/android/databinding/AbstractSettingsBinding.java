/*
 * Holds typed references to the views of a settings screen, so code can reach each row, icon,
 * label and button without looking views up by id. A concrete subclass inflates the layout, finds
 * each view and hands them all to the single constructor, which stores them in public final fields
 * that never change afterwards. The base ViewDataBinding receives the root view and the
 * observable-field count and does all rebinding work, so this class carries no binding logic of
 * its own.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of setting_activity: one row per setting, the log-out button and the version line.
 */
public abstract class AbstractSettingsBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clTop;
    @NonNull
    public final ConstraintLayout costFeedback;
    @NonNull
    public final ConstraintLayout costKefu;
    @NonNull
    public final ConstraintLayout costLanguage;
    @NonNull
    public final ConstraintLayout costLog;
    @NonNull
    public final ConstraintLayout costNotice;
    @NonNull
    public final ConstraintLayout costPrivacyPolicy;
    @NonNull
    public final ConstraintLayout costService;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView imgFeedback;
    @NonNull
    public final ImageView imgKefu;
    @NonNull
    public final ImageView imgLanguage;
    @NonNull
    public final ImageView imgLog;
    @NonNull
    public final ImageView imgLogo;
    @NonNull
    public final ImageView imgMessage;
    @NonNull
    public final ImageView imgPrivacyPolicy;
    @NonNull
    public final ImageView imgService;
    /**
     * messageNotify is declared apart from the other ConstraintLayout fields, and the constructor
     * takes it in that same position, between imgService and languageText, so a subclass must pass
     * it there too.
     */
    @NonNull
    public final ConstraintLayout messageNotify;
    @NonNull
    public final TextView languageText;
    @NonNull
    public final TextView logOutBtn;
    @NonNull
    public final TextView tvTextFeedback;
    @NonNull
    public final TextView tvTextKefu;
    @NonNull
    public final TextView tvTextLanguage;
    @NonNull
    public final TextView tvTextLog;
    @NonNull
    public final TextView tvTextMessage;
    @NonNull
    public final TextView tvTextNotice;
    @NonNull
    public final TextView tvTextPrivacyPolicy;
    @NonNull
    public final TextView tvTextService;
    @NonNull
    public final TextView userIdText;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final View viewFeedback;
    @NonNull
    public final View viewLog;
    @NonNull
    public final View viewNotice;
    @NonNull
    public final View viewPrivacyPolicy;
    @NonNull
    public final View viewService;

    /**
     * Arguments are matched by position, not by name, so two views of the same type passed in
     * swapped order, for example tvTextLog and tvTextMessage, would compile and wire the wrong
     * view to each field.
     */
    protected AbstractSettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ConstraintLayout clTop
            , ConstraintLayout costFeedback
            , ConstraintLayout costKefu
            , ConstraintLayout costLanguage
            , ConstraintLayout costLog
            , ConstraintLayout costNotice
            , ConstraintLayout costPrivacyPolicy
            , ConstraintLayout costService
            , ImageView imgBack
            , ImageView imgFeedback
            , ImageView imgKefu
            , ImageView imgLanguage
            , ImageView imgLog
            , ImageView imgLogo
            , ImageView imgMessage
            , ImageView imgPrivacyPolicy
            , ImageView imgService
            , ConstraintLayout messageNotify
            , TextView languageText
            , TextView logOutBtn
            , TextView tvTextFeedback
            , TextView tvTextKefu
            , TextView tvTextLanguage
            , TextView tvTextLog
            , TextView tvTextMessage
            , TextView tvTextNotice
            , TextView tvTextPrivacyPolicy
            , TextView tvTextService
            , TextView userIdText
            , TextView versionText
            , View viewFeedback
            , View viewLog
            , View viewNotice
            , View viewPrivacyPolicy
            , View viewService) {
        // super must run first, as Java requires; ViewDataBinding records the component and the
        // root and uses localFieldCount to size its table of observed fields (the subclasses shown
        // here pass 0).
        super(bindingComponent, root, localFieldCount);
        // Plain assignments only: no listener, text or visibility is set here, so the views keep
        // whatever state the inflated layout gave them until the screen's code changes them.
        this.clTop = clTop;
        this.costFeedback = costFeedback;
        this.costKefu = costKefu;
        this.costLanguage = costLanguage;
        this.costLog = costLog;
        this.costNotice = costNotice;
        this.costPrivacyPolicy = costPrivacyPolicy;
        this.costService = costService;
        this.imgBack = imgBack;
        this.imgFeedback = imgFeedback;
        this.imgKefu = imgKefu;
        this.imgLanguage = imgLanguage;
        this.imgLog = imgLog;
        this.imgLogo = imgLogo;
        this.imgMessage = imgMessage;
        this.imgPrivacyPolicy = imgPrivacyPolicy;
        this.imgService = imgService;
        this.messageNotify = messageNotify;
        this.languageText = languageText;
        this.logOutBtn = logOutBtn;
        this.tvTextFeedback = tvTextFeedback;
        this.tvTextKefu = tvTextKefu;
        this.tvTextLanguage = tvTextLanguage;
        this.tvTextLog = tvTextLog;
        this.tvTextMessage = tvTextMessage;
        this.tvTextNotice = tvTextNotice;
        this.tvTextPrivacyPolicy = tvTextPrivacyPolicy;
        this.tvTextService = tvTextService;
        this.userIdText = userIdText;
        this.versionText = versionText;
        this.viewFeedback = viewFeedback;
        this.viewLog = viewLog;
        this.viewNotice = viewNotice;
        this.viewPrivacyPolicy = viewPrivacyPolicy;
        this.viewService = viewService;
    }
}
