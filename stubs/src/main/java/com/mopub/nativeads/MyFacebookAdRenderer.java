// Stand-in for the app's renderer of Facebook Audience Network ads shown through MoPub: neither ad
// service can be reached from here, so it only builds the ad's view.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MyFacebookAdRenderer implements MoPubAdRenderer {

    private final FacebookViewBinder viewBinder;
    private final boolean wholeViewClickable;
    private final View.OnClickListener clickListener;

    /**
     * clickListener gets the ad's taps: on the whole ad view when wholeViewClickable, else on its
     * call-to-action only.
     */
    public MyFacebookAdRenderer(FacebookViewBinder viewBinder, boolean wholeViewClickable, View.OnClickListener clickListener) {
        this.viewBinder = viewBinder;
        this.wholeViewClickable = wholeViewClickable;
        this.clickListener = clickListener;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
        View target = wholeViewClickable ? view : view.findViewById(viewBinder.callToActionId);
        if (target != null) {
            target.setOnClickListener(clickListener);
        }
        return view;
    }

    public static class FacebookViewBinder {

        final int layoutId;
        final int callToActionId;

        private FacebookViewBinder(Builder builder) {
            layoutId = builder.layoutId;
            callToActionId = builder.callToActionId;
        }

        public static class Builder {
            private final int layoutId;
            private int callToActionId;

            public Builder(int layoutId) {
                this.layoutId = layoutId;
            }

            public Builder titleId(int id) {
                return this;
            }

            public Builder textId(int id) {
                return this;
            }

            public Builder mediaViewId(int id) {
                return this;
            }

            public Builder adIconViewId(int id) {
                return this;
            }

            public Builder adChoicesRelativeLayoutId(int id) {
                return this;
            }

            public Builder advertiserNameId(int id) {
                return this;
            }

            public Builder callToActionId(int id) {
                callToActionId = id;
                return this;
            }

            public FacebookViewBinder build() {
                return new FacebookViewBinder(this);
            }
        }
    }
}
