package com.galmevex.rongim.plugin;

import com.galmevex.util.PrefereUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class GoodsExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
        List<IPluginModule> pluginModules = super.getPluginModules(type);

        // Only a user with a positive shop id gets the goods plugin. It is appended after the
        // default plugins for every conversation type.
        if (PrefereUtils.getInstance().getMyShopId() > 0) {
            pluginModules.add(new GoodsPlugin());
        }

        return pluginModules;

    }

}
