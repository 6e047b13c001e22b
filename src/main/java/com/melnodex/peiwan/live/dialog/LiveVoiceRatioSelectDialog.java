/*
 * Single-choice list of ratio strings from a resource array, each shown through a format string,
 * with the current ratio checked in advance. Tapping an item sends that ratio to the server
 * through Api.setVoiceRatio. The dialog closes and the callback receives the raw ratio only if the
 * reply has code 1. Otherwise the server's message is shown as a toast and the dialog stays open.
 */
package com.melnodex.peiwan.live.dialog;

import android.content.Context;
import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;
import com.http.okhttp.api.Api;
import com.lzy.okgo.callback.StringCallback;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.modle.HintBean;
import com.melnodex.peiwan.ui.dialog.ListDialog;

import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 自由麦模式下主持人的分成比例：选中后交给后台记下，再回调
 */
public class LiveVoiceRatioSelectDialog extends ListDialog {

    public LiveVoiceRatioSelectDialog(Context context, String currentRatio, boolean cancelable, final LiveVoiceRatioSelectCallback callback) {
        super(context, true);
        final String[] ratios = context.getResources().getStringArray(R.array.dlg_ratios);
        String[] items = new String[ratios.length];
        for (int i = 0; i < ratios.length; i++) {
            items[i] = context.getString(R.string.dlg_ratio_item, ratios[i]);
        }
        setItems(R.string.dlg_ratio, items);
        // Matches against the raw ratios, not the formatted labels, so currentRatio has to be in
        // the resource array's form; a value that matches nothing gives index -1.
        mList.setItemChecked(Arrays.asList(ratios).indexOf(currentRatio), true);
        setCancelable(cancelable);
        // The listener reads ratios[position], so the callback receives the raw value, for example
        // the array entry itself, not its displayed label.
        mList.setOnItemClickListener((parent, view, position, id) -> Api.setVoiceRatio(ratios[position], new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HintBean bean = HintBean.get(s);
                // Dismisses before calling back, so the callback runs with the dialog already
                // closed.
                if (bean.isOk()) {
                    dismiss();
                    callback.onSelected(ratios[position]);
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
            }
        }));
    }

    public void showBottom() {
        getWindow().setGravity(Gravity.BOTTOM);
        show();
    }

    public interface LiveVoiceRatioSelectCallback {
        void onSelected(String radio);
    }
}
