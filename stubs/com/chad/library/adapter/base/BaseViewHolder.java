// Replacement for BaseRecyclerViewAdapterHelper 2.x (not served on Maven Central): the members the app calls.
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

  public BaseViewHolder(View view) {
    super(view);
  }

  @SuppressWarnings("unchecked")
  public <V extends View> V getView(int viewId) {
    return (V) itemView.findViewById(viewId);
  }

  public BaseViewHolder setText(int viewId, CharSequence text) {
    TextView view = getView(viewId);
    view.setText(text);
    return this;
  }
}
