/*
 * Parses the room-info response for room 1001 into LiveRoomInfoBean and checks its seat lookups,
 * once for a seated member and once for the owner. The first parse uses fastjson and the second
 * Gson, so both parsers must map the fields.
 */
package com.melnodex.peiwan.modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.http.okhttp.api.Api;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomInfoBeanTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private String enter(String uid) throws Exception {
        backend.login(uid);
        // Fetches room 1001 as whoever is logged in, so which seat counts as "me" depends on the
        // uid passed.
        return backend.call(cb -> Api.getLiveRoomInfo("1001", 0, cb));
    }

    @Test
    public void seatRulesOnTheSeededRoom() throws Exception {
        LiveRoomInfoBean room = JSON.parseObject(enter("1002"), LiveRoomInfoBean.class);
        assertFalse(room.isMC());
        assertTrue(room.isMe("1002"));
        assertEquals(2, room.findMe().getLocation());
        assertEquals("2", room.getMeWid());
        assertTrue(room.isOnMic("1002"));
        assertFalse(room.isOnMic("1001"));
        assertEquals("1001", room.getVoice().getWheat_type().get(0).getEvenWheatBean().getUser_id());
        // getLocationUser reads occupants by location: it finds nobody at location 1 and 1002 at
        // location 2.
        assertNull(room.getLocationUser(1));
        assertEquals("1002", room.getLocationUser(2).getUser_id());
        assertNull(room.getWidForUid("1003"));
        // The first free seat is 3 while 1002 sits at 2. After 1002 is removed it becomes 2, and
        // once locations 2 through 9 are all taken it is the empty string.
        assertEquals("3", room.getEmptWheatId());
        assertEquals(3, room.getLocationFromWheat_id("3"));
        assertSame(room.getVoice().getWheat_type().get(2), room.getWheatBeanForWID("3"));

        room.delEvenWheatBeanForUID("1002");
        assertNull(room.findMe());
        assertEquals("2", room.getEmptWheatId());
        for (int location = 2; location <= 9; location++) {
            room.getEven_wheat().add(new EvenWheatBean("u" + location, "", "", location, "0", "", ""));
        }
        assertEquals("", room.getEmptWheatId());

        // As owner 1001: isMC is true, findMe finds no seat and the user's admin flag is true,
        // while the seated 1002 entry is not an admin.
        LiveRoomInfoBean asOwner = new Gson().fromJson(enter("1001"), LiveRoomInfoBean.class);
        assertTrue(asOwner.isMC());
        assertNull(asOwner.findMe());
        assertTrue(asOwner.getUser().getIs_admin_b());
        assertFalse(asOwner.getEven_wheat().get(0).getIs_admin());
    }
}
