// Stand-in for AlertView (not served by any registry): only the members this app calls.
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
