/*
 * Shows BjModel records in item_tab1 rows as a Glide-loaded image plus the time and tq strings. It
 * starts with no data, so items must be supplied later through the base adapter.
 */
package com.zenreria.zdzq.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csxwqdov.iachdzubnly.nsyebk.R;
import com.zenreria.zdzq.entity.BjModel;

public class Tab1Adapter extends BaseQuickAdapter<BjModel, BaseViewHolder> {
    public Tab1Adapter() {
        super(R.layout.item_tab1);
    }

    @Override
    protected void convert(BaseViewHolder holder, BjModel item) {
        Glide.with(getContext()).load(item.img).into((ImageView) holder.getView(R.id.iv2));
        holder.setText(R.id.tv1,item.time);
        holder.setText(R.id.tv2,item.tq);
    }
}
