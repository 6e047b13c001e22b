/*
 * Main screen with a single field. Tapping enter opens LiveRoomActivity for the typed room id.
 */
package com.melnodex.peiwan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.melnodex.peiwan.R;
import com.melnodex.peiwan.ui.live.LiveRoomActivity;

/**
 * 主页：输入房间号进入语音房间
 */
public class MainActivityNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        EditText roomId = findViewById(R.id.et_room_id);
        findViewById(R.id.btn_enter_room).setOnClickListener(v -> {
            String id = roomId.getText().toString().trim();
            // Blank or whitespace-only input is ignored. The trimmed id travels to
            // LiveRoomActivity under VOICE_ROOM_ID.
            if (!TextUtils.isEmpty(id)) {
                startActivity(new Intent(this, LiveRoomActivity.class).putExtra(LiveRoomActivity.VOICE_ROOM_ID, id));
            }
        });
    }
}
