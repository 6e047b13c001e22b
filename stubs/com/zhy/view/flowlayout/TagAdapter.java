// Replacement for zhy flowlayout's TagAdapter (not served on Maven Central): makes one tag view per item.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
  final List<T> datas;

  public TagAdapter(List<T> datas) {
    this.datas = datas;
  }

  public abstract View getView(FlowLayout parent, int position, T t);
}
