/*
 * Single app-wide player for room background music. setPlayingMusicModel always releases the
 * previous MediaPlayer before preparing a new one, so at most one track plays.
 * getPlayingMusicModel reports the track that is playing, or null.
 */
package com.melnodex.peiwan.ui.live.service;

import android.media.MediaPlayer;

import com.blankj.utilcode.util.LogUtils;
import com.melnodex.peiwan.modle.MusicModel;

/**
 * 房间背景音乐：用 MediaPlayer 循环播放一个本地音乐文件
 */
public class MusicManager {
    private static final MusicManager instance = new MusicManager();

    private MediaPlayer player;
    private MusicModel playingMusicModel;

    public static MusicManager getInstance() {
        return instance;
    }

    public MusicModel getPlayingMusicModel() {
        return playingMusicModel;
    }

    /**
     * 播放这首音乐；null 停止
     */
    public void setPlayingMusicModel(MusicModel model) {
        closeMusic();
        if (model == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(model.getPath());
            mp.setLooping(true);
            // prepare runs synchronously, so the calling thread waits while the file is opened.
            mp.prepare();
            mp.start();
            player = mp;
            playingMusicModel = model;
        } catch (Exception e) {
            LogUtils.e("播放音乐失败: " + model.getPath(), e);
            mp.release();
        }
    }

    public void closeMusic() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingMusicModel = null;
    }
}
