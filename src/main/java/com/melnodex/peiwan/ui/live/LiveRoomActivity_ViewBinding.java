package com.melnodex.peiwan.ui.live;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnodex.peiwan.base.BaseActivity_ViewBinding;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the activity's 19 @BindView fields and its @OnClick ids as its annotations give them.
 */
public class LiveRoomActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveRoomActivity target;

  private final List<View> clickViews = new ArrayList<>();

  public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveRoomActivity_ViewBinding(final LiveRoomActivity target, View source) {
    super(target, source);
    this.target = target;
    try {
      for (Field field : LiveRoomActivity.class.getDeclaredFields()) {
        BindView bind = field.getAnnotation(BindView.class);
        if (bind != null) {
          field.setAccessible(true);
          field.set(target, Utils.findRequiredViewAsType(source, bind.value(), "field '" + field.getName() + "'", field.getType()));
        }
      }
      for (int id : LiveRoomActivity.class.getMethod("onClick", View.class).getAnnotation(OnClick.class).value()) {
        View view = Utils.findRequiredView(source, id, "method 'onClick'");
        clickViews.add(view);
        // Debouncing drops a tap that comes right after one just handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    super.unbind();
  }
}
