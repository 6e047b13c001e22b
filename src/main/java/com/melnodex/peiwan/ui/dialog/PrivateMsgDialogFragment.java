/*
 * Builds, once at creation, a list of one-to-one conversations, each with a preview of its last
 * message. Group conversations and conversations without a last message are skipped.
 */
package com.melnodex.peiwan.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnodex.peiwan.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信：当前用户的单聊会话和各自最后一条消息
 */
public class PrivateMsgDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> rows = new ArrayList<>();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            TIMMessage last = conversation.getLastMsg();
            if (conversation.getType() == TIMConversationType.C2C && last != null) {
                // Only element 0 is read, as JSON. Text messages supply text; others, such as
                // video call messages, fall back to msg, and a missing key shows null.
                JSONObject msg = JSON.parseObject(new String(last.getElement(0).getData()));
                // For example, peer u1 whose last text is hi gives the row u1：hi.
                rows.add(conversation.getPeer() + "：" + (msg.containsKey("text") ? msg.getString("text") : msg.getString("msg")));
            }
        }
        ListDialog dialog = new ListDialog(requireContext(), false);
        dialog.setItems(R.string.dlg_private_msg, rows.toArray(new String[0]));
        return dialog;
    }
}
