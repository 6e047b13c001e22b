/*
 * Non-cancelable dialog for the first-launch terms; either button closes it and reports agree or
 * refuse to the listener.
 */
package com.melnodex.peiwan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.melnodex.peiwan.R;

/**
 * 首次启动的用户协议与隐私政策弹窗
 */
public class InitUserRuleDialog extends Dialog implements View.OnClickListener {

    private RulesClickListener rulesClickListener;

    public InitUserRuleDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_init_user_rule);
        // Back presses and outside taps cannot close it, so the user must pick one of the two
        // buttons.
        setCancelable(false);
        findViewById(R.id.rule_agree).setOnClickListener(this);
        findViewById(R.id.rule_refuse).setOnClickListener(this);
    }

    public void setRulesClickListener(RulesClickListener rulesClickListener) {
        this.rulesClickListener = rulesClickListener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Without a listener the choice is not reported, though the dialog still closes.
        if (rulesClickListener == null) {
            return;
        }
        if (v.getId() == R.id.rule_agree) {
            rulesClickListener.onAgreeClickListener();
        } else {
            // Any click other than rule_agree, in this layout rule_refuse, reports refusal.
            rulesClickListener.onRefuseClickListener();
        }
    }

    public interface RulesClickListener {
        void onAgreeClickListener();

        void onRefuseClickListener();
    }
}
