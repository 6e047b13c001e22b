/*
 * Base for the room's list dialogs: a title, a GridView backed by a string ArrayAdapter, and a
 * button that stays hidden until set. Subclasses fill items through setItems, add the button
 * through setButton, or let loadRank fill the adapter from the server.
 */
package com.melnodex.peiwan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.http.okhttp.api.Api;
import com.lzy.okgo.callback.StringCallback;
import com.melnodex.peiwan.R;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 房间里的列表弹窗：标题、条目（可单选）和一个可选按钮
 */
public class ListDialog extends Dialog {
    protected TextView mTitle;
    protected GridView mList;
    protected Button mButton;
    protected ArrayAdapter<String> mAdapter;

    public ListDialog(Context context, boolean choice) {
        super(context);
        setContentView(R.layout.dialog_room_list);
        mTitle = findViewById(R.id.list_title);
        mList = findViewById(R.id.list_view);
        mButton = findViewById(R.id.list_button);
        // choice selects both the row layout and the choice mode, so rows show a selection mark
        // only when choice is true.
        mAdapter = new ArrayAdapter<>(context, choice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1);
        mList.setChoiceMode(choice ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_NONE);
        mList.setAdapter(mAdapter);
    }

    protected void setItems(int title, String... items) {
        mTitle.setText(title);
        // Replaces the items rather than appending; with no items it only sets the title and
        // empties the list.
        mAdapter.clear();
        mAdapter.addAll(items);
    }

    protected void setButton(int text, View.OnClickListener listener) {
        mButton.setText(text);
        mButton.setVisibility(View.VISIBLE);
        mButton.setOnClickListener(listener);
    }

    /**
     * 房间的送礼排行：uid 为空时是全房间，否则是送给 uid 的人
     */
    protected void loadRank(String roomId, String uid) {
        Api.getRoomRankList(roomId, uid, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The list is cleared only when the response arrives, so old rows stay until then.
                // Rows are numbered from 1: entries A with coin 100 and B with coin 50 become "1.
                // A  100" and "2. B  50".
                mAdapter.clear();
                int i = 0;
                for (Object o : JSON.parseObject(s).getJSONArray("list")) {
                    JSONObject row = (JSONObject) o;
                    mAdapter.add(++i + ". " + row.getString("user_nickname") + "  " + row.getString("coin"));
                }
            }
        });
    }
}
