/*
 * Binds LiveRoomActivity's view fields and click handlers to views of the room layout, and undoes
 * the binding on unbind. The constructor looks up every field view by id and type, then gives
 * fourteen clickable views a debouncing listener that forwards to the activity's onClick. unbind
 * clears the same fields and listeners and may run only once, because a second call throws. Four
 * views are both fields and click sources: the sound control, the up-mic icon, the seat-manage
 * area and the message hint.
 */
package com.melnodex.peiwan.ui.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnenor.common.newgift.newanim.GiftNewContentView;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.base.BaseActivity_ViewBinding;
import com.melnodex.peiwan.ui.live.center.LiveRoomCenterView;
import com.melnodex.peiwan.ui.live.view.JoinRoomAnimView;
import com.melnodex.peiwan.ui.live.view.MsgRecylerView;
import com.melnodex.peiwan.ui.live.view.VoiceRoomSvgaView;
import com.melnodex.peiwan.widget.BogoLiveGameView;

public class LiveRoomActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null so a repeat call can be detected.
   */
  private LiveRoomActivity target;

  /**
   * Holds each clickable view so unbind can remove its listener; the size matches the fourteen ids
   * in clickIds.
   */
  private final View[] clickViews = new View[14];

  public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the content
    // view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LiveRoomActivity_ViewBinding(final LiveRoomActivity target, View source) {
    super(target, source);
    this.target = target;

    // A missing view, or one of the wrong type, makes Utils throw with the quoted field name in
    // the message, so the layout and the field types must agree.
    target.mTvApplyUpMicNum = Utils.findRequiredViewAsType(source, R.id.manger_num, "field 'mTvApplyUpMicNum'", TextView.class);
    target.mIvRoomBg = Utils.findRequiredViewAsType(source, R.id.iv_room_bg, "field 'mIvRoomBg'", ImageView.class);
    target.ms_size = Utils.findRequiredViewAsType(source, R.id.msg_size, "field 'ms_size'", TextView.class);
    target.mViewVoiceLiveGame = Utils.findRequiredViewAsType(source, R.id.view_voice_live_game, "field 'mViewVoiceLiveGame'", BogoLiveGameView.class);
    target.mViewSvga = Utils.findRequiredViewAsType(source, R.id.svga_view, "field 'mViewSvga'", VoiceRoomSvgaView.class);
    target.mGiftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item_first, "field 'mGiftItemView'", GiftNewContentView.class);
    target.mViewHeader = Utils.findRequiredViewAsType(source, R.id.live_header, "field 'mViewHeader'", LiveRoomHeaderView.class);
    target.llBottomHost = Utils.findRequiredViewAsType(source, R.id.ll_bottom_host, "field 'llBottomHost'", LinearLayout.class);
    target.llBottomViewer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_viewer, "field 'llBottomViewer'", RelativeLayout.class);
    target.mViewJoinRoomAnim = Utils.findRequiredViewAsType(source, R.id.join_anim, "field 'mViewJoinRoomAnim'", JoinRoomAnimView.class);
    target.mViewLiveMsg = Utils.findRequiredViewAsType(source, R.id.view_live_msg_list, "field 'mViewLiveMsg'", MsgRecylerView.class);
    target.mViewWheatBitManage = Utils.findRequiredViewAsType(source, R.id.rl_man, "field 'mViewWheatBitManage'", View.class);
    target.mIvUpWheatBit = Utils.findRequiredViewAsType(source, R.id.iv_up_wheat_bit, "field 'mIvUpWheatBit'", ImageView.class);
    target.mIvSoundControl = Utils.findRequiredViewAsType(source, R.id.iv_sound_control, "field 'mIvSoundControl'", ImageView.class);
    target.mViewMsgHint = Utils.findRequiredViewAsType(source, R.id.msg_hint, "field 'mViewMsgHint'", View.class);
    target.mViewLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mViewLoading'", RelativeLayout.class);
    target.mIvAnimLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading_anim_iv, "field 'mIvAnimLoading'", ImageView.class);
    target.mViewRoomBg = Utils.findRequiredViewAsType(source, R.id.rl_bg_view, "field 'mViewRoomBg'", View.class);
    target.mViewRoomCenter = Utils.findRequiredViewAsType(source, R.id.center, "field 'mViewRoomCenter'", LiveRoomCenterView.class);
    // The order only fixes each view's slot in clickViews; every id goes to the same onClick with
    // the clicked view as argument.
    int[] clickIds = {R.id.click_emoj, R.id.click_msg, R.id.im_effect, R.id.iv_sound_control, R.id.iv_up_wheat_bit, R.id.im_music, R.id.rl_man, R.id.im_mir, R.id.msg_hint, R.id.im_more, R.id.im_viewer_share, R.id.im_viewer_gift, R.id.im_viewer_more, R.id.tv_send_msg};
    for (int i = 0; i < clickIds.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
      // The debouncing listener drops a click that arrives before the previous one has been
      // handled, so a double tap reaches onClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    LiveRoomActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvApplyUpMicNum = null;
    target.mIvRoomBg = null;
    target.ms_size = null;
    target.mViewVoiceLiveGame = null;
    target.mViewSvga = null;
    target.mGiftItemView = null;
    target.mViewHeader = null;
    target.llBottomHost = null;
    target.llBottomViewer = null;
    target.mViewJoinRoomAnim = null;
    target.mViewLiveMsg = null;
    target.mViewWheatBitManage = null;
    target.mIvUpWheatBit = null;
    target.mIvSoundControl = null;
    target.mViewMsgHint = null;
    target.mViewLoading = null;
    target.mIvAnimLoading = null;
    target.mViewRoomBg = null;
    target.mViewRoomCenter = null;

    // Listeners are removed so the views stop holding the anonymous listener, which references the
    // activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }

    // Base bindings are released after this class's own.
    super.unbind();
  }
}
