/*
 * Screen that lists the device's music from the media store by title and, when one is tapped,
 * hands it to MusicManager to play and closes. query can also be called on its own to get the
 * list.
 */
package com.melnodex.peiwan.ui.live.music;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.melnodex.peiwan.R;
import com.melnodex.peiwan.base.BaseActivity;
import com.melnodex.peiwan.modle.MusicModel;
import com.melnodex.peiwan.ui.live.service.MusicManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐：选一首交给 MusicManager 播放
 */
public class MusicSelActivity extends BaseActivity {

    /**
     * 媒体库里的音乐
     */
    public static List<MusicModel> query(Context context) {
        List<MusicModel> list = new ArrayList<>();
        // Only the title and file path are read, in that order for getString(0) and getString(1),
        // from rows flagged as music and sorted by title.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // A null cursor yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new MusicModel(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return list;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_room_list;
    }

    @Override
    protected Context getNowContext() {
        return this;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.list_title)).setText(R.string.dlg_music);
        final List<MusicModel> music = query(this);
        // Titles are built in the same order as music, so one list position indexes both.
        List<String> titles = new ArrayList<>();
        for (MusicModel model : music) {
            titles.add(model.getTitle());
        }
        GridView list = findViewById(R.id.list_view);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // MusicManager stops whatever was playing before it starts this track.
            MusicManager.getInstance().setPlayingMusicModel(music.get(position));
            finish();
        });
    }

    @Override
    protected void initSet() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPlayerDisplayData() {
    }

    @Override
    protected void onUserLeaveChatRoom(String account) {
    }
}
