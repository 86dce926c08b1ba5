/*
 * Binds a list of BMjModel records to rows inflated from item_bj_adapter, showing each record's
 * image, title and content. The data list is handed over at construction, and the base adapter
 * calls convert for each row it binds.
 */
package com.zenreria.zdzq.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csxwqdov.iachdzubnly.nsyebk.R;
import com.zenreria.zdzq.entity.BMjModel;

import java.util.List;

public class BjAdapter extends BaseQuickAdapter<BMjModel, BaseViewHolder> {
    public BjAdapter(@Nullable List<BMjModel> data) {
        super(R.layout.item_bj_adapter,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BMjModel item) {
        // Glide cancels any earlier load tied to the same ImageView, so a recycled row does not
        // end up with a stale image.
        Glide.with(getContext()).load(item.img)
                .into((ImageView) holder.findView(R.id.img));
        holder.setText(R.id.tv1,item.title);
        holder.setText(R.id.tv2,item.content);
    }
}
