/*
 * Builds one review row per goods of an order and keeps what the user enters in a parallel list of
 * AddEvaModel, which the screen reads back through getAddEvaModels. Input listeners are attached
 * only when a row view is first inflated. The goods image, the name and the picture strip are
 * rebound on every getView. The picture button records its row in mSelectPosition before the
 * picker opens.
 */
package com.galmevex.ui.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmevex.R;
import com.galmevex.bean.order.AddEvaModel;
import com.galmevex.bean.order.OrderGoods;
import com.galmevex.enumerate.EvaluateType;
import com.galmevex.util.BaseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One row per goods of the order being reviewed: the goods, the review text, the goods score and
 * the anonymous box (first review only), and the chosen pictures. "添加图片" remembers the row and
 * opens the picker (4096); the screen hands the result back through getSelectPosition.
 */
public class AddEvaluateAdapter extends CommonAdapter {

    private final Activity mActivity;
    private final boolean mIsAppend;
    /**
     * Aligned by index with the goods passed to the constructor: entry i holds the input for goods
     * i. It is built only once, in the constructor.
     */
    private final List<AddEvaModel> mAddEvaModels = new ArrayList<>();
    /**
     * Row whose picture button was tapped last; 0 before any tap.
     */
    private int mSelectPosition;

    public AddEvaluateAdapter(Activity activity, List<OrderGoods> goods, boolean isAppend) {
        super(activity, goods);
        mActivity = activity;
        mIsAppend = isAppend;
        for (OrderGoods orderGoods : goods) {
            mAddEvaModels.add(new AddEvaModel(orderGoods.getGoods_id()));
        }
    }

    public List<AddEvaModel> getAddEvaModels() {
        return mAddEvaModels;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AddEvaModel model = mAddEvaModels.get(position);
        // Listeners are set only on a new view, and they write into the model for the position
        // that view was created for.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.add_evaluate_item, parent, false);
            ((EditText) findViewById(convertView, R.id.eva_comment)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    model.setComment(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            RadioGroup score = (RadioGroup) findViewById(convertView, R.id.eva_score);
            score.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // eva_score_3 maps to BAD, eva_score_2 to GOOD, and any other checked id to
                    // VERY_GOOD.
                    model.setGoods_score(checkedId == R.id.eva_score_3 ? EvaluateType.BAD.getId()
                            : checkedId == R.id.eva_score_2 ? EvaluateType.GOOD.getId() : EvaluateType.VERY_GOOD.getId());
                }
            });
            CheckBox anonymous = (CheckBox) findViewById(convertView, R.id.eva_anonymous);
            anonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Stored as 1 or 0 rather than as a boolean.
                    model.setIs_anonymous(isChecked ? 1 : 0);
                }
            });
            // For an appended review, the score and anonymous controls are hidden, so those model
            // fields keep whatever values AddEvaModel starts with.
            score.setVisibility(mIsAppend ? View.GONE : View.VISIBLE);
            anonymous.setVisibility(mIsAppend ? View.GONE : View.VISIBLE);
            findViewById(convertView, R.id.eva_add_picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectPosition = position;
                    // Asks the picker for up to 9 pictures.
                    BaseUtils.selectPicture(mActivity, 9, false);
                }
            });
        }
        // Row data comes from the base adapter's mList, and the entered input comes from
        // mAddEvaModels at the same position.
        OrderGoods goods = (OrderGoods) mList.get(position);
        BaseUtils.glideGoodsImg(goods.getGoods_img(), (ImageView) findViewById(convertView, R.id.goods_image));
        ((TextView) findViewById(convertView, R.id.goods_name)).setText(goods.getGoods_name());

        LinearLayout pictures = (LinearLayout) findViewById(convertView, R.id.eva_pictures);
        // Cleared first because a reused view still holds the previous row's thumbnails.
        pictures.removeAllViews();
        // 64 dp converted to pixels: at density 2.0 this is 128 px, with a right margin of 16 px
        // (size / 8).
        int size = (int) (64 * mContext.getResources().getDisplayMetrics().density);
        for (String path : model.getImagePath()) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 8;
            pictures.addView(image, params);
            // Each path is loaded as a local file.
            Glide.with(mContext).load(new File(path)).into(image);
        }
        return convertView;
    }
}
