/*
 * Base for ListView and GridView adapters that hold a raw list, a LayoutInflater built from the
 * given context and a selected position. Subclasses supply getView and read mList and
 * miSelectPosition there.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a plain list; subclasses draw the rows.
 */
public abstract class CommonAdapter extends BaseAdapter {

    protected Context mContext;
    protected List mList;
    protected LayoutInflater layoutInflater;
    /**
     * -1 means no row is selected. setSelectPosition stores a row and redraws the list so getView
     * can mark that row.
     */
    protected int miSelectPosition = -1;

    public CommonAdapter(Context context, List<?> list) {
        mContext = context;
        mList = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setSelectPosition(int position) {
        miSelectPosition = position;
        notifyDataSetChanged();
    }

    protected View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
