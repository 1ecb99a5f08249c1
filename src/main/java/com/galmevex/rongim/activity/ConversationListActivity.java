/*
 * A screen opened through start. Inside this app's base activity it hosts the IM library's
 * ConversationListFragment, with ConversationListAdapterEx as the fragment's adapter. getLayoutId
 * supplies the layout and initUI does the wiring.
 */
package com.galmevex.rongim.activity;

import android.content.Context;
import android.content.Intent;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.rongim.adapter.ConversationListAdapterEx;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 会话: the IM conversation list, drawn by ConversationListAdapterEx.
 */
public class ConversationListActivity extends com.galmevex.base.BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConversationListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.conversation_list;
    }

    @Override
    protected void initUI() {
        ((CommonTitleBar) findViewById(R.id.title)).setLeftTextClickListener(this);
        ConversationListFragment fragment = new ConversationListFragment();
        // The adapter is set before the fragment is added, so it is in place when the fragment
        // first lays out.
        fragment.setAdapter(new ConversationListAdapterEx(this));
        getSupportFragmentManager().beginTransaction().add(R.id.conversation_list_content, fragment).commit();
    }
}
