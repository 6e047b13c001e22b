/*
 * Shows a bottom-anchored gift dialog for a room. It has two gift pages (gifts and backpack) in a
 * tabbed pager, a horizontal list of recipients fetched for the room, the user's two balances and
 * a count picker, and it posts a send request. Gift selection arrives as EventBus events, so the
 * dialog registers in initView and unregisters in onDestroyView. Recipient checks live in
 * selUsers, a boolean array kept index-aligned with mWheatBitUserList; both are replaced together
 * when the user list loads. After a successful send, the listener is notified, the backpack
 * reloads if that tab is active, and the balances are fetched again.
 */
package com.ixnenor.common.newgift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixnenor.common.base.ARIntentCommon;
import com.ixnenor.common.base.FragAdapter;
import com.ixnenor.common.bean.JsonRequest;
import com.ixnenor.common.event.CuckooSelectGiftEvent;
import com.ixnenor.common.newgift.black.GiftNumWindow;
import com.ixnenor.common.newgift.code.bean.JsonDoRequestGiftUserList;
import com.ixnenor.common.newgift.code.bean.JsonRequestDoGetWealthPage;
import com.ixnenor.common.newgift.view.GiftPageFragment;
import com.ixnenor.common.utils.BGViewUtil;
import com.ixnenor.common.utils.CommonTabLayoutUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.common.R;
import com.google.android.material.tabs.TabLayout;
import com.http.okhttp.api.Api;
import com.http.okhttp.base.SaveData;
import com.http.okhttp.interfaces.JsonCallback;
import com.lzy.okgo.callback.StringCallback;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be built with the three-argument constructor; an instance made through the no-arg
 * constructor has a null context and dismisses itself in onCreate.
 */
public class GiftRoomBlackView extends DialogFragment implements View.OnClickListener {
    private Context context;
    /**
     * room_id scopes the recipient request and every send; toUserId is the one recipient
     * preselected once the list loads.
     */
    private String room_id, toUserId;
    private View view, mViewCountSelect;
    private TextView tv_diamonds, tv_count, btn_send, mTvSelectAllUser, tv_you_diamonds,
            tv_count_down_number, mTvBagGiftCount;
    /**
     * Count sent with each request, kept as a string; on the backpack tab the picker can set it to
     * the selected gift's own count.
     */
    private String giftCountNum = "1";
    private TabLayout magicIndicator;  // 礼物类型 tab
    private QMUIViewPager giftViewPager; //礼物ViewPager
    private LinearLayout mViewCharge, view_continue_send, view_click_continue_send;
    private RecyclerView userListRv;
    private BaseQuickAdapter selectToUserAdapter;
    private List<JsonDoRequestGiftUserList.GiftUserListBean> mWheatBitUserList = new ArrayList<>();// 麦位用户列表
    /**
     * Holds one flag per entry of mWheatBitUserList at the same index. It starts empty, so isSel
     * is false and no ids are joined until the list loads.
     */
    private boolean[] selUsers = new boolean[0];
    /**
     * Index of the gift selected on the current page, -1 after a tab change. It is bounds-checked
     * before use against the backpack page's gift list.
     */
    private int nowSelectGiftPos = -1;  // 当前选择的礼物位置
    /**
     * Set by selection events and cleared on tab change; clickSend refuses to send while it is
     * null or empty.
     */
    private String nowSelectGiftId; //当前选择的礼物ID
    /**
     * Flips on each select-all press and decides whether that press sets or clears every flag;
     * single-row taps do not change it.
     */
    private boolean isSelectAllWheat = false;
    //礼物类型列表
    private ArrayList<String> mTitleDataList = new ArrayList<>();

    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Kept as fields so a tab change can clear both pages' selections and a backpack send can
     * reload the second page.
     */
    private GiftPageFragment firstGiftPageFragment;
    private GiftPageFragment secondGiftPageFragment;

    /**
     * Optional; when it is null, a successful send still refreshes the backpack and balances but
     * notifies no one.
     */
    private DoSendGiftListen doSendGiftListen;

