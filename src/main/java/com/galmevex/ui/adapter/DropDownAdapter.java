/*
 * Fills dropdown rows from a list that may mix goods categories and brands, inflating
 * simple_dropdown_item once per view and reusing it when Android passes a recycled view.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.GoodsBrand;
import com.galmevex.bean.goods.GoodsCategory;

import java.util.List;

public class DropDownAdapter extends CommonAdapter {
    public DropDownAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.simple_dropdown_item,null);
        }
        TextView textView = (TextView) findViewById(convertView,R.id.text1);
        // Items that are neither GoodsCategory nor GoodsBrand leave the text view unchanged.
        if(mList.get(position) instanceof GoodsCategory){
            textView.setText(((GoodsCategory)mList.get(position)).getName());
        }else if(mList.get(position) instanceof GoodsBrand){
            textView.setText(((GoodsBrand)mList.get(position)).getName());
        }

        return convertView;
    }
}
