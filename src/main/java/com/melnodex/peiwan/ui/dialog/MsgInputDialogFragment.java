/*
 * Bottom input dialog for room chat. Plain text goes out through onRoomCallbackSendMsg. If the
 * text still starts with the prefix for the user set by setAtPeopleInputData, the rest of the
 * text, with that user's nickname and uid, goes out through onRoomCallbackSendAtMsg. The photo
 * button closes the dialog and calls onRoomCallbackSendPhoto.
 */
package com.melnodex.peiwan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.melnodex.peiwan.R;
import com.melnodex.peiwan.inter.RoomCallBack;
import com.melnodex.peiwan.json.AtUserBean;

/**
 * 聊天输入框：发文字、@某人的文字或图片
 */
public class MsgInputDialogFragment extends DialogFragment implements View.OnClickListener {
    private final Context mContext;
    private final RoomCallBack mCallBack;
    private AtUserBean mAtUser;
    private EditText mInput;

    public MsgInputDialogFragment(Context context, RoomCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_msg_input);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        mInput = dialog.findViewById(R.id.input_text);
        dialog.findViewById(R.id.input_send).setOnClickListener(this);
        dialog.findViewById(R.id.input_photo).setOnClickListener(this);
        // Covers an @ user that was set before the dialog's views existed.
        showAt();
        return dialog;
    }

    public void setAtPeopleInputData(AtUserBean atUser) {
        mAtUser = atUser;
        showAt();
    }

    private void showAt() {
        // mInput is null until onCreateDialog runs, so in that case the prefix is written later.
        if (mInput != null && mAtUser != null) {
            mInput.setText("@" + mAtUser.getNickName() + " ");
            mInput.setSelection(mInput.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_photo) {
            dismiss();
            mCallBack.onRoomCallbackSendPhoto();
            return;
        }
        String text = mInput.getText().toString();
        // The prefix is @, the nickname and one space, so its length is nickname length + 2: for
        // Amy, the text "@Amy hi" drops 5 characters and sends hi. If the prefix has been edited
        // away, the text is sent as a plain message.
        boolean at = mAtUser != null && text.startsWith("@" + mAtUser.getNickName() + " ");
        String content = (at ? text.substring(mAtUser.getNickName().length() + 2) : text).trim();
        // Empty or whitespace-only content sends nothing and keeps the dialog open.
        if (content.isEmpty()) {
            return;
        }
        if (at) {
            mCallBack.onRoomCallbackSendAtMsg(content, mAtUser.getNickName(), mAtUser.getUid());
        } else {
            mCallBack.onRoomCallbackSendMsg(content);
        }
        // Clearing the target makes the next message plain unless a user is set again.
        mAtUser = null;
        mInput.setText("");
        dismiss();
    }
}
