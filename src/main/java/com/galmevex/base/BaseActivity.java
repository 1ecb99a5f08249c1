/*
 * Gives every screen a shared lifecycle and shared helpers. onCreate registers the screen with
 * ActivitysManager, then, only when getLayoutId is non-zero, sets the layout, binds views with
 * ButterKnife and calls initUI, setStatusBar and initData in that order; subclasses override those
 * hooks. A progress dialog and a state overlay (spinner or message over the content) are built
 * lazily, kept in fields and reused, and onDestroy closes the dialog and unbinds the views.
 */
package com.galmevex.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galmevex.R;
import com.galmevex.core.ActivitysManager;
import com.galmevex.global.BaseApp;
import com.galmevex.ui.activity.HomeActivity;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * The base of every screen: a screen that names its layout gets it set, bound and filled through
 * initUI, setStatusBar and initData. Every screen is tracked by ActivitysManager.
 */
public class BaseActivity extends SupportActivity implements View.OnClickListener {

    /**
     * Created on the first getProgressDialog call and reused after that; null until then.
     */
    private Dialog mProgressDialog;
    /**
     * Overlay root and its two children, built together by stateView on the first showProgress or
     * showErrorView; all three stay null until then.
     */
    private FrameLayout mStateView;
    private ProgressBar mStateProgress;
    private TextView mStateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitysManager.getInstance().addActivity(this);
        // A zero id skips the layout, the binding and all three init hooks, so a subclass that
        // keeps the default gets nothing set up here.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            // Binding must follow setContentView, because the views to inject exist only once the
            // layout is inflated, and it must precede initUI, which may use them.
            ButterKnife.bind(this);
            initUI();
            setStatusBar();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still on screen so it does not outlive the screen's window.
        dismissProgressDialog();
        ButterKnife.unbind(this);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initUI() {
    }

    protected void initData() {
    }

    protected void setStatusBar() {
    }

    /**
     * The title bar's left text closes the screen.
     */
    @Override
    public void onClick(View v) {
        // The left text ids of both the plain and the search title bar close the screen; any other
        // id is ignored here.
        if (v.getId() == R.id.head_left_text || v.getId() == R.id.head_left_text_search) {
            finish();
        }
    }

    /**
     * Leaves the screen; a screen that was the task's last one goes home first.
     */
    public void onTaskActivityFinish() {
        // With no screen below this one in the task, opening home first keeps the app from simply
        // closing when this screen finishes.
        if (isTaskRoot()) {
            HomeActivity.start(this);
        }
        finish();
    }

    public String getToken() {
        return BaseApp.getToken();
    }

    public void showToastSuccess(String msg) {
        ExtensionsKt.showToastSuccess(this, msg);
    }

    public void showToastError(String msg) {
        ExtensionsKt.showToastError(this, msg);
    }

    public void showToastInfo(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public Dialog getProgressDialog() {
        if (mProgressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("加载中...");
            mProgressDialog = dialog;
        }
        return mProgressDialog;
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /** Covers the content with a spinner. */
    public void showProgress() {
        stateView();
        mStateProgress.setVisibility(View.VISIBLE);
        mStateText.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);
    }

    /** Covers the content with a message. */
    public void showErrorView(String msg) {
        stateView();
        mStateProgress.setVisibility(View.GONE);
        mStateText.setText(msg);
        mStateText.setVisibility(View.VISIBLE);
        mStateView.setVisibility(View.VISIBLE);
    }

    /** Shows the content again. */
    public void showContent() {
        // Null when neither show method has run yet, so there is nothing to hide.
        if (mStateView != null) {
            mStateView.setVisibility(View.GONE);
        }
    }

    private void stateView() {
        // Built only once; later calls reuse the same views and change only their visibility and
        // text.
        if (mStateView != null) {
            return;
        }
        mStateView = new FrameLayout(this);
        mStateView.setBackgroundResource(R.color.white);
        // Clickable, so touches land on the overlay and not on the content underneath it.
        mStateView.setClickable(true);
        mStateProgress = new ProgressBar(this);
        mStateText = new TextView(this);
        mStateText.setTextColor(getResources().getColor(R.color.black_2));
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mStateView.addView(mStateProgress, center);
        // The text gets a copy of the centred params because one params object is not shared
        // between two children.
        mStateView.addView(mStateText, new FrameLayout.LayoutParams(center));
        ViewGroup content = findViewById(android.R.id.content);
        // Below the title bar when the layout's root starts with one.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View title = content.findViewById(R.id.header);
        // Checked only when the overlay is built, so a header shown or hidden later does not
        // change the margin.
        if (title != null && title.getVisibility() == View.VISIBLE) {
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        }
        // Added last to the content frame, so it draws above the layout set in onCreate.
        content.addView(mStateView, params);
    }
}
