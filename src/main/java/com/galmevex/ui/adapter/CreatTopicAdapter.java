package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galmevex.R;
import com.galmevex.ui.activity.topic.CreateQiugouActivity;

import java.util.List;

/**
 * Grid of picked images for a new topic, followed by an add tile, with at most 3 images.
 */
public class CreatTopicAdapter extends BaseAdapter {
    private List<String> mList;
    private Context context;

    public CreatTopicAdapter(Context cont, List<String> myList) {
        context = cont;
        mList = myList;
    }

    /**
     * A null list shows only the add tile. Three images show 3 cells and no add tile. Otherwise
     * the count is size + 1, so 2 images give 3 cells with the add tile last.
     */
    @Override
    public int getCount() {
        if(mList ==null ){
            return 1;
        }else {
            if(mList.size()==3){
                return 3;
            }else {
                return mList.size() + 1;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        if(mList!=null&&mList.size()==3){
            return mList.get(position);
        }else{
            if(mList!=null&&position<mList.size()){
                return mList.get(position);
            }else{
                return null;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.griditem_addpic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position equal to the list size, or any position of a null list, is the trailing add
        // tile. It has no delete button and is never reached when the list holds 3 images.
        if(mList==null||position==mList.size()){
            holder.imageView1.setImageResource(R.drawable.icon_add_photo);
            holder.imgDelete.setVisibility(View.GONE);
        }else {
            holder.imgDelete.setVisibility(View.VISIBLE);
            Glide.with(context).load(mList.get(position)).into(holder.imageView1);
        }
        // The listener is set on every bind, so it always captures the position currently shown.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePicture(position);
            }
        });
        return convertView;
    }
    /**
     * Removing shifts the later images down by one, and the refresh brings the add tile back once
     * fewer than 3 remain. The remaining pictures are uploaded again.
     */
    private void deletePicture(int i) {
        mList.remove(i);
        notifyDataSetChanged();
        ((CreateQiugouActivity) context).postPic(mList);
    }

    static class ViewHolder{
        @Bind(R.id.img_delete)
        ImageView imgDelete;
        @Bind(R.id.imageView1)
        ImageView imageView1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
