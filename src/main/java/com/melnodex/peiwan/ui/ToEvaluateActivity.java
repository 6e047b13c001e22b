/*
 * Lets the user rate a finished order. It loads the selectable labels and the order's details in
 * two independent requests, shows the labels as tags along with the order's user, game and price,
 * and records the star rating as it changes. On submit, the selected tags are joined into a
 * comma-separated string and the stars are reduced to a score of 1 or 0. These are sent with the
 * typed text and the order id, and a reply code of 1 closes the screen.
 */
package com.melnodex.peiwan.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.adapter.recycler.ToEvaluateLadelAdapter;
import com.melnodex.peiwan.base.BaseActivity;
import com.melnodex.peiwan.json.JsonRequestUserCenterInfo;
import com.melnodex.peiwan.modle.OrderDetailsBean;
import com.melnodex.peiwan.modle.OrderInfoBean;
import com.melnodex.peiwan.modle.ToEvaluateBean;
import com.melnodex.peiwan.utils.Utils;
import com.melnodex.peiwan.widget.Star;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCImageView;
import com.google.gson.Gson;
import com.http.okhttp.api.Api;
import com.http.okhttp.base.ConfigModel;
import com.http.okhttp.base.SaveData;
import com.lzy.okgo.callback.StringCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ToEvaluateActivity extends BaseActivity {
    /**
     * Session id and token from SaveData, sent with every request on this screen.
     */
    private String id, token;
    @BindView(R.id.returnim)
    ImageView returnim;
    @BindView(R.id.titlename)
    TextView titlename;
    @BindView(R.id.preservation)
    TextView preservation;
    @BindView(R.id.userimg)
    RCImageView userimg;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.order_portrait)
    ImageView orderPortrait;
    @BindView(R.id.game_name)
    TextView gameName;
    @BindView(R.id.game_money)
    TextView gameMoney;
    @BindView(R.id.evaluate_et)
    EditText evaluateEt;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.tab_label)
    TagFlowLayout tabLabel;
    @BindView(R.id.star_rating)
    Star starRating;
    /**
     * Backs both the tag adapter and the submit step, which maps selected positions back to label
     * names, so its order must match the displayed tags.
     */
    private List<ToEvaluateBean.DataBean> listlabel = new ArrayList<>();
    private TagAdapter tabLabelAdapter;
    /**
     * Order id taken from the launching intent's "id" extra.
     */
    private String orderid;
    /**
     * Last value reported by the star listener; it stays 0 if the stars are never touched, which
     * gives a score of 0.
     */
    private float rating;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_to_evaluate;
    }

    @Override
    protected Context getNowContext() {
        return null;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        titlename.setText("评价");
        preservation.setVisibility(View.GONE);
        id = SaveData.getInstance().getId();
        token = SaveData.getInstance().getToken();
        orderid = getIntent().getStringExtra("id");

        starRating.setOnRatingChangeListener(new Star.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingChange) {
                rating = ratingChange;
            }
        });

        getDataLabel();
    }

    private void getDataLabel() {
        Api.getLabelOrderList(id, token, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response httpResponse) {
                // Cleared before adding so a repeated load does not duplicate labels; initTag then
                // builds a fresh adapter over the same list.
                listlabel.clear();
                ToEvaluateBean toEvaluateBean = new Gson().fromJson(response, ToEvaluateBean.class);
                List<ToEvaluateBean.DataBean> data = toEvaluateBean.getData();
                listlabel.addAll(data);
                initTag();
                ToEvaluateLadelAdapter toEvaluateLadelAdapter = new ToEvaluateLadelAdapter(R.layout.toevaluateladel_item, listlabel);
                AdItemClick(toEvaluateLadelAdapter);
            }
        });
        // Runs independently of the label request, so either one may finish first.
        Api.getOrderDetailsList(id, token, orderid, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response httpResponse) {
                Gson gson = new Gson();
                Log.i("TAG---------", response);
                OrderDetailsBean orderDetailsBean = gson.fromJson(response, OrderDetailsBean.class);
                OrderInfoBean data = orderDetailsBean.getData();
                // userimg gets the avatar through getCompleteImgUrl, while orderPortrait loads the
                // raw avatar value with a circle crop.
                Utils.loadHttpImg( ToEvaluateActivity.this,Utils.getCompleteImgUrl(data.getAvatar()),userimg);
                Glide.with(ToEvaluateActivity.this)
                        .load(orderDetailsBean.getData().getAvatar())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(orderPortrait);
                username.setText(data.getUser_nickname());
                gameName.setText(data.getGame_name());
                // Price line is coin, currency name, then the per-round count; for example, coin
                // 20 and num 2 give "20" plus the currency name plus "/局x2".
                gameMoney.setText(data.getCoin()+ ConfigModel.getInitData().getCurrency_name()+"/局x"+data.getNum());
            }
        });
    }

    private void initTag() {
        // getView inflates a new unselected-style tag for each position at 13sp, taking the name
        // from listlabel at that position.
        tabLabelAdapter = new TagAdapter(listlabel) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView view = (TextView) LayoutInflater.from(ToEvaluateActivity.this)
                        .inflate(R.layout.view_filter_unselect_tag, tabLabel, false);
                ToEvaluateBean.DataBean bean = listlabel.get(position);
                view.setText(bean.getLabel_name());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                view.setBackgroundResource(R.drawable.toevaluate_ladel_bg);
                return view;
            }
        };
        tabLabel.setAdapter(tabLabelAdapter);
    }

    private void AdItemClick(ToEvaluateLadelAdapter sAdapte) {

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initPlayerDisplayData() {

    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void onUserLeaveChatRoom(String account) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.returnim, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnim:
                finish();
                break;
            case R.id.submit:
                clickSubmit();
                break;
        }
    }

    private void clickSubmit() {
        // getSelectedList holds the positions of the selected tags; copying them to an array lets
        // the loop index them.
        Integer[] selectPos = new Integer[tabLabel.getSelectedList().size()];
        tabLabel.getSelectedList().toArray(selectPos);
        if (selectPos.length == 0) {
            ToastUtils.showShort("请选择标签");
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();

        // A comma goes before every name except the first, which is detected by the builder still
        // being empty. Positions 0 and 2 with names A and C give "A,C".
        for (int i = 0; i < selectPos.length; i++) {

            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                stringBuilder.append(",");
            }
            stringBuilder.append(listlabel.get(selectPos[i]).getLabel_name());
        }

        int score;

        // The cast drops the fraction before comparing: 2.5 stars becomes 2 and scores 0, while
        // 3.0 or more scores 1.
        if ((int) rating >= 3) {
            score = 1;
        } else {
            score = 0;
        }
        String content = evaluateEt.getText().toString();

        // Empty text stops submission with a prompt. Tags are checked first, so when neither is
        // set only the tag prompt shows.
        if (content.equals("") || content == null) {
            ToastUtils.showShort("请输入对他的评价");
            return;
        }

        Api.getToEvaluate(id, token, orderid, score + "", content, stringBuilder.toString(), new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response httpResponse) {
                JsonRequestUserCenterInfo jsonRequest = JsonRequestUserCenterInfo.getJsonObj(response);
                // The server message is shown whatever the code is; only code 1 closes the screen.
                if (jsonRequest.getCode() == 1) {
                    finish();
                }
                ToastUtils.showShort("" + jsonRequest.getMsg());
            }
        });

    }


}
