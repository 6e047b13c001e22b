/*
 * Response listing pending seat applicants; getApplySize counts them and treats a missing list as
 * zero.
 */
package com.melnodex.peiwan.modle;

import java.util.List;

/**
 * 上麦申请列表
 */
public class MicManBean extends HintBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public int getApplySize() {
        // An absent list gives 0 instead of an exception, but getList can still return null.
        return list == null ? 0 : list.size();
    }

    public static class ListBean {
        /**
         * A string here, unlike EvenWheatBean's int location, so comparing the two needs a
         * conversion.
         */
        private String location;
        private String user_id;
        private String user_nickname;
        private String avatar;

        public String getLocation() { return location; }
        public void setLocation(String location) { this.location = location; }
        public String getUser_id() { return user_id; }
        public void setUser_id(String user_id) { this.user_id = user_id; }
        public String getUser_nickname() { return user_nickname; }
        public void setUser_nickname(String user_nickname) { this.user_nickname = user_nickname; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
    }
}
