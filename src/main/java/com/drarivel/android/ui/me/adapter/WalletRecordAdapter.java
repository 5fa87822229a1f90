/*
 * A BaseQuickAdapter of BillItem rows for the coin record list. Holders are created through data
 * binding, and convert casts each item to BillItem and binds it. Binding loads the avatar with
 * Glide, shows name, age and a formatted time, and shows a signed amount whose colour depends on
 * direction. An icon chosen by bizType is shown next to the localized type name. Tapping a row
 * opens DetailsActivity for the item's sender uid.
 */
package com.drarivel.android.ui.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.WalletRecordItemBinding;
import com.drarivel.android.helper.ResourceStringHelper;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.me.bean.BillItem;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.StringUtils;

public class WalletRecordAdapter extends BaseQuickAdapter {


    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((WalletRecordHolder)helper,(BillItem)item);
    }

    public WalletRecordAdapter() {
        // Starts with no data; the activity fills it through setNewData and addData.
        super(null);
    }


    public WalletRecordHolder createHolder(ViewGroup parent, int viewType) {
        return new WalletRecordHolder(WalletRecordItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }


    protected  void bindItem(WalletRecordHolder holder, BillItem item) {
        holder.bind(item);
    }

    class WalletRecordHolder extends BindingViewHolder<BillItem,WalletRecordItemBinding> {
        public WalletRecordHolder(WalletRecordItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(BillItem item) {
            super.bind(item);

            // Disk caching uses AUTOMATIC and the pla_hp placeholder shows while the image loads;
            // the name line below reads "name,age", for example "name,24", and the time uses the
            // pattern HH:mm dd/MM/yyyy.
            Glide.with(((WalletRecordItemBinding)binding).avatarView)
                .load(item.getHeadPic())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_hp))
                .into(((WalletRecordItemBinding)binding).avatarView);

            ((WalletRecordItemBinding)binding).nameText.setText(String.format("%s,%d", item.getUserName(), item.getAge()));
            // The type name is resolved once from bizType and used in every icon branch below,
            // whichever icon is chosen.
            String typeName = ResourceStringHelper.getCoinString(String.valueOf(item.getBizType()));
            ((WalletRecordItemBinding)binding).timeText.setText(StringUtils.formatDate("HH:mm dd/MM/yyyy", item.getCtime()));

            // An intoutType of 1 shows "+ " before the diamond count in ip_camera_pre; any other
            // value shows "- " in color_common_coin. Example: 50 diamonds with intoutType 1 reads
            // "+ 50".
            if (item.getIntoutType() == 1) {
                ((WalletRecordItemBinding)binding).amountText.setText("+ " + item.getDiamond());
                ((WalletRecordItemBinding)binding).amountText.setTextColor(context.getResources().getColor(R.color.ip_camera_pre));
            } else {
                ((WalletRecordItemBinding)binding).amountText.setText("- " + item.getDiamond());
                ((WalletRecordItemBinding)binding).amountText.setTextColor(context.getResources().getColor(R.color.color_common_coin));
            }


            // bizType values 1 to 6 each pick their own icon; any other value, including 0 or a
            // negative, gets icon_wallet_expired.
            if (item.getBizType() == 1) {//语音
                ((WalletRecordItemBinding)binding).iconView.setBackgroundResource(R.drawable.icon_wallet_voice);
                ((WalletRecordItemBinding)binding).typeText.setText(typeName);
            } else if (item.getBizType() == 2) {//视频
                ((WalletRecordItemBinding)binding).iconView.setBackgroundResource(R.drawable.icon_wallet_video);
                ((WalletRecordItemBinding)binding).typeText.setText(typeName);
            } else if (item.getBizType() == 3) {//礼物
                ((WalletRecordItemBinding)binding).iconView.setBackgroundResource(R.drawable.icon_wallet_gift);
                ((WalletRecordItemBinding)binding).typeText.setText(typeName);
            } else if (item.getBizType() == 4) {//打赏
                ((WalletRecordItemBinding)binding).iconView.setBackgroundResource(R.drawable.icon_wallet_reward);
                ((WalletRecordItemBinding)binding).typeText.setText(typeName);
            } else if (item.getBizType() == 5) {//罚款
                ((WalletRecordItemBinding)binding).iconView.setBackgroundResource(R.drawable.icon_wallet_fine);
                ((WalletRecordItemBinding)binding).typeText.setText(typeName);
            } else if (item.getBizType() == 6) {//签到
                ((WalletRecordItemBinding)binding).iconView.setBackgroundResource(R.drawable.icon_wallet_check);
                ((WalletRecordItemBinding)binding).typeText.setText(typeName);
            } else {
                ((WalletRecordItemBinding)binding).iconView.setBackgroundResource(R.drawable.icon_wallet_expired);
                ((WalletRecordItemBinding)binding).typeText.setText(typeName);
            }

            //点击
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bind installs a new listener that captures this item, so a recycled row
                    // opens the profile it currently shows. When isRtlSupported is true, the call
                    // also passes the avatar URL in a one-element array; both calls start from the
                    // application context.
                    if (DeviceUtils.isRtlSupported()) {
                        DetailsActivity.start(SocialApplication.getAppContext(), item.getFromUid(), -1, new String[]{item.getHeadPic()}, 1006);
                    } else {
                        DetailsActivity.start(SocialApplication.getAppContext(), item.getFromUid(), -1, 1006);
                    }
                }
            });
        }
    }
}
