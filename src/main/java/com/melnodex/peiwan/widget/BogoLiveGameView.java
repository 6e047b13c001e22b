/*
 * Builds a vertical list of game entries, one code-built TextView per game. Each call rebuilds it
 * from scratch, and a tap opens the game's page in WebViewActivity with the room id appended to
 * its url.
 */
package com.melnodex.peiwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.melnodex.peiwan.modle.RoomGameBean;
import com.melnodex.peiwan.ui.WebViewActivity;

import java.util.List;

/**
 * 房间里的游戏入口，点一个打开它的网页（带上房间 id）
 */
public class BogoLiveGameView extends LinearLayout {

    public BogoLiveGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGameDataList(FragmentManager fragmentManager, String roomId, List<RoomGameBean.DataBean> list) {
        // Clears the old entries so a repeated call replaces the list rather than appending to it.
        removeAllViews();
        for (RoomGameBean.DataBean game : list) {
            TextView item = new TextView(getContext());
            item.setText(game.getName());
            item.setTextColor(0xFFFFFFFF);
            item.setBackgroundColor(0xFFE67E22);
            item.setPadding(12, 12, 12, 12);
            // Adds room_id with "?" or "&" depending on an existing query: "game.html" becomes
            // "game.html?room_id=12", "game.html?a=1" becomes "game.html?a=1&room_id=12". The id
            // is not encoded.
            String url = game.getUrl() + (game.getUrl().contains("?") ? "&" : "?") + "room_id=" + roomId;
            // The url is built once per entry and captured by the click lambda.
            item.setOnClickListener(v -> WebViewActivity.openH5Activity(getContext(), false, game.getName(), url));
            addView(item);
        }
    }
}