    public GiftRoomBlackView() {
        // 系统重建弹窗时用：没有接收者和回调，onCreate 里关掉
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later steps such as the count picker and the toast texts in clickSend read context, so
        // an instance without one is closed at once.
        if (context == null) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public GiftRoomBlackView(Context context, String room_id, String toUserId) {
        this.context = context;
        this.toUserId = toUserId;
        this.room_id = room_id;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_live_send_gift_dark_layout, container, false);
        // The window is stretched to screen width, pinned to the bottom and given a transparent
        // background with no decor padding, so the layout draws as a bottom sheet.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // initView also fires both network requests, so each view creation fetches the recipients
        // and balances again.
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The isRegistered check keeps a recreated view from registering twice; onDestroyView
        // undoes the registration.
        if (!EventBus.getDefault().isRegistered(GiftRoomBlackView.this)) {
            EventBus.getDefault().register(GiftRoomBlackView.this);
        }
        magicIndicator = view.findViewById(R.id.gift_indicator);
        giftViewPager = view.findViewById(R.id.content_vp);
        tv_diamonds = view.findViewById(R.id.tv_diamonds);
        tv_you_diamonds = view.findViewById(R.id.tv_you_diamonds);
        btn_send = view.findViewById(R.id.tv_send);
        tv_count = view.findViewById(R.id.tv_count);
        mViewCountSelect = view.findViewById(R.id.click_count);
        tv_count = view.findViewById(R.id.tv_count);
        userListRv = view.findViewById(R.id.user_list);
        mTvSelectAllUser = view.findViewById(R.id.tv_all_user);
        view_continue_send = view.findViewById(R.id.view_continue_send);
        view_click_continue_send = view.findViewById(R.id.view_click_continue_send);
        tv_count_down_number = view.findViewById(R.id.tv_count_down_number);
        mViewCharge = view.findViewById(R.id.ll_charge);
        mTvBagGiftCount = view.findViewById(R.id.tv_bag_gift_count_total);

        // Matches the giftCountNum default of "1".
        tv_count.setText("x 1");

        initGiftViewPager();
        initViewRegister();
        initChooseUser();
        requestGetUserList();
        getUserData();
    }

