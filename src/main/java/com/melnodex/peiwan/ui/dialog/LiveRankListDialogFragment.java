/*
 * The contribution list opens empty, with only its title, and fills when loadRank returns. The
 * empty uid asks for the whole room's ranking, keyed by the room voice's user_id.
 */
package com.melnodex.peiwan.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.melnodex.peiwan.R;
import com.melnodex.peiwan.base.LiveInformation;

/**
 * 房间的贡献榜
 */
public class LiveRankListDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ListDialog dialog = new ListDialog(requireContext(), false);
        dialog.setItems(R.string.dlg_rank);
        dialog.loadRank(LiveInformation.getInstance().getRoomInfo().getVoice().getUser_id(), "");
        return dialog;
    }
}
