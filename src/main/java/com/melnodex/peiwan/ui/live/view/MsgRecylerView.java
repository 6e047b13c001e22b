package com.melnodex.peiwan.ui.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;
import com.http.okhttp.base.UserModel;
import com.melnodex.peiwan.modle.CustomAtUserMsg;
import com.melnodex.peiwan.modle.CustomJoinRoomMsg;
import com.melnodex.peiwan.modle.CustomSendGiftMsg;
import com.melnodex.peiwan.modle.custommsg.CustomMsgText;
import com.melnodex.peiwan.ui.live.service.VoiceRoomData;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间公屏消息：发送者名字可点（看资料）和长按（@他），停在底部时新消息自动滚到底
 */
public class MsgRecylerView extends RecyclerView {
    /**
     * 停在底部，新消息来时自动滚到底
     */
    public boolean auto = true;
    private NameClickListener nameClickListener;
    private List<CustomMsg> msgList = new ArrayList<>();

    public MsgRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setPadding(8, 4, 8, 4);
                for (int color : new int[]{0xFFFFD54F, 0xFFFFFFFF}) {
                    TextView text = new TextView(parent.getContext());
                    text.setTextColor(color);
                    row.addView(text);
                }
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                LinearLayout row = (LinearLayout) holder.itemView;
                CustomMsg msg = msgList.get(position);
                UserModel sender = msg.getSender();
                TextView name = (TextView) row.getChildAt(0);
                name.setText(sender == null ? "系统：" : sender.getUser_nickname() + "：");
                name.setOnClickListener(sender == null ? null : v -> nameClickListener.onSendNameClickListener(sender.getUser_id()));
                name.setOnLongClickListener(sender == null ? null : v -> {
                    nameClickListener.onNameLongClickListener(sender.getUser_id(), sender.getUser_nickname());
                    return true;
                });
                ((TextView) row.getChildAt(1)).setText(content(msg));
            }

            @Override
            public int getItemCount() {
                return msgList.size();
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                auto = !canScrollVertically(1);
            }
        });
    }

    private static String content(CustomMsg msg) {
        if (msg instanceof CustomMsgText) {
            return ((CustomMsgText) msg).getText();
        } else if (msg instanceof CustomAtUserMsg) {
            return "@" + ((CustomAtUserMsg) msg).getAt_user_nickname() + " " + ((CustomAtUserMsg) msg).getMsg_content();
        } else if (msg instanceof CustomSendGiftMsg) {
            CustomSendGiftMsg gift = (CustomSendGiftMsg) msg;
            return "送给 " + (gift.getUser() == null ? "" : gift.getUser().getUser_nickname()) + " " + gift.getGift_name() + " x" + gift.getNum();
        } else if (msg instanceof CustomJoinRoomMsg) {
            return ((CustomJoinRoomMsg) msg).getText();
        }
        return "";
    }

    public void setNameClickListener(NameClickListener nameClickListener) {
        this.nameClickListener = nameClickListener;
    }

    public void notifyMsg(VoiceRoomData roomData, Context context) {
        msgList = roomData.getMsgList();
        getAdapter().notifyDataSetChanged();
        if (auto) {
            toBottom();
        }
    }

    public void toBottom() {
        auto = true;
        if (!msgList.isEmpty()) {
            scrollToPosition(msgList.size() - 1);
        }
    }

    public interface NameClickListener {
        void onSendNameClickListener(String user_id);

        void onNameLongClickListener(String userId, String userName);
    }
}
