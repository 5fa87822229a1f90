/*
 * Shows one page of gifts as a four-column grid and forwards a tap on a gift to a
 * GiftSelectionListener, together with this page's number. Callers build it with newInstance,
 * which stores the page in the arguments and sets the listener. setGifts must run before the view
 * is created, because the list is handed to the adapter only in onCreateView.
 */
package com.cloud.im.ui.widget.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.util.CheckUtil;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.ui.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends Fragment {

    /**
     * Stays null until setGifts receives a non-empty list; the adapter treats a null list as
     * empty.
     */
    private List<IMGiftBean> gifts;
    private int page;
    private RecyclerView gridView;
    private GiftListAdapter adapter;
    private GiftEvents.GiftSelectionListener selectionListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.LayoutRes2.im_input_gift_fragment, container, false);

        gridView = view.findViewById(ResourceIds.IdRes2.recycleView);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 4);
        gridView.setLayoutManager(layoutManager);

        adapter = new GiftListAdapter(getActivity());
        gridView.setAdapter(adapter);
        adapter.setGifts(gifts);
        adapter.setClickListener(new OnGiftClickListener() {
            @Override
            public void onGiftClick(View view, String action, IMGiftBean giftBean, int position) {
                // Only the item-click action is forwarded, and page is read when the tap happens,
                // so it already holds the value taken from the arguments below.
                if ("ACTION_CLICK_ITEM".equals(action)) {
                    if (selectionListener != null) {
                        selectionListener.onGiftSelected(page, giftBean, position);
                    }
                }
            }
        });

        Bundle args = getArguments();
        if (args != null) {
            this.page = args.getInt("page");
        }
        return view;
    }

    public void setGifts(List<IMGiftBean> gifts) {
        // A null or empty list is ignored, and the gifts set earlier are kept.
        if (CheckUtil.isEmpty(gifts)) return;

        if (this.gifts == null) {
            this.gifts = new ArrayList<>();
        }
        this.gifts.clear();
        this.gifts.addAll(gifts);
    }

    /**
     * Only changes the adapter's page type, which picks the coin or diamond icon. It does not
     * change the page reported to the listener, and it does nothing before the view exists.
     */
    public void setPage(int page) {
        if (adapter != null) {
            adapter.setPageType(page);
        }
    }

    public static GiftFragment newInstance(int page, GiftEvents.GiftSelectionListener listener) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        GiftFragment fragment = new GiftFragment();
        fragment.setSelectionListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSelectionListener(GiftEvents.GiftSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
