package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.http.okhttp.api.Api;
import com.melnodex.peiwan.modle.AddVoiceWheatBean;
import com.melnodex.peiwan.modle.HintBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomEndpointsTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private RoomEndpoints.Room room() {
        return backend.state().part(RoomEndpoints.Rooms.class).rooms.get("1001");
    }

    @Test
    public void aSecondSeatAndAVoiceBannedUserAreRefused() throws Exception {
        backend.login("1002");
        AddVoiceWheatBean second = new Gson().fromJson(backend.call(cb -> Api.upMic("1001", "3", cb)), AddVoiceWheatBean.class);
        assertFalse(second.isOk());
        assertEquals("已在麦上", second.getMsg());
        assertNull(room().seat[2]);

        backend.login("1001");
        assertTrue(HintBean.get(backend.call(cb -> Api.setMicMute(false, "1001", "1003", cb))).isOk());
        backend.login("1003");
        assertEquals("已被禁麦，不能上麦", HintBean.get(backend.call(cb -> Api.upMic("1001", "3", cb))).getMsg());
        assertTrue(room().applicants.isEmpty());
    }

    @Test
    public void onlyTheOwnerOrAnAdminKicks() throws Exception {
        backend.login("1003");
        HintBean refused = HintBean.get(backend.call(cb -> Api.kickOutUser("1001", "1002", cb)));
        assertFalse(refused.isOk());
        assertEquals("1002", room().seat[1]);

        backend.login("1001");
        assertTrue(HintBean.get(backend.call(cb -> Api.kickOutUser("1001", "1002", cb))).isOk());
        assertNull(room().seat[1]);
    }
}
