/*
 * Fills each cell of a home-page icon grid from an IndexIcon: the picture is loaded through Glide
 * from the URL that AppConfig builds from the icon path, and the label shows the icon's text. The
 * list, the inflater and the view lookup helper all come from CommonAdapter.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmevex.R;
import com.galmevex.global.AppConfig;
import com.galmevex.model.IndexIcon;

import java.util.List;

/**
 * 主页图标标签
 */

public class HomeGroupAdapter extends CommonAdapter {

    public HomeGroupAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.adapter_home_group, null);

        }

        IndexIcon icon  = (IndexIcon) this.mList.get(position);
        ImageView imgvewShow = (ImageView) findViewById(view, R.id.imgvew_group_image_show);
        TextView tvewShow = (TextView) findViewById(view, R.id.tvew_group_name_show);
        // Glide loads the image asynchronously; a new request on the same ImageView replaces the
        // one a recycled cell started earlier.
        Glide.with(mContext).load(AppConfig.getImageUrl(icon.getIcon())).into(imgvewShow);
        tvewShow.setText(icon.getIconStr());
        return view;
    }
}
