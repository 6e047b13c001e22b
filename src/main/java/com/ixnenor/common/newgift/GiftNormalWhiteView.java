/*
 * A bottom dialog for picking and sending a gift, with two pages: regular gifts at index 0 and bag
 * gifts at index 1. The selected gift id arrives through an EventBus event, the count comes from a
 * GiftNumWindow popup, and the send button checks both before handing them to DoSendGiftListen,
 * which does the actual sending. giftId, isMyGift and giftCountNum are the shared state these
 * paths read and write. A wealth request fills the two balance labels when the view is built, and
 * the caller can refresh them with onRequestSendComplete.
 */
package com.ixnenor.common.newgift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixnenor.common.base.FragAdapter;
import com.ixnenor.common.event.CuckooSelectGiftEvent;
import com.ixnenor.common.newgift.black.GiftNumWindow;
import com.ixnenor.common.newgift.code.bean.JsonRequestDoGetWealthPage;
import com.ixnenor.common.newgift.view.GiftPageFragment;
import com.ixnenor.common.utils.CommonTabLayoutUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.common.R;
import com.google.android.material.tabs.TabLayout;
import com.http.okhttp.api.Api;
import com.http.okhttp.base.SaveData;
import com.http.okhttp.bean.GiftCountBean;
import com.lzy.okgo.callback.StringCallback;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 普通礼物组件
 */
public class GiftNormalWhiteView extends DialogFragment implements BaseQuickAdapter.OnItemClickListener {

    private TextView tv_diamonds, tv_you_diamonds, tv_count;
    private View view, click_count;
    private TextView btn_send;

    /**
     * Set only by the three-argument constructor; null here means the system rebuilt the fragment
     * through the empty constructor.
     */
    private Context context;
    private String toUserId;//消息接受者的userid

    private QMUIViewPager giftViewPager;
    private TabLayout magicIndicator;
    private LinearLayout bagEmptyView;

    private GiftPageFragment firstGiftPageFragment;
    private GiftPageFragment secondGiftPageFragment;

    /**
     * Set to true while the bag page (index 1) is showing; it is sent with each gift, passed to
     * the count popup, and blocks balance refreshes in onRequestSendComplete.
     */
    private boolean isMyGift;//是否为背包礼物
    /**
     * Null or empty means no gift is selected; clickSend refuses to send in that state.
     */
    private String giftId;//礼物ID

    private List<GiftCountBean> giftNumData = new ArrayList<>();

    private ArrayList<String> mTitleDataList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    private String channelId;//当前连麦的频道
    /**
     * Starts at "1" to match the initial "x 1" label, and is kept as a string because it is handed
     * to the listener as is.
     */
    private String giftCountNum = "1";

    /**
     * Stores the position from the selection event; -1 means nothing has been selected yet.
     */
    private int mNowSelectGiftPos = -1;//当前选中礼物在礼物列表中的位置

    private LinearLayout rewardLl;
    private TextView rewardNameTv;
    private String sendType;
    private String sendUserNickName;

    public GiftNormalWhiteView() {
        // 系统重建弹窗时用：没有接收者和回调，onCreate 里关掉
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView. That registration is guarded by isRegistered,
        // so building the view again never registers the fragment twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only a sendType of "6" shows the reward title row when the view is built.
     */
    public GiftNormalWhiteView(Context context, String toUserId, String sendType) {
        this.context = context;
        this.toUserId = toUserId;
        this.sendType = sendType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_live_send_new_gift, container, false);

        // getDialog returns null when the fragment is not shown as a dialog, so the window setup
        // is skipped in that case.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            //设置全屏
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams mLpparams = window.getAttributes();
            mLpparams.gravity = Gravity.BOTTOM;
            mLpparams.width = ScreenUtils.getScreenWidth();
            mLpparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(mLpparams);
        }

        initView(view);

