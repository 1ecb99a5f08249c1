/*
 * Fills each grid cell from a JinXiaoData with a locally bundled icon and a title, using the list
 * and the inflater from CommonAdapter; no image is loaded over the network.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.JinXiaoData;

import java.util.List;

//进销存
public class JinXiaoAdapter extends CommonAdapter {

    public JinXiaoAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.adapter_jinxiao_group,
                    null);
        }
        ImageView imgvewShow = (ImageView) findViewById(view, R.id.imgvew_jinxiao_show);
        TextView tvewShow = (TextView) findViewById(view, R.id.tvew_jinxiao_name_show);
        JinXiaoData data = (JinXiaoData) this.mList.get(position);

        // getIcon is used as a drawable resource id, not as a URL.
        imgvewShow.setImageResource(data.getIcon());
        tvewShow.setText(data.getTitle());

        return view;
    }
}
