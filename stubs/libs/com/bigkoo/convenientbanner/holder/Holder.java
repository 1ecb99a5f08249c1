// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served by any registry): only the members this app calls.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Draws one page of a banner: the view is made once, then filled with that page's data.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
