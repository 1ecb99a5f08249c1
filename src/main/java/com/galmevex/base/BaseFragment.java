/*
 * Gives fragments the context they were attached to, kept in mContext from onAttach onward, and
 * the session token from BaseApp; mContext is null before attach.
 */
package com.galmevex.base;

import android.content.Context;

import com.galmevex.global.BaseApp;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The base of the app's fragments.
 */
public class BaseFragment extends SupportFragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public String getToken() {
        return BaseApp.getToken();
    }
}
