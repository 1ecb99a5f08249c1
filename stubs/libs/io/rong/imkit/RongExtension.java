// Stand-in for RongCloud IMKit 2.x (not served by any registry): only the members this app calls.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation's input bar: a text box with 发送, and below it one button per plugin that the
 * registered extension modules give for the conversation type.
 */
public class RongExtension extends LinearLayout {

    private final List<IPluginModule> mPlugins = new ArrayList<>();

    public RongExtension(Context context, final Fragment fragment, final Conversation.ConversationType type,
                         final String targetId) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout input = new LinearLayout(context);
        final EditText text = new EditText(context);
        text.setHint("输入消息");
        input.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = text.getText().toString().trim();
                if (s.length() > 0) {
                    RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(s)), null, null, null);
                    text.setText("");
                }
            }
        });
        input.addView(send);
        addView(input);

        LinearLayout bar = new LinearLayout(context);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            mPlugins.addAll(module.getPluginModules(type));
        }
        for (final IPluginModule plugin : mPlugins) {
            TextView button = new TextView(context);
            button.setText(plugin.obtainTitle(context));
            button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
            button.setPadding(24, 12, 24, 12);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(fragment, RongExtension.this);
                }
            });
            bar.addView(button);
        }
        addView(bar);
    }

    /** Hands a result to every plugin, request code unchanged. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        // In this stub every plugin gets every result with the request code unchanged. IMKit
        // instead packs the plugin's position into the code's upper bits, gives the result to that
        // one plugin only, and passes on just the low eight bits.
        for (IPluginModule plugin : mPlugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
