/*
 * Connects ToEvaluateActivity's annotated fields to views found under the given root, and routes
 * clicks on the back and submit views to onViewClicked. The constructor looks up each required id
 * and casts it to the field's type. It keeps the two clickable views in their own fields so unbind
 * can remove their listeners; unbind then nulls every field and calls the base unbind.
 */
package com.melnodex.peiwan.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnodex.peiwan.R;
import com.melnodex.peiwan.base.BaseActivity_ViewBinding;
import com.melnodex.peiwan.widget.Star;
import com.gcssloop.widget.RCImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ToEvaluateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ToEvaluateActivity target;

  private View view7f0906e0;

  private View view7f090822;

  public ToEvaluateActivity_ViewBinding(ToEvaluateActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ToEvaluateActivity_ViewBinding(final ToEvaluateActivity target, View source) {
    super(target,source);
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.returnim, "field 'returnim' and method 'onViewClicked'");
    target.returnim = Utils.castView(view, R.id.returnim, "field 'returnim'", ImageView.class);
    view7f0906e0 = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast, and fails if the view is missing or
    // of another type.
    target.titlename = Utils.findRequiredViewAsType(source, R.id.titlename, "field 'titlename'", TextView.class);
    target.preservation = Utils.findRequiredViewAsType(source, R.id.preservation, "field 'preservation'", TextView.class);
    target.userimg = Utils.findRequiredViewAsType(source, R.id.userimg, "field 'userimg'", RCImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.orderPortrait = Utils.findRequiredViewAsType(source, R.id.order_portrait, "field 'orderPortrait'", ImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
    target.gameMoney = Utils.findRequiredViewAsType(source, R.id.game_money, "field 'gameMoney'", TextView.class);
    target.evaluateEt = Utils.findRequiredViewAsType(source, R.id.evaluate_et, "field 'evaluateEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view7f090822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLabel = Utils.findRequiredViewAsType(source, R.id.tab_label, "field 'tabLabel'", TagFlowLayout.class);
    target.starRating = Utils.findRequiredViewAsType(source, R.id.star_rating, "field 'starRating'", Star.class);
  }

  @Override
  public void unbind() {
    ToEvaluateActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnim = null;
    target.titlename = null;
    target.preservation = null;
    target.userimg = null;
    target.username = null;
    target.orderPortrait = null;
    target.gameName = null;
    target.gameMoney = null;
    target.evaluateEt = null;
    target.submit = null;
    target.tabLabel = null;
    target.starRating = null;

    // Listeners are detached so these views no longer hold a path back to the activity.
    view7f0906e0.setOnClickListener(null);
    view7f0906e0 = null;
    view7f090822.setOnClickListener(null);
    view7f090822 = null;

    super.unbind();
  }
}
