/*
 * Adapter base over a list it holds by reference. A null list becomes an empty one, updateAdapter
 * swaps the list, addMoreData appends to it, and both notify the attached views.
 */
package cn.garnotra.ilife.android.public_ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a live list; subclasses only write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<T> datas;

    public BaseListAdapter(Context context, List<T> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Null becomes an empty list, so getCount and addMoreData never meet null.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Returns the context given to the constructor, whatever kind of context that is.
     */
    public Context getApplicationContext() {
        return context;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void updateAdapter(List<T> datas) {
        // The given list is kept, not copied, so later changes by the caller show after the next
        // notify.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void addMoreData(List<T> moreDatas) {
        if (moreDatas != null) {
            // This appends into the held list, which is the caller's own list when one was given.
            datas.addAll(moreDatas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items shift.
        return position;
    }
}
