/*
 * Binds a list of SiliaoMingxiEntity rows into item_siliao_mingxi views, each showing a name, a
 * date and a price, with load-more support from the BaseQuickAdapter module.
 */
package com.jalbenex.zyz.view;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalbenex.zyz.R;
import com.jalbenex.zyz.api.ObjUtil;
import com.jalbenex.zyz.enitty.SiliaoMingxiEntity;

import org.jetbrains.annotations.NotNull;

public class SiliaoMingxiAdapter extends BaseQuickAdapter<SiliaoMingxiEntity, BaseViewHolder> implements LoadMoreModule {
    public SiliaoMingxiAdapter() {
        super(R.layout.item_siliao_mingxi);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, SiliaoMingxiEntity siliaoMingxiEntity) {
        TextView txtSiliaoName = baseViewHolder.getView(R.id.txtSiliaoName);
        TextView txtSiliaoDate = baseViewHolder.getView(R.id.txtSiliaoDate);
        TextView txtSiliaoPrice = baseViewHolder.getView(R.id.txtSiliaoPrice);

        if (ObjUtil.isNotEmpty(siliaoMingxiEntity.getName())) {
            txtSiliaoName.setText(siliaoMingxiEntity.getName());
        } else {
            txtSiliaoName.setText("");
        }
        if (ObjUtil.isNotEmpty(siliaoMingxiEntity.getCreate_date())) {
            txtSiliaoDate.setText(siliaoMingxiEntity.getCreate_date());
        } else {
            txtSiliaoDate.setText("");
        }
        if (ObjUtil.isNotEmpty(siliaoMingxiEntity.getPrice())) {
            txtSiliaoPrice.setText(siliaoMingxiEntity.getPrice());
        } else {
            txtSiliaoPrice.setText("");
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
