/*
 * Shows the room's public chat as one code-built TextView row per message. notifyMsg adopts the
 * VoiceRoomData list by reference and refreshes the whole adapter. The scroll listener keeps auto
 * true only while the list sits at its bottom, so new messages scroll into view unless the user
 * has scrolled up. Rows with a sender forward taps and long presses to the listener set through
 * setNameClickListener.
 */
package com.melnodex.peiwan.ui.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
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
 * 公屏消息，一条一行"名字：内容"；点一行看发送者资料，长按 @ 他
 */
public class MsgRecylerView extends RecyclerView {
    // 停在底部：新消息来时滚到底
    public boolean auto = true;
    private NameClickListener nameClickListener;
    /**
     * Starts empty so the adapter can report zero items before the first notifyMsg; after that it
     * is the room data's own list, not a copy.
     */
    private List<CustomMsg> msgList = new ArrayList<>();

    public MsgRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setTextColor(0xFFFFFFFF);
                // Padding values are in pixels, as setPadding takes them.
                row.setPadding(8, 4, 8, 4);
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                TextView row = (TextView) holder.itemView;
                CustomMsg msg = msgList.get(position);
                // A null sender marks a system line, labelled "系统" and given no handlers.
                UserModel sender = msg.getSender();
                row.setText((sender == null ? "系统" : sender.getUser_nickname()) + "：" + content(msg));
                // Listeners are set to null for system lines, not just skipped, because holders
                // are recycled and a row reused from a user message would otherwise keep that
                // user's handlers.
                row.setOnClickListener(sender == null ? null : v -> nameClickListener.onSendNameClickListener(sender.getUser_id()));
                row.setOnLongClickListener(sender == null ? null : v -> {
                    nameClickListener.onNameLongClickListener(sender.getUser_id(), sender.getUser_nickname());
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire for it.
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return msgList.size();
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false only at the bottom; scrolling up sets auto
                // false, and later notifyMsg calls then leave the position alone.
                auto = !canScrollVertically(1);
            }
        });
    }

    /**
     * Picks the text for each message type; a gift to Bob of 3 roses reads "送给 Bob 玫瑰 x3". Any
     * other type gives "", so the row shows only the name and colon.
     */
    private static String content(CustomMsg msg) {
        if (msg instanceof CustomMsgText) {
            return ((CustomMsgText) msg).getText();
        } else if (msg instanceof CustomAtUserMsg) {
            return "@" + ((CustomAtUserMsg) msg).getAt_user_nickname() + " " + ((CustomAtUserMsg) msg).getMsg_content();
        } else if (msg instanceof CustomSendGiftMsg) {
            CustomSendGiftMsg gift = (CustomSendGiftMsg) msg;
            return "送给 " + gift.getUser().getUser_nickname() + " " + gift.getGift_name() + " x" + gift.getNum();
        }
        return msg instanceof CustomJoinRoomMsg ? ((CustomJoinRoomMsg) msg).getText() : "";
    }

    public void setNameClickListener(NameClickListener nameClickListener) {
        this.nameClickListener = nameClickListener;
    }

    public void notifyMsg(VoiceRoomData roomData, Context context) {
        // Takes the room data's list itself, so later additions are shown on the next notify.
        msgList = roomData.getMsgList();
        getAdapter().notifyDataSetChanged();
        if (auto) {
            toBottom();
        }
    }

    public void toBottom() {
        auto = true;
        // Last index; e.g. 20 messages scroll to position 19.
        scrollToPosition(msgList.size() - 1);
    }

    /**
     * Tap passes the sender's id; long press also passes the nickname, which the @ feature needs.
     */
    public interface NameClickListener {
        void onSendNameClickListener(String user_id);

        void onNameLongClickListener(String userId, String userName);
    }
}
