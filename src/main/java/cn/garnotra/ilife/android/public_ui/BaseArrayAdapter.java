/*
 * Array adapter base that builds one layout inflater from the given context and hands it to
 * subclasses for their getView.
 */
package cn.garnotra.ilife.android.public_ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

/**
 * An array adapter; subclasses write getView with the inflater.
 */
public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {

    private final LayoutInflater inflater;

    public BaseArrayAdapter(Context context, T[] objects) {
        // Resource id 0 gives ArrayAdapter no row layout of its own, so subclasses must override
        // getView.
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }
}
