/*
 * Room state: the room record, the current user, and the list of occupied seats, with lookups that
 * tie them together. Users are matched to seats through even_wheat, and seats to wheat ids through
 * the room's wheat_type list, where a seat's location is its index plus one. Identity checks
 * compare against the id held in SaveData, so a logged-in id has to be set there. Failed lookups
 * return null, 0 or an empty string.
 */
package com.melnodex.peiwan.modle;

import com.http.okhttp.base.SaveData;
import com.http.okhttp.base.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音房间信息：房间、当前用户、麦上的用户；wheat_type 的下标 + 1 即麦位的 location
 */
public class LiveRoomInfoBean {
    private int code;
    private String msg;
    private VoiceBean voice;
    private UserModel user;
    /**
     * Starts as an empty list, so lookups on a fresh instance find nothing instead of failing.
     */
    private List<EvenWheatBean> even_wheat = new ArrayList<>();
    private String share_voice;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public VoiceBean getVoice() { return voice; }
    public void setVoice(VoiceBean voice) { this.voice = voice; }
    public UserModel getUser() { return user; }
    public void setUser(UserModel user) { this.user = user; }
    public List<EvenWheatBean> getEven_wheat() { return even_wheat; }
    public void setEven_wheat(List<EvenWheatBean> even_wheat) { this.even_wheat = even_wheat; }
    public String getShare_voice() { return share_voice; }
    public void setShare_voice(String share_voice) { this.share_voice = share_voice; }

    public boolean isMe(String uid) {
        // Calls equals on the saved id, so that id must not be null; a null uid simply gives
        // false.
        return SaveData.getInstance().getId().equals(uid);
    }

    /**
     * 当前用户是主持（房主）
     */
    public boolean isMC() {
        // Host means the current user's id equals the room owner's user_id; voice must be set.
        return isMe(voice.getUser_id());
    }

    public EvenWheatBean findMe() {
        return findUser(SaveData.getInstance().getId());
    }

    private EvenWheatBean findUser(String uid) {
        for (EvenWheatBean bean : even_wheat) {
            // Skips seats with no user id and returns the first match, so any later duplicate of
            // the same uid is never found here.
            if (bean.getUser_id() != null && bean.getUser_id().equals(uid)) {
                return bean;
            }
        }
        return null;
    }

    public boolean isOnMic(String uid) {
        return findUser(uid) != null;
    }

    public String getMeWid() {
        return getWidForUid(SaveData.getInstance().getId());
    }

    public String getWidForUid(String uid) {
        EvenWheatBean bean = findUser(uid);
        // Example: a user at location 2 maps to wheat_type.get(1); wheat_type must be at least as
        // long as the highest location.
        return bean == null ? null : voice.getWheat_type().get(bean.getLocation() - 1).getWheat_id();
    }

    public EvenWheatBean getLocationUser(int location) {
        for (EvenWheatBean bean : even_wheat) {
            // Linear scan that returns the first seat at that location, or null when the seat is
            // empty.
            if (bean.getLocation() == location) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 第一个空麦位的 id（主持位除外），都有人时为空
     */
    public String getEmptWheatId() {
        List<WheatTypeBean> wheats = voice.getWheat_type();
        // Starts at index 1 to skip the host seat. Example: with three wheats and only location 2
        // taken, i=1 checks location 2 (taken), then i=2 checks location 3 (free) and returns
        // wheat 2's id.
        for (int i = 1; i < wheats.size(); i++) {
            if (getLocationUser(i + 1) == null) {
                return wheats.get(i).getWheat_id();
            }
        }
        // An empty string, not null, when every non-host seat is taken or only the host seat
        // exists.
        return "";
    }

    public int getLocationFromWheat_id(String wheatId) {
        List<WheatTypeBean> wheats = voice.getWheat_type();
        for (int i = 0; i < wheats.size(); i++) {
            // Calls equals on each stored id, so none may be null; the first match wins and its
            // position counted from 1 is returned, so index 0 gives 1.
            if (wheats.get(i).getWheat_id().equals(wheatId)) {
                return i + 1;
            }
        }
        // 0 means not found, since real locations start at 1.
        return 0;
    }

    public WheatTypeBean getWheatBeanForWID(String wid) {
        int location = getLocationFromWheat_id(wid);
        // Reuses the location lookup and converts back to an index; 0 gives null.
        return location == 0 ? null : voice.getWheat_type().get(location - 1);
    }

    public void delEvenWheatBeanForUID(String uid) {
        EvenWheatBean bean;
        // Loops until findUser finds nothing, so every seat with that uid is removed, not just the
        // first; the list must support removal.
        while ((bean = findUser(uid)) != null) {
            even_wheat.remove(bean);
        }
    }

    public static class VoiceBean {
        private String id;
        private String user_id;
        private String group_id;
        private String voice_psd;
        private String voice_avatar;
        private String title;
        private int type;
        private String voice_bg_image;
        /**
         * Seat definitions in location order: index i is location i + 1, and index 0 is the host
         * seat.
         */
        private List<WheatTypeBean> wheat_type = new ArrayList<>();
        private String avatar;
        private String announcement;
        private String host_more_voice_ratio;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getUser_id() { return user_id; }
        public void setUser_id(String user_id) { this.user_id = user_id; }
        public String getGroup_id() { return group_id; }
        public void setGroup_id(String group_id) { this.group_id = group_id; }
        public String getVoice_psd() { return voice_psd; }
        public void setVoice_psd(String voice_psd) { this.voice_psd = voice_psd; }
        public String getVoice_avatar() { return voice_avatar; }
        public void setVoice_avatar(String voice_avatar) { this.voice_avatar = voice_avatar; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getVoice_bg_image() { return voice_bg_image; }
        public void setVoice_bg_image(String voice_bg_image) { this.voice_bg_image = voice_bg_image; }
        public List<WheatTypeBean> getWheat_type() { return wheat_type; }
        public void setWheat_type(List<WheatTypeBean> wheat_type) { this.wheat_type = wheat_type; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getAnnouncement() { return announcement; }
        public void setAnnouncement(String announcement) { this.announcement = announcement; }
        public String getHost_more_voice_ratio() { return host_more_voice_ratio; }
        public void setHost_more_voice_ratio(String host_more_voice_ratio) { this.host_more_voice_ratio = host_more_voice_ratio; }
    }
}
