/*
 * Renders zxmodel titles in item_tab2 rows, alternating the title's background image by row
 * position.
 */
package com.zenreria.zdzq.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csxwqdov.iachdzubnly.nsyebk.R;
import com.zenreria.zdzq.entity.zxmodel;

public class Tab2Adapter extends BaseQuickAdapter<zxmodel, BaseViewHolder>{
    public Tab2Adapter() {
        super(R.layout.item_tab2);
    }

    @Override
    protected void convert(BaseViewHolder holder, zxmodel item) {
        holder.setText(R.id.tv1,item.title);
        // Even positions get tab2_ic4 and odd ones get tab2_ic5, so rows 0, 1 and 2 show ic4, ic5,
        // ic4.
        holder.setBackgroundResource(R.id.tv1, getItemPosition(item) % 2 == 0 ? R.mipmap.tab2_ic4 : R.mipmap.tab2_ic5);
    }
}
