/*
 * Binds each rating label's name into the label_name view of the item layout; the caller supplies
 * the layout and the starting list.
 */
package com.melnodex.peiwan.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.modle.ToEvaluateBean;

import java.util.List;

/**
 * 评价标签列表
 */
public class ToEvaluateLadelAdapter extends BaseQuickAdapter<ToEvaluateBean.DataBean, BaseViewHolder> {

    public ToEvaluateLadelAdapter(int layoutResId, List<ToEvaluateBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToEvaluateBean.DataBean item) {
        // Only the name is bound; this adapter keeps no selection state.
        helper.setText(R.id.label_name, item.getLabel_name());
    }
}
