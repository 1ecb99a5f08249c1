/*
 * Grid adapter over picture URLs: each cell inflates image_grid_item once and loads its URL
 * through Glide into the grid_image view.
 */
package com.galmevex.ui.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmevex.R;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.BaseUtils;

import java.util.List;

/**
 * The pictures of a review in a grid; a null list shows none.
 */
public class ImageGridAdapter extends CommonAdapter {

    public ImageGridAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.image_grid_item, parent, false);
        }
        // The cast holds because the constructor accepts only a List<String>.
        BaseUtils.glide((String) mList.get(position), (ImageView) findViewById(convertView, R.id.grid_image));
        return convertView;
    }
}
