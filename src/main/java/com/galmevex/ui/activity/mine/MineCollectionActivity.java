/*
 * Hosts the collection screen: a title bar, three tab rows and a container that shows one of three
 * fragments. initUI wires the title's left text and the three rows to onClick, and initData builds
 * the fragments and loads the first as root. Each row click recolours the tab labels and swaps the
 * container to the matching fragment. The fields must be bound before initUI runs, since it
 * dereferences them at once.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.ui.fragment.mine.CollectionGoodsFragment;
import com.galmevex.ui.fragment.mine.CollectionStoreFragment;
import com.galmevex.ui.fragment.mine.CollectionTopicFragment;

import me.yokeyword.fragmentation.SupportFragment;

public class MineCollectionActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    CommonTitleBar title;

    @Bind(R.id.collection_goods_layout)
    RelativeLayout collection_goods_layout;
    @Bind(R.id.collection_store_layout)
    RelativeLayout collection_store_layout;
    @Bind(R.id.collection_topic_layout)
    RelativeLayout collection_topic_layout;

    @Bind(R.id.collection_goods_text)
    TextView collection_goods_text;
    @Bind(R.id.collection_store_text)
    TextView collection_store_text;
    @Bind(R.id.collection_topic_text)
    TextView collection_topic_text;

    private FragmentManager mFragmentManager;
    /**
     * Indexed 0 goods, 1 store, 2 topic. initFragment fills it once, so the same instances are
     * reused on every tab switch.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];

    public static void start(Context context) {
        Intent intent = new Intent(context, MineCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_collection_activity;
    }

    @Override
    protected void initUI() {
        mFragmentManager = getSupportFragmentManager();


        title.setLeftTextClickListener(this);
        collection_goods_layout.setOnClickListener(this);
        collection_store_layout.setOnClickListener(this);
        collection_topic_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The array must be filled before loadRootFragment reads slot 0, or a null would be passed
        // as the root.
        initFragment();
        loadRootFragment(R.id.fragment_container, mFragments[0]);
    }


    private void initFragment() {
        mFragments[0] = new CollectionGoodsFragment();
        mFragments[1] = new CollectionStoreFragment();
        mFragments[2] = new CollectionTopicFragment();
    }


    @Override
    public void onClick(View v) {
        // The base class sees the click first; ids other than the three rows fall through the
        // switch with nothing more done here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.collection_goods_layout:
                // changeColor takes a 1-based flag while the array is 0-based, so flag 1 pairs
                // with mFragments[0], 2 with [1], 3 with [2].
                changeColor(1);
                setTabSelection(mFragments[0]);
                break;
            case R.id.collection_store_layout:
                changeColor(2);
                setTabSelection(mFragments[1]);
                break;
            case R.id.collection_topic_layout:
                changeColor(3);
                setTabSelection(mFragments[2]);
                break;
        }
    }


    private void changeColor(int flag) {
        // All three labels are reset to black_2 first, so only the chosen label ends red_1; a flag
        // outside 1 to 3 leaves all three black.
        initSelectStatus();
        if (flag == 1) {
            collection_goods_text.setTextColor(getResources().getColor(R.color.red_1));
        } else if (flag == 2) {
            collection_store_text.setTextColor(getResources().getColor(R.color.red_1));
        } else if (flag == 3) {
            collection_topic_text.setTextColor(getResources().getColor(R.color.red_1));
        }
    }


    private void initSelectStatus() {
        collection_goods_text.setTextColor(getResources().getColor(R.color.black_2));
        collection_store_text.setTextColor(getResources().getColor(R.color.black_2));
        collection_topic_text.setTextColor(getResources().getColor(R.color.black_2));
    }

    /**
     * 设置Tab的选中状态
     */
    public void setTabSelection(SupportFragment targetFragment) {
        // Puts the chosen fragment in the container; tapping the tab already shown still calls
        // replaceFragment.
        replaceFragment(targetFragment, false);
    }

}
