// Stand-in for the Fragmentation library (not served by any registry): only the members this app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * A support Fragment that calls onLazyInitView once per created view, when it is first visible.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;
    private boolean mLazyDone;
    private Bundle mSavedState;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLazyDone = false;
        mSavedState = savedInstanceState;
        if (getUserVisibleHint()) {
            lazyInit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            lazyInit();
        }
    }

    private void lazyInit() {
        if (!mLazyDone) {
            mLazyDone = true;
            onLazyInitView(mSavedState);
        }
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }
}
