/*
 * Plays a looping greeting animation for a received say-hi message, choosing the SVGA asset by
 * language and layout direction, and stops it when the row is recycled.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;

import androidx.annotation.NonNull;

import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.ResourceIds.IdRes;
import com.cloud.im.ui.ResourceIds.LayoutRes;
import com.cloud.im.ui.c.SvgaLoader;
import com.cloud.im.util.DimenUtils;
import com.opensource.svgaplayer.SVGAImageView;

public class SayHiRecvHolder extends BaseMessageViewHolder {
    public SVGAImageView svgView;

    public SayHiRecvHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        svgView = contentView.findViewById(IdRes.im_msg_svg);
    }

    @Override
    protected int getBaseLayoutId() {
        return LayoutRes.im_message_item_say_hi_base_recv;
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutRes.im_message_item_say_hi_recv;
    }

    @Override
    public void bind(Message2 entity, int position, IMUser imUser) {
        super.bind(entity, position, imUser);

        //加载svg资源
        //如果是阿拉伯语
        if("ar".equals(DimenUtils.getLanguage())){
            SvgaLoader.play(DimenUtils.isRtl() ? "say_hi_send_ar.svga" : "say_hi_recv_ar.svga", svgView);
        }else{
            SvgaLoader.play(DimenUtils.isRtl() ? "say_hi_send.svga" : "say_hi_recv.svga", svgView);
        }
        // Loops 0 makes the SVGA player repeat the animation without end.
        svgView.setLoops(0);

    }

    @Override
    public void updateStatus(Message2 entity) {

    }


    @Override
    public void onRecycle() {
        super.onRecycle();

        // Stopping here keeps a recycled view from running the animation after it leaves the
        // screen.
        svgView.stopAnimation();
    }
}
