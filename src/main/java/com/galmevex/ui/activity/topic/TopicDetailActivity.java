/*
 * Plain topic-detail screen that shows the topic id, the category name and the type passed to
 * start.
 */
package com.galmevex.ui.activity.topic;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;
import com.galmevex.enumerate.QiuGouType;

/**
 * Topic detail: the topic it was opened for.
 */
public class TopicDetailActivity extends PlainActivity {

    public static void start(Context context, int id, String categoryName, QiuGouType type) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        QiuGouType type = (QiuGouType) getIntent().getSerializableExtra("type");
        // Any type other than QIUGOU or GONGYING, including a missing extra (null), is shown as
        // 全部.
        show("话题详情", "话题编号：" + getIntent().getIntExtra("id", 0)
                + "\n分类：" + getIntent().getStringExtra("categoryName")
                + "\n类型：" + (type == QiuGouType.QIUGOU ? "求购" : type == QiuGouType.GONGYING ? "供应" : "全部"));
    }
}
