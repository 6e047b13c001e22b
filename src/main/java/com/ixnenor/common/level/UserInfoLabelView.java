/*
 * A bottom-of-name label view that puts its own layout inside itself and shows either a gender or
 * level background with text (setDatas), or a level image loaded from a URL plus text
 * (setUserLevelData). All three constructors call init, which finds the child views that both
 * setters write to.
 */
package com.ixnenor.common.level;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixnenor.common.utils.GlideUtils;
import com.example.common.R;

/**
 * describe:用户昵称后面的性别和等级
 */
public class UserInfoLabelView extends LinearLayout {
    /**
     * Background container whose drawable resource setDatas switches by label type.
     */
    private RelativeLayout rootBacRl;
    private TextView contentTv;
    /**
     * Level image; hidden or shown as the inflated layout defines until setUserLevelData makes it
     * visible.
     */
    private ImageView mIvLevelImg;


    public UserInfoLabelView(Context context) {
        super(context);
        init(context);
    }

    public UserInfoLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserInfoLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化界面布局
     *
     * @param context
     */
    private void init(Context context) {
        // Inflating with a null parent means the layout's root attributes are not applied as
        // layout params; addView then gives the child this LinearLayout's default params.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_user_info_sex_age_layout, null, false);
        addView(inflate);
        rootBacRl = inflate.findViewById(R.id.sex_level_state_bac);
        contentTv = inflate.findViewById(R.id.sex_level_state_tv);
        mIvLevelImg = inflate.findViewById(R.id.iv_level);
    }

    /**
     * 设置相关的数据
     *
     * @param type    标签的类型
     * @param sex     性别
     * @param content 内容
     */
    public void setDatas(String type,  int sex, String content) {
        // A String switch throws NullPointerException on a null type; any type other than the
        // three listed gets the same background as "user".
        switch (type) {
            case "sex":
                // Only sex == 1 picks the boy background; 0, 2 or any other value shows the girl
                // one.
                rootBacRl.setBackgroundResource(sex == 1 ? R.mipmap.boy_m : R.mipmap.girl_m);
                break;
            case "accompany":
                rootBacRl.setBackgroundResource(R.mipmap.level_player);
                break;
            case "user":
                rootBacRl.setBackgroundResource(R.mipmap.level_anchor);
                break;
            default:
                rootBacRl.setBackgroundResource(R.mipmap.level_anchor);
                break;
        }
        contentTv.setText(content);
    }

    public void setUserLevelData(String type,  int sex,String content,String levelImgUrl) {
        // The image is made visible on every call, including "sex", where nothing new is loaded
        // into it; for the other types the background is left as it was.
        mIvLevelImg.setVisibility(View.VISIBLE);
        switch (type) {
            case "sex":
                rootBacRl.setBackgroundResource(sex == 1 ? R.mipmap.boy_m : R.mipmap.girl_m);
                break;
            case "accompany":
                GlideUtils.loadImgToView(levelImgUrl,mIvLevelImg);
                break;
            case "user":
                GlideUtils.loadImgToView(levelImgUrl,mIvLevelImg);
                break;
            default:
                GlideUtils.loadImgToView(levelImgUrl,mIvLevelImg);
                break;
        }
        contentTv.setText(content);
    }
}
