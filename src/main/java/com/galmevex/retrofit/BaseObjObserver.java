/*
 * An RxJava 2 Observer for Retrofit-2 replies wrapped in HttpResult. The first constructor creates
 * a ProgressDialog, which onSubscribe shows; the second keeps a refresh layout and a list adapter
 * instead. Whatever the outcome, finish runs first to dismiss the dialog or stop the refresh
 * spinner, and then the data is handed on or a message is shown.
 */
package com.galmevex.retrofit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmevex.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a code-200 reply's data to onHandleSuccess and shows the message of any other; shows a
 * loading dialog, or stops the refresh of the list it was given, while the request runs.
 */
public abstract class BaseObjObserver<T> implements Observer<HttpResult<T>> {

    /**
     * Each constructor sets only its own fields and leaves the others null, so every use checks
     * for null.
     */
    private ProgressDialog mDialog;
    private SwipeRefreshLayout mRefreshLayout;
    private BaseQuickAdapter mAdapter;

    public BaseObjObserver(Context context, String loadingText) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(loadingText);
    }

    public BaseObjObserver(Activity activity, SwipeRefreshLayout refreshLayout, BaseQuickAdapter adapter) {
        mRefreshLayout = refreshLayout;
        mAdapter = adapter;
    }

    protected abstract void onHandleSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void onNext(HttpResult<T> result) {
        finish();
        if (result.code == 200) {
            onHandleSuccess(result.data);
        } else {
            ToastUtil.show(result.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        finish();
        if (mAdapter != null) {
            // Puts the adapter's load-more footer into its failed state instead of leaving it
            // loading.
            mAdapter.loadMoreFail();
        }
        ToastUtil.show("网络连接失败");
    }

    @Override
    public void onComplete() {
        finish();
    }

    private void finish() {
        // The isShowing check lets finish run more than once, after onNext and again in
        // onComplete, without a second dismiss.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }
}
