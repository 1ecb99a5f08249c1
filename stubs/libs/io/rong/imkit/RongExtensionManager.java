// Stand-in for RongCloud IMKit 2.x (not served by any registry): only the members this app calls.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/**
 * The extension modules whose plugins every conversation's input bar shows.
 */
public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> mModules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public void registerExtensionModule(IExtensionModule module) {
        mModules.add(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return mModules;
    }

    void clear() {
        mModules.clear();
    }
}
