/*
 * Single-choice list of local songs queried through MusicSelActivity, with the playing song
 * checked. MusicManager holds the playing song: taps toggle it and refresh the checks. A media
 * store observer re-runs the query whenever audio files change, until unRegister is called.
 */
package com.melnodex.peiwan.ui.dialog;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.melnodex.peiwan.R;
import com.melnodex.peiwan.modle.MusicModel;
import com.melnodex.peiwan.ui.live.music.MusicSelActivity;
import com.melnodex.peiwan.ui.live.service.MusicManager;

import java.util.List;

/**
 * 本地音乐列表：点一首播放，再点停；媒体库变了就刷新，unRegister 停止监听
 */
public class MusicPlayListDialog extends ListDialog {
    private List<MusicModel> mMusic;
    /**
     * Posts to the main looper, so refresh updates views on the UI thread.
     */
    private final ContentObserver mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            refresh();
        }
    };

    public MusicPlayListDialog(Context context) {
        super(context, true);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            MusicModel model = mMusic.get(position);
            // Songs are matched by path: tapping the playing song sets null; tapping any other
            // song makes it the playing one.
            MusicManager.getInstance().setPlayingMusicModel(playing(model) ? null : model);
            refresh();
        });
        // Registered in the constructor. The owner must call unRegister, or the observer stays
        // registered with the resolver.
        context.getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mObserver);
        refresh();
    }

    private boolean playing(MusicModel model) {
        MusicModel playing = MusicManager.getInstance().getPlayingMusicModel();
        return playing != null && playing.getPath().equals(model.getPath());
    }

    private void refresh() {
        // The list is replaced on each refresh, so click positions always index the latest query.
        mMusic = MusicSelActivity.query(getContext());
        setItems(R.string.dlg_music);
        mList.clearChoices();
        for (int i = 0; i < mMusic.size(); i++) {
            mAdapter.add(mMusic.get(i).getTitle());
            mList.setItemChecked(i, playing(mMusic.get(i)));
        }
    }

    public void unRegister() {
        getContext().getContentResolver().unregisterContentObserver(mObserver);
    }
}
