/*
 * Shows one page of gifts in a four-column grid, all drawn by one adapter. Type 1 shows the full
 * gift list with prices; any other type shows the user's bag with counts. The caller must call
 * setType before the view is created, because onCreateView picks the request by type. Both
 * requests feed the same callback, which replaces the adapter data when the parse succeeds.
 * Tapping a cell records selectPos, redraws the grid to highlight it, and posts the gift id and
 * position on EventBus; unSelectGift clears the highlight.
 */
package com.ixnenor.common.newgift.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.common.R;
import com.http.okhttp.api.Api;
import com.http.okhttp.base.SaveData;
import com.ixnenor.common.base.JsonRequestBase;
import com.ixnenor.common.event.CuckooSelectGiftEvent;
import com.ixnenor.common.newgift.code.bean.GiftModel;
import com.ixnenor.common.utils.GlideUtils;
import com.lzy.okgo.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 一页礼物：type 1 礼物列表，type 2 背包（带数量）
 */
public class GiftPageFragment extends Fragment {
    private int type;
    private boolean isBlack = true;//深色面板用白字
    /**
     * Adapter position of the highlighted cell; -1 means none, since it never matches a real
     * position.
     */
    private int selectPos = -1;

    private final BaseQuickAdapter<GiftModel, BaseViewHolder> adapter = new BaseQuickAdapter<GiftModel, BaseViewHolder>(R.layout.item_gift) {
        @Override
        protected void convert(BaseViewHolder helper, GiftModel item) {
            helper.setText(R.id.gift_name, item.getName());
            // Bag pages show the count as "x" plus the number, e.g. x3; other pages show the coin
            // price.
            helper.setText(R.id.gift_price, type == 2 ? "x" + item.getGiftnum() : item.getCoin());
            ((TextView) helper.getView(R.id.gift_name)).setTextColor(isBlack ? Color.WHITE : Color.BLACK);
            // Every cell is set either way, so a recycled cell that was highlighted before loses
            // the pink background unless it is the selected one.
            helper.itemView.setBackgroundColor(helper.getAdapterPosition() == selectPos ? 0x66FF4081 : Color.TRANSPARENT);
            GlideUtils.loadImgToView(item.getImg(), helper.getView(R.id.gift_img));
        }
    };

    private final StringCallback listCallback = new StringCallback() {
        @Override
        public void onSuccess(String s, Call call, Response response) {
            JsonGiftList giftList = (JsonGiftList) JsonRequestBase.getJsonObj(s, JsonGiftList.class);
            if (giftList.isOk()) {
                // Replaces the whole list, so a bag reload drops the previous items; a result that
                // is not ok leaves the old data in place.
                adapter.setNewData(giftList.list);
            }
        }
    };

    /**
     * Defaults to the dark panel, which draws names in white.
     */
    public GiftPageFragment setType(int type) {
        return setType(type, true);
    }

    public GiftPageFragment setType(int type, boolean isBlack) {
        this.type = type;
        this.isBlack = isBlack;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            selectPos = position;
            // Redraws every cell so the previously selected one loses its highlight.
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new CuckooSelectGiftEvent(adapter.getData().get(position).getId(), position));
        });
        if (type == 1) {
            Api.getGiftList(listCallback);
        } else {
            requestBagData(false);
        }
        return recyclerView;
    }

    public void unSelectGift() {
        selectPos = -1;
        adapter.notifyDataSetChanged();
    }

    /**
     * @param reload false 时已有数据就不再请求
     */
    public void requestBagData(boolean reload) {
        // With reload false, an adapter that already holds items skips the request, e.g. when the
        // bag page is created again; refreshBagData forces the request.
        if (reload || adapter.getItemCount() == 0) {
            Api.getBagGiftList(SaveData.getInstance().getId(), SaveData.getInstance().getToken(), listCallback);
        }
    }

    public void refreshBagData() {
        requestBagData(true);
    }

    /**
     * Exposes the list the adapter currently shows, in grid order, so a position from the select
     * event indexes it.
     */
    public List<GiftModel> getListGiftModel() {
        return adapter.getData();
    }

    /**
     * Response shape that both requests parse into; list holds the gifts.
     */
    static class JsonGiftList extends JsonRequestBase {
        List<GiftModel> list;
    }
}
