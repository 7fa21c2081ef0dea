/*
 * Caches child views by id in a SparseArray, so each row looks up an id with findViewById once;
 * the setters go through this cache.
 */
package cn.com.pelribex.queuetake.ui.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // A lookup that finds nothing stores null, and the next get misses again. A setter given
        // such an id then throws NullPointerException.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns it.
        return (V) view;
    }

    public void setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
    }

    public void setTextColor(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }
}
