/*
 * Shows a sent say-hi greeting as a looping SVGA animation and, when the adapter shows its header
 * and this is the message findMessage returns for the conversation, adds a four-column gift grid
 * below it. Gifts are fetched through ChatHelper and a tapped item is passed to the adapter's gift
 * callback.
 */
package com.cloud.im.ui.widget.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.g.callback.ClientApi;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.ImConfig.ChatHelper;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.ResourceIds.IdRes;
import com.cloud.im.ui.ResourceIds.LayoutRes;
import com.cloud.im.ui.c.SvgaLoader;
import com.cloud.im.ui.widget.input.GiftListAdapter;
import com.cloud.im.ui.widget.input.OnGiftClickListener;
import com.cloud.im.util.DimenUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

public class SayHiSentHolder extends BaseSentMessageHolder {
    public SVGAImageView svgView;
    /**
     * Set only when the gift grid is inflated; null before then.
     */
    public RecyclerView recyclerView;

    private GiftListAdapter giftAdapter;

    public SayHiSentHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        svgView = contentView.findViewById(IdRes.im_msg_svg);
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutRes.im_message_item_say_hi_sent;
    }

    @Override
    public void bind(Message2 entity, int position, IMUser imUser) {
        super.bind(entity, position, imUser);

        //加载svg资源
        //如果是阿拉伯语
        if("ar".equals(DimenUtils.getLanguage())){
            // The asset choice mirrors the received holder: a right-to-left layout plays the recv
            // asset for a sent greeting.
            SvgaLoader.play(DimenUtils.isRtl() ? "say_hi_recv_ar.svga" : "say_hi_send_ar.svga", svgView);
        }else{
            SvgaLoader.play(DimenUtils.isRtl() ? "say_hi_recv.svga" : "say_hi_send.svga", svgView);
        }
        svgView.setLoops(0);

        if(adapter.isHeaderShown()){
            //找到最后一条打招呼
            Message2 m = MessageManager.getInstance().findMessage(entity.convId,
                    entity.direction, entity.msgType);
            // findMessage looks up one message by conversation, direction and type; only when that
            // is this message does the row get the gift grid, and every other greeting hides it.
            if(m != null && m.msgId.equals(entity.msgId)){
                View v = LayoutInflater.from(itemView.getContext()).
                        inflate(LayoutRes.im_message_item_say_hi_extent, null, false);

                extentLayout.setVisibility(View.VISIBLE);
                // Clears views from earlier binds so rebinding the same row does not stack grids.
                extentLayout.removeAllViews();
                ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                extentLayout.addView(v, p);
                recyclerView = v.findViewById(IdRes.recycleView);

                GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 4);
                recyclerView.setLayoutManager(gridLayoutManager);
                giftAdapter = new GiftListAdapter(itemView.getContext());
                recyclerView.setAdapter(giftAdapter);
                giftAdapter.setClickListener(new OnGiftClickListener() {
                    @Override
                    public void onGiftClick(View view, String action, IMGiftBean gift, int position) {
                        // Only ACTION_CLICK_ITEM is forwarded, and only if a gift callback is set;
                        // the first argument is always 0.
                        if("ACTION_CLICK_ITEM".equals(action) && adapter.getGiftCallback() != null){
                            adapter.getGiftCallback().onGiftSelected(0, gift, position);
                        }
                    }
                });

                // Each bind of the matching row requests the gift list again; the result fills the
                // adapter created just above.
                ChatHelper.requestGiftList(new ClientApi.GiftListCallback() {
                    @Override
                    public void onGifts(List<IMGiftBean> gifts) {
                        giftAdapter.setGifts(gifts);
                    }
                });
            }else{
                extentLayout.setVisibility(View.GONE);
            }

        }else{
            // Without the header the extension area is hidden, so a recycled view does not keep a
            // grid.
            extentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();

        svgView.stopAnimation();
    }
}