    /**
     * 初始化礼物选择列
     */
    private void initGiftViewPager() {
        // Both lists are fields and this runs on each view creation, so they are cleared first to
        // stop tabs and pages from being added again.
        mTitleDataList.clear();
        mTitleDataList.add("礼物");
        mTitleDataList.add("背包");
        mFragmentList.clear();
        // Index 0 holds the type 1 page and index 1 the type 2 page; index 1 is the one that
        // isMyGift and the send path treat as the backpack.
        firstGiftPageFragment = new GiftPageFragment().setType(1);
        mFragmentList.add(firstGiftPageFragment);
        secondGiftPageFragment = new GiftPageFragment().setType(2);
        mFragmentList.add(secondGiftPageFragment);
        FragAdapter sfm = new FragAdapter(getChildFragmentManager(), mFragmentList);
        giftViewPager.setAdapter(sfm);
        //将TabLayout跟ViewPager关联
        magicIndicator.setupWithViewPager(giftViewPager);
        CommonTabLayoutUtil.giftBlackTab(magicIndicator, mTitleDataList);
        // With only two pages, a limit of 1 keeps both pages alive, so a page's selection survives
        // a swipe until relaseGiftSelect clears it.
        giftViewPager.setOffscreenPageLimit(1);
        giftViewPager.setCurrentItem(0, true);
        giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only index 1 switches sending and the count default to backpack mode. Every page
                // change drops the current gift, so an id picked on one page is not sent with the
                // other page's request.
                if (position == 1) {
                    isMyGift = true;
                } else {
                    isMyGift = false;
                }
                relaseGiftSelect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * True while the backpack tab is showing. It makes clickSend call sendBagGift instead of
     * sendGift, lets the count picker fall back to the gift's own count, and triggers a backpack
     * reload after a send.
     */
    private boolean isMyGift;

    /**
     * 反选礼物
     */
    private void relaseGiftSelect() {
        // An empty id makes clickSend stop at its first check until a new selection event arrives.
        nowSelectGiftId = "";
        nowSelectGiftPos = -1;
        firstGiftPageFragment.unSelectGift();
        secondGiftPageFragment.unSelectGift();
    }

    private void initChooseUser() {
        userListRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        userListRv.setAdapter(selectToUserAdapter = new BaseQuickAdapter<JsonDoRequestGiftUserList.GiftUserListBean, BaseViewHolder>(R.layout.send_gif_user_item) {
            @Override
            protected void convert(BaseViewHolder helper, JsonDoRequestGiftUserList.GiftUserListBean item) {
                CircleImageView icon = helper.getView(R.id.icon);
                RelativeLayout rl_roomer_location = helper.getView(R.id.rl_roomer_location);
                RelativeLayout rl_user_location = helper.getView(R.id.rl_user_location);
                // Location 1 shows the rl_roomer_location badge with no number; any other value
                // shows rl_user_location with the location number as its text.
                if (item.getLocation() == 1) {
                    rl_roomer_location.setVisibility(View.VISIBLE);
                    rl_user_location.setVisibility(View.GONE);
                    rl_roomer_location.setBackgroundResource(R.drawable.bg_live_gift_user_roomer_unselect);
                } else {
                    rl_roomer_location.setVisibility(View.GONE);
                    rl_user_location.setVisibility(View.VISIBLE);
                    rl_user_location.setBackgroundResource(R.drawable.bg_live_gift_user_unselect);
                    helper.setText(R.id.tv_location, "" + item.getLocation());
                }
                // The selected state is read from selUsers by adapter position, which works
                // because selUsers is rebuilt at the list's size before setNewData.
                if (selUsers[helper.getAdapterPosition()]) {
                    icon.setBorderColor(getResources().getColor(R.color.admin_app_color));
                    if (item.getLocation() == 1) {
                        rl_roomer_location.setBackgroundResource(R.drawable.bg_live_gift_user_roomer_select);
                    } else {
                        rl_user_location.setBackgroundResource(R.drawable.bg_live_gift_user_select);
                    }
                } else {
                    icon.setBorderColor(getResources().getColor(R.color.gift_user_unselect_color));
                    if (item.getLocation() == 1) {
                        rl_roomer_location.setBackgroundResource(R.drawable.bg_live_gift_user_roomer_unselect);
                    } else {
                        rl_user_location.setBackgroundResource(R.drawable.bg_live_gift_user_unselect);
                    }
                }
                BGViewUtil.loadUserIcon(item.getAvatar(), icon);
            }
        });
        selectToUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap toggles one flag; notifyDataSetChanged rebinds every row so borders and
                // badge backgrounds follow the new state.
                if (selUsers[position]){
                    selUsers[position] = false;
                }else {
                    selUsers[position] = true;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initViewRegister() {
        view.findViewById(R.id.tv_rechange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARIntentCommon.jumpRechange();
            }
        });
        mViewCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARIntentCommon.jumpRechange();
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSend();
            }
        });
        view_click_continue_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown, whose finish would hide view_continue_send, then sends
                // again with the current selection.
                countDownTimer.cancel();
                clickSend();
            }
        });
        mTvSelectAllUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each flag is set to the opposite of the toggle, then the toggle flips: the first
                // press selects everyone and the second press clears everyone.
                for (int i = 0; i < mWheatBitUserList.size(); i++) {
                    selUsers[i] = !isSelectAllWheat;
                }
                isSelectAllWheat = !isSelectAllWheat;
                selectToUserAdapter.notifyDataSetChanged();
            }
        });
        mViewCountSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftNumWindow giftNumWindow = new GiftNumWindow(context);
                giftNumWindow.showDialog(giftNumWindow, mViewCountSelect, isMyGift);
                giftNumWindow.setSelectItemListener(new GiftNumWindow.SelectItemListener() {
                    @Override
                    public void onGiftSelectListener(String selectContent) {
                        if (TextUtils.isEmpty(selectContent)) { //没有选择数量的情况下
                            if (isMyGift) { //是背包礼物，默认使用礼物的数量
                                // Falls back to "1" when no gift is selected or the stored
                                // position is past the backpack list, e.g. position 3 with 3
                                // gifts. Otherwise it uses that gift's giftnum string.
                                if (nowSelectGiftPos == -1 || secondGiftPageFragment.getListGiftModel().size() <= nowSelectGiftPos) {
                                    selectContent = "1";
                                } else {
                                    selectContent = secondGiftPageFragment.getListGiftModel().get(nowSelectGiftPos).getGiftnum();
                                }
                            }
                        }
                        giftCountNum = selectContent;
                        tv_count.setText("x " + giftCountNum);
                    }

                    @Override
                    public void onDissmissListener() {

                    }
                });
            }
        });
    }

    private void requestGetUserList() {
        Api.doGetGiftEarningsUser(room_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JsonDoRequestGiftUserList giftUserList = (JsonDoRequestGiftUserList) JsonDoRequestGiftUserList.getJsonObj(s, JsonDoRequestGiftUserList.class);
                if (giftUserList.isOk()) {
                    mWheatBitUserList.clear();
                    // The current user is left out, so they cannot be picked as a recipient of
                    // their own gift.
                    for (JsonDoRequestGiftUserList.GiftUserListBean bean : giftUserList.getList()) {
                        if (!bean.getUser_id().equals(SaveData.getInstance().getId())) {
                            mWheatBitUserList.add(bean);
                        }
                    }
                    // selUsers is rebuilt at the new size to keep indexes aligned, and only the
                    // entry matching toUserId starts selected. For example, users A, B, C with
                    // toUserId B give [false, true, false]; if toUserId is absent, nothing is
                    // selected.
                    selUsers = new boolean[mWheatBitUserList.size()];
                    for (int i = 0; i < mWheatBitUserList.size(); i++) {
                        if (mWheatBitUserList.get(i).getUser_id().equals(toUserId)) {
                            selUsers[i] = true;
                        } else {
                            selUsers[i] = false;
                        }
                    }
                    // The adapter receives the same list instance that selUsers was sized from.
                    selectToUserAdapter.setNewData(mWheatBitUserList);
                    selectToUserAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Public, and also called after each successful send. Only a response code of 1 updates the
     * two balance texts; any other code leaves them as they are.
     */
    public void getUserData() {
        Api.doRequestGetWealthPageInfo(SaveData.getInstance().getId(), SaveData.getInstance().getToken(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JsonRequestDoGetWealthPage result = (JsonRequestDoGetWealthPage) JsonRequestDoGetWealthPage.getJsonObj(s, JsonRequestDoGetWealthPage.class);
                if (result.getCode() == 1) {
                    tv_diamonds.setText(result.getCoin());
                    tv_you_diamonds.setText(result.getFriend_coin());
                }
            }
        });
    }


    /**
     * Checks run in order: a gift must be selected, the joined recipients must not equal the
     * current user's id, and at least one recipient must be flagged. The ids are joined by
     * getSendUID, and the active tab decides between sendBagGift and sendGift, the latter with an
     * empty extra argument.
     */
    private void clickSend() {
        if (TextUtils.isEmpty(nowSelectGiftId)) {
            ToastUtils.showLong("请选择礼物");
            return;
        }
        // The whole comma-joined string is compared, so this only triggers when a single selected
        // id equals the current user's.
        if (SaveData.getInstance().getId().equals(getSendUID())) {
            ToastUtils.showLong(context.getResources().getString(R.string.please_cant_send_self));
            return;
        }
        if (!isSel()) {
            ToastUtils.showShort(context.getResources().getString(R.string.please_select_user));
            return;
        }
        String users = getSendUID();
        if (isMyGift) { //是背包礼物
            if (SaveData.getInstance().getId().equals(getSendUID())) {
                ToastUtils.showLong(context.getResources().getString(R.string.please_cant_send_self));
                return;
            }
            Api.sendBagGift(SaveData.getInstance().getId(), SaveData.getInstance().getToken(), room_id,String.valueOf(nowSelectGiftId),users, giftCountNum, sendGiftCallback);
        } else {
            Api.sendGift(SaveData.getInstance().getId(), SaveData.getInstance().getToken(), room_id, "", String.valueOf(nowSelectGiftId), users, giftCountNum, sendGiftCallback);
        }
    }

    /**
     * Returns true at the first set flag, and false for an empty array, which is the state before
     * the user list loads.
     */
    private boolean isSel() {
        for (int i = 0; i < selUsers.length; i++) {
            if (selUsers[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the main thread and stores both the id that clickSend checks and the position the
     * count picker uses for the backpack default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSelectGiftEvent(CuckooSelectGiftEvent event) {
        nowSelectGiftId = event.getGiftId();
        nowSelectGiftPos = event.getSelectPos();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Shared by both send paths. On code 1, the listener runs first, then the backpack reloads if
     * that tab is active, then the balances refresh; any other code shows the server message.
     */
    private JsonCallback sendGiftCallback = new JsonCallback() {

        @Override
        public Context getContextToJson() {
            return getContext();
        }

        @Override
        public void onSuccess(String s, Call call, Response response) {
            JsonRequest result = JsonRequest.getJsonObj(s);
            if (result.getCode() == 1) {
                if (doSendGiftListen != null){
                    doSendGiftListen.onSuccess();
                }
                if (isMyGift){
                    secondGiftPageFragment.refreshBagData();
                }
                getUserData();
            } else {
                ToastUtils.showLong(result.getMsg());
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            // The superclass handling runs first, then the exception message is shown as a toast.
            super.onError(call, response, e);
            ToastUtils.showLong(e.getMessage());
        }
    };

    /**
     * Joins the selected user ids with commas in list order; e.g. flags [true, false, true] over
     * ids 7, 8, 9 give "7,9". No selection gives an empty result.
     */
    private String getSendUID() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < mWheatBitUserList.size(); i++) {
            if (selUsers[i]) {//选中的
                if (!TextUtils.isEmpty(uid.toString()))
                    uid.append(",");
                uid.append(mWheatBitUserList.get(i).getUser_id());
            }
        }
        Log.i("礼物", "getSendUID: " + uid.toString());
        return uid.toString();
    }

    /**
     * Counts 5000 ms in 100 ms ticks and shows the time left in tenths of a second, e.g. 3200 ms
     * left shows 32; when it finishes it hides view_continue_send.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(5000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_count_down_number.setText("" + millisUntilFinished / 100);
        }

        @Override
        public void onFinish() {
            view_continue_send.setVisibility(View.GONE);
            countDownTimer.cancel();
        }
    };

    /**
     * The listener is called only after a send response with code 1.
     */
    public void setDoSendGiftListen(DoSendGiftListen doSendGiftListen) {
        this.doSendGiftListen = doSendGiftListen;
    }

    public interface DoSendGiftListen {
        void onSuccess();
    }
}
