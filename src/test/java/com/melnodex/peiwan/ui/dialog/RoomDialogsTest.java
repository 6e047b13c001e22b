/*
 * Covers two room dialogs against the backend. ReportActivity requires a reason before it posts a
 * report. The voice ratio picker sends the chosen ratio and passes it to its callback only when
 * the server accepts it.
 */
package com.melnodex.peiwan.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melnodex.peiwan.R;
import com.melnodex.peiwan.live.dialog.LiveVoiceRatioSelectDialog;
import com.melnodex.peiwan.ui.ReportActivity;
import com.melnodex.peiwan.utils.RestartUtils;

import backend.BackendRule;
import backend.RoomDialogEndpoints;
import backend.RoomEndpoints;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoomDialogsTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void reportNeedsAReasonThenTheServerRecordsIt() throws Exception {
        backend.login("1002");
        RestartUtils.getInstance().setAppStatus(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("REPORT_USER_ID", "1001");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // With no reason checked, the submit is refused locally with a toast.
        report.findViewById(R.id.report_submit).performClick();
        assertEquals("请选择举报原因", toast());

        ((RadioButton) ((RadioGroup) report.findViewById(R.id.report_reasons)).getChildAt(2)).setChecked(true);
        ((EditText) report.findViewById(R.id.report_content)).setText("骂人");
        // The third reason and the typed content are posted, and the backend records exactly one
        // report from the logged-in 1002 to the intent's user 1001, carrying the reason's text.
        report.findViewById(R.id.report_submit).performClick();
        backend.await(report::isFinishing);
        assertEquals(List.of(Map.of("uid", "1002", "to_user_id", "1001", "reason", "广告骚扰", "content", "骂人")), backend.state().part(RoomDialogEndpoints.Records.class).reports);
        assertEquals("举报成功", toast());
    }

    @Test
    public void aRatioIsRecordedByTheServerThenHandedBackAndRefusedWithoutARoom() throws Exception {
        List<String> picked = new ArrayList<>();
        backend.login("1001");
        // A current ratio of "50" leaves position 1 checked, and position 2 picks "70".
        LiveVoiceRatioSelectDialog dialog = new LiveVoiceRatioSelectDialog(activity, "50", true, picked::add);
        dialog.showBottom();
        GridView list = dialog.findViewById(R.id.list_view);
        assertEquals(1, list.getCheckedItemPosition());
        // The pick goes to the server first. Only after that succeeds does the callback receive
        // "70", the room's stored ratio change and the dialog close.
        list.performItemClick(null, 2, 2);
        backend.await(() -> !picked.isEmpty());
        assertEquals(List.of("70"), picked);
        assertEquals("70", backend.state().part(RoomEndpoints.Rooms.class).rooms.get("1001").ratio);
        assertFalse(dialog.isShowing());

        // User 1003 owns no room, so the same pick is refused with a toast, the callback list
        // keeps its single entry and the dialog stays open.
        backend.login("1003");
        dialog = new LiveVoiceRatioSelectDialog(activity, "50", true, picked::add);
        dialog.showBottom();
        ((GridView) dialog.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        backend.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("房间不存在", toast());
        assertEquals(1, picked.size());
        assertTrue(dialog.isShowing());
    }
}
