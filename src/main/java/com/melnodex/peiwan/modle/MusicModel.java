/*
 * Pair of title and file path, both set only in the constructor since there are no setters.
 */
package com.melnodex.peiwan.modle;

/**
 * 本地音乐：名称和文件路径
 */
public class MusicModel {
    private String title;
    private String path;

    public MusicModel(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() { return title; }
    public String getPath() { return path; }
}
