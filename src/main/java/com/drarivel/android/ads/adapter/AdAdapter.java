/*
 * Wraps a RecyclerView adapter, while a stream ad placer decides which rows hold ads and maps
 * between list positions and the wrapped adapter's positions. Ad rows get a FrameLayout holder
 * filled by the placer. Other rows are created and bound by the wrapped adapter at their original
 * position. Any ad loaded or removed, and, when followed, any change in the wrapped data, redraws
 * the whole list, because an inserted ad shifts every later position. destroy releases the placer.
 */
package com.drarivel.android.ads.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubStreamAdPlacer;
import com.mopub.nativeads.MyFacebookAdRenderer;
import com.mopub.nativeads.RequestParameters;

import java.util.List;

/**
 * Shows a list adapter's items with native ads placed between them. Positions given to and by
 * this adapter count the ads; an ad row's view carries its position as its tag. The list
 * adapter's rows are bound by it and see their positions in its own items (as ConcatAdapter
 * does).
 */
public class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The ad view type must not clash with the wrapped adapter's own view types, so the wrapped
     * adapter must never use this value.
     */
    private static final int VIEW_TYPE_AD = -1000;

    /**
     * The unchecked cast lets plain ViewHolders be passed to the wrapped adapter's create and bind
     * methods.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final MoPubStreamAdPlacer adPlacer;
    /**
     * An optional outside listener, told about each ad only after this adapter has redrawn.
     */
    private MoPubNativeAdLoadedListener adLoadedListener;

    /**
     * With followChanges, every change of the wrapped adapter's data redraws this one.
     */
    public AdAdapter(Context context, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, boolean followChanges) {
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        adPlacer = new MoPubStreamAdPlacer(context);
        adPlacer.setAdLoadedListener(new MoPubNativeAdLoadedListener() {
            @Override
            public void onAdLoaded(int position) {
                // An inserted ad shifts every later row, so a full redraw is simpler than mapping
                // a ranged change.
                notifyDataSetChanged();
                if (adLoadedListener != null) {
                    adLoadedListener.onAdLoaded(position);
                }
            }

            @Override
            public void onAdRemoved(int position) {
                notifyDataSetChanged();
                if (adLoadedListener != null) {
                    adLoadedListener.onAdRemoved(position);
                }
            }
        });
        if (followChanges) {
            // Each change redraws everything, because a range in the wrapped adapter no longer
            // matches this adapter's positions once ads sit between rows. Without followChanges,
            // the caller must notify this adapter itself.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setAdLoadedListener(MoPubNativeAdLoadedListener listener) {
        adLoadedListener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        // Renderers build the placer's ad views. addRenderer and setFacebookRenderer pass through
        // to this method.
        adPlacer.registerAdRenderer(renderer);
    }

    public void addRenderer(MoPubAdRenderer renderer) {
        registerAdRenderer(renderer);
    }

    public void setFacebookRenderer(MyFacebookAdRenderer renderer) {
        registerAdRenderer(renderer);
    }

    /** Asks for more ads, kept with the ones already placed. */
    public void loadAds(String adUnitId, RequestParameters requestParameters) {
        adPlacer.loadAds(adUnitId, requestParameters);
    }

    /** Drops the placed ads and asks for new ones. */
    public void refreshAds(String adUnitId, RequestParameters requestParameters) {
        // Clearing first removes the existing ads, then the new request fills the rows again.
        adPlacer.clearAds();
        loadAds(adUnitId, requestParameters);
    }

    public MoPubStreamAdPlacer getAdPlacer() {
        return adPlacer;
    }

    public AdAdapter getMoPubAdapter() {
        // Returns the adapter itself.
        return this;
    }

    /** The ad at a position, or null when an item is there. */
    public Object getAdData(int position) {
        return adPlacer.getAdData(position);
    }

    public void destroy() {
        // Releases the placer's ads. Call it when the list is done with this adapter.
        adPlacer.destroy();
    }

    @Override
    public int getItemCount() {
        // The count includes ads: 10 items with 2 placed ads give 12.
        return adPlacer.getAdjustedCount(adapter.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        // With an ad at position 3, position 5 maps to the wrapped adapter's position 4 and takes
        // that item's view type.
        return adPlacer.isAd(position) ? VIEW_TYPE_AD : adapter.getItemViewType(adPlacer.getOriginalPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            // Ad rows start as an empty full-width container, and the ad view is put in when the
            // row is bound.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(container) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The two-argument bind goes through the payload version with no payloads.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (adPlacer.isAd(position)) {
            FrameLayout container = (FrameLayout) holder.itemView;
            // The container's current child, if any, is offered as the view to reuse. It is null
            // on the first bind.
            View adView = adPlacer.getAdView(position, container.getChildAt(0), container);
            // The tag records which list position this ad view was last bound to.
            adView.setTag(position);
            // A view that already has a parent is not moved. A new view replaces whatever the
            // container held.
            if (adView.getParent() == null) {
                container.removeAllViews();
                container.addView(adView);
            }
            return;
        }
        // bindViewHolder, unlike onBindViewHolder, lets RecyclerView record the holder's position
        // for the wrapped adapter. Payloads are not passed on.
        adapter.bindViewHolder(holder, adPlacer.getOriginalPosition(position));
    }

    @Override
    public int findRelativeAdapterPositionIn(@NonNull RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, @NonNull RecyclerView.ViewHolder viewHolder, int localPosition) {
        // When the wrapped adapter asks, its holder's position counts its own items only. With an
        // ad at 0, local position 1 becomes 0.
        return adapter == this.adapter ? adPlacer.getOriginalPosition(localPosition) : super.findRelativeAdapterPositionIn(adapter, viewHolder, localPosition);
    }
}