        return view;
    }

    public void setChanelId(String channelId) {
        this.channelId = channelId;
    }

    private void initView(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        magicIndicator = view.findViewById(R.id.gift_indicator);
        giftViewPager = view.findViewById(R.id.content_vp);
        tv_diamonds = view.findViewById(R.id.tv_diamonds);

        tv_you_diamonds = view.findViewById(R.id.tv_you_diamonds);
        btn_send = view.findViewById(R.id.tv_send);
        tv_count = view.findViewById(R.id.tv_count);
        click_count = view.findViewById(R.id.click_count);

        bagEmptyView = view.findViewById(R.id.bag_empty_view);
        rewardLl = view.findViewById(R.id.reward_gift_title_ll);
        rewardNameTv = view.findViewById(R.id.reward_gift_title_tv);
        // The nickname is read only here, so setNickNamw must be called before the view is created
        // for the reward row to show a name.
        rewardLl.setVisibility("6".equals(sendType) ? View.VISIBLE : View.GONE);
        rewardNameTv.setText(sendUserNickName);
        initGiftViewPager();

        initChooseCount();

        initViewRegister();

        // The balance request runs last, after the pager and the click handlers are set up.
        getSelfUserData();
    }

    private void initGiftViewPager() {
        // Both lists are cleared so that building the view again does not add duplicate tabs or
        // pages.
        mTitleDataList.clear();
        mTitleDataList.add("礼物");
        mTitleDataList.add("背包");

        fragmentList.clear();
        // Type 1 is the gift page and type 2 the bag page; their list order must match the
        // position check in onPageSelected.
        firstGiftPageFragment = new GiftPageFragment().setType(1,false);
        fragmentList.add(firstGiftPageFragment);

        secondGiftPageFragment = new GiftPageFragment().setType(2,false);
        fragmentList.add(secondGiftPageFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        FragAdapter mViewPagerAapter = new FragAdapter(getChildFragmentManager(), fragmentList);
        giftViewPager.setAdapter(mViewPagerAapter);
        magicIndicator.setupWithViewPager(giftViewPager);
        CommonTabLayoutUtil.giftWhiteTab(magicIndicator, mTitleDataList);
        // With only two pages, a limit of 1 keeps the other page's fragment alive while either
        // page is shown.
        giftViewPager.setOffscreenPageLimit(1);
        giftViewPager.setCurrentItem(0, true);
        giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing the selection on every page change stops a gift id picked on one page
                // from being sent with the other page's isMyGift flag.
                if (position == 1) isMyGift = true;//背包礼物
                else isMyGift = false;
                relaseGiftSelect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 礼物分页切换。则所有礼物不选择
     */
    private void relaseGiftSelect() {
        giftId = "";
        firstGiftPageFragment.unSelectGift();
        secondGiftPageFragment.unSelectGift();
    }

    /**
     * 初始化选择礼物数量界面
     */
    private void initChooseCount() {
        tv_count.setText("x 1");
        click_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new popup is built on each click and told which page is active. Picking "10"
                // in it, for example, shows "x 10" and makes the next send use "10".
                GiftNumWindow giftNumWindow = new GiftNumWindow(context);
                giftNumWindow.showDialog(giftNumWindow, click_count,isMyGift);
                giftNumWindow.setSelectItemListener(new GiftNumWindow.SelectItemListener() {
                    @Override
                    public void onGiftSelectListener(String giftNum) {
                        tv_count.setText("x " + giftNum);
                        giftCountNum = giftNum;
                    }

                    @Override
                    public void onDissmissListener() {

                    }
                });

            }
        });
    }

    /**
     * 界面相关的点击事件注册
     */
    private void initViewRegister() {
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSend();
            }
        });
    }

    /**
     * Balance labels are updated only for regular gifts; after a bag gift the labels keep their
     * old text.
     */
    public void onRequestSendComplete(String diamonds, String you_diamonds) {//如果送给别人礼物,接口成功返回，根据实体返回手动刷新钻石数量
        if (!isMyGift) {
            tv_diamonds.setText(diamonds);
            tv_you_diamonds.setText(you_diamonds);
        }
    }

    public void getSelfUserData() {
        // The request is asynchronous. The labels change only when the parsed code is 1; otherwise
        // they keep their old text.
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

    private void clickSend() {
        // TextUtils.isEmpty covers both a null id and the empty id set by relaseGiftSelect.
        if (TextUtils.isEmpty(giftId)) {
            ToastUtils.showLong("请选择礼物");
            return;
        }
        // toUserId must be non-null here, since it is the receiver of equals; a match with the
        // logged-in user's id blocks the send.
        if (toUserId.equals(SaveData.getInstance().id)) {
            ToastUtils.showShort("不能送礼物给自己");
            return;
        }

        // The dialog does not send anything itself. clickSend calls the listener without a null
        // check, so setDoSendGiftListen must be called before the user can press send.
        doSendGiftListen.onSendGiftData(giftCountNum, "" + giftId, isMyGift);

    }

    /**
     * secondGiftPageFragment is created in initGiftViewPager, so this works only after the view
     * has been built.
     */
    public void requestBagData() {
        secondGiftPageFragment.requestBagData(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        tv_count.setText("x " + giftNumData.get(position).getSum());
        giftCountNum = giftNumData.get(position).getSum();
    }


    public void setNickNamw(String sendUserNickName) {
        this.sendUserNickName = sendUserNickName;
    }

    /**
     * 刷新选中礼物
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSelectGiftEvent(CuckooSelectGiftEvent cuckooSelectGiftEvent) {
        // Delivered on the main thread. It overwrites the selection no matter which page posted
        // the event, and is cleared again on the next page switch.
        giftId = cuckooSelectGiftEvent.getGiftId();
        mNowSelectGiftPos = cuckooSelectGiftEvent.getSelectPos();
    }

    /**
     * 送礼物事件监听
     */
    private DoSendGiftListen doSendGiftListen;

    public void setDoSendGiftListen(DoSendGiftListen doSendGiftListen) {
        this.doSendGiftListen = doSendGiftListen;
    }

    /**
     * onSendGiftData receives the count as a string, the selected gift id, and whether the gift
     * comes from the bag page.
     */
    public interface DoSendGiftListen {
        /**
         * 送出礼物，回调的方法
         *
         * @param countNum  礼物数量
         * @param giftId    礼物ID
         * @param isMyGift  是否是我的礼物
         */
        void onSendGiftData(String countNum, String giftId, boolean isMyGift);
    }


}
