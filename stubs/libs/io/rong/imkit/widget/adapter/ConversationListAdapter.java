// Stand-in for RongCloud IMKit 2.x (not served by any registry): only the members this app calls.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation rows: title, latest message summary, and the unread mark: the count
 * (REMIND_WITH_COUNTING), a dot (REMIND_ONLY) or nothing (NO_REMIND, or nothing unread).
 */
public class ConversationListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<UIConversation> mItems = new ArrayList<>();

    private static class ViewHolder {
        TextView title;
        TextView content;
        TextView unread;
    }

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void add(UIConversation conversation) {
        mItems.add(conversation);
    }

    public void clear() {
        mItems.clear();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView == null ? newView(mContext, position, parent) : convertView;
        bindView(v, position, getItem(position));
        return v;
    }

    /**
     * Rows in this stub hold only the title, the summary and the unread mark, built in code.
     * IMKit's rows also show the portrait and the time of the latest message.
     */
    protected View newView(Context context, int position, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 24, 24, 24);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        ViewHolder holder = new ViewHolder();
        holder.title = new TextView(context);
        holder.content = new TextView(context);
        holder.unread = new TextView(context);
        texts.addView(holder.title);
        texts.addView(holder.content);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(holder.unread);
        row.setTag(holder);
        return row;
    }

    protected void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.title.setText(data.getUIConversationTitle());
        holder.content.setText(data.getConversationContent());
        int unread = data.getUnReadMessageCount();
        if (unread == 0 || data.getUnReadType() == UIConversation.UnreadRemindType.NO_REMIND) {
            holder.unread.setVisibility(View.GONE);
        } else {
            holder.unread.setVisibility(View.VISIBLE);
            holder.unread.setText(data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY
                    ? "●" : String.valueOf(unread));
        }
    }
}
