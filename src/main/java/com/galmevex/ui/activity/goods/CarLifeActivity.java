/*
 * Shows a category's name as the title, with its id and picture address as two lines of text.
 */
package com.galmevex.ui.activity.goods;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;

/**
 * A recommended category: its name as title, its id and picture.
 */
public class CarLifeActivity extends PlainActivity {

    public static void start(Context context, Integer id, String name, String pic) {
        context.startActivity(new Intent(context, CarLifeActivity.class).putExtra("id", id)
                .putExtra("name", name).putExtra("pic", pic));
    }

    @Override
    protected void initUI() {
        // The id defaults to 0 when absent; for example, id 12 and pic p.png give 分类编号：12 with
        // 图片：p.png on the next line.
        show(getIntent().getStringExtra("name"), "分类编号：" + getIntent().getIntExtra("id", 0)
                + "\n图片：" + getIntent().getStringExtra("pic"));
    }
}
