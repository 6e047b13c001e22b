/*
 * Immutable pair of an admin flag and a user id, fixed at construction.
 */
package com.melnodex.peiwan.event;

/**
 * 设置（1）或取消（0）房间管理员
 */
public class SetRoomAdminEvent {
    /**
     * Kept as a raw int, and nothing here checks for values other than 1 or 0.
     */
    private final int is_admin;
    private final String user_id;

    public SetRoomAdminEvent(int is_admin, String user_id) {
        this.is_admin = is_admin;
        this.user_id = user_id;
    }

    public int getIs_admin() { return is_admin; }
    public String getUser_id() { return user_id; }
}
