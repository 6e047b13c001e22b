/*
 * Popup that lists gift counts as tappable rows, largest first, and reports the chosen count to a
 * listener. Rows are built in showDialog. Each tap reports the row's value and then dismisses the
 * popup. Every dismissal also calls onDissmissListener, so a pick fires onGiftSelectListener
 * followed by onDissmissListener.
 */
package com.ixnenor.common.newgift.black;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 礼物数量选择弹窗，背包礼物多一项“全部”（回传空串）
 */
public class GiftNumWindow extends PopupWindow {
    /**
     * Rows follow this order top to bottom, so 1314 comes first and 1 last, below the optional all
     * row.
     */
    private static final String[] NUMS = {"1314", "520", "188", "99", "66", "10", "1"};
    private LinearLayout list;
    private SelectItemListener selectItemListener;

    public GiftNumWindow(Context context) {
        // The content view is a new vertical LinearLayout that the constructor fetches back as
        // list to hold the rows.
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        list = (LinearLayout) getContentView();
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setOnDismissListener(() -> {
            if (selectItemListener != null) selectItemListener.onDissmissListener();
        });
    }

    public void showDialog(GiftNumWindow window, View anchor, boolean isBagGift) {
        if (isBagGift) addItem("全部", "");
        for (String num : NUMS) addItem(num, num);
        window.showAsDropDown(anchor);
    }

    private void addItem(String text, String num) {
        TextView item = new TextView(list.getContext());
        item.setText(text);
        item.setTextColor(Color.BLACK);
        // Padding values are raw pixels, not dp.
        item.setPadding(48, 24, 48, 24);
        item.setOnClickListener(v -> {
            // num is "" for the all row and the row's own text otherwise, such as "520".
            if (selectItemListener != null) selectItemListener.onGiftSelectListener(num);
            dismiss();
        });
        list.addView(item);
    }

    public void setSelectItemListener(SelectItemListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }

    public interface SelectItemListener {
        void onGiftSelectListener(String count);

        void onDissmissListener();
    }
}
