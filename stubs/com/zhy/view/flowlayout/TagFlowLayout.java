// Replacement for zhy flowlayout's TagFlowLayout (not served on Maven Central): tags from a TagAdapter, a tap
// toggles a tag's selection (any number selected), getSelectedList gives the selected positions.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {
  private final Set<Integer> selected = new TreeSet<>();

  public TagFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @SuppressWarnings("unchecked")
  public void setAdapter(TagAdapter adapter) {
    removeAllViews();
    selected.clear();
    for (int i = 0; i < adapter.datas.size(); i++) {
      View view = adapter.getView(this, i, adapter.datas.get(i));
      int position = i;
      view.setOnClickListener(v -> {
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
          selected.add(position);
        } else {
          selected.remove(position);
        }
      });
      addView(view);
    }
  }

  public Set<Integer> getSelectedList() {
    return new TreeSet<>(selected);
  }
}
