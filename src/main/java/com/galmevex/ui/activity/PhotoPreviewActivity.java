/*
 * Shows a list of image URLs as a swipeable, auto-turning banner and can let the user delete
 * photos, handing the edited list back to the caller. start puts the URLs, the first index and the
 * delete flag into the intent; initUI reads them back, shows or hides the delete icon and builds
 * the pages through setBanner. onPageSelected keeps currentItem on the visible page, which the
 * delete dialog uses as the index to remove. The back icon, the back key and deleting the last
 * photo all leave through finishActivity, which sets the result.
 */
package com.galmevex.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.jaeger.library.StatusBarUtil;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.dialog.CommonAlertWithoutTitleDialog;
import com.galmevex.ui.holderview.PhotoViewHolderView;

import java.util.ArrayList;

public class PhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @Bind(R.id.back_img)
    ImageView back_img;
    @Bind(R.id.img_name)
    TextView img_name;
    @Bind(R.id.delete_photo)
    ImageView delete_photo;
    @Bind(R.id.convenient_banner)
    ConvenientBanner<String> convenientBanner;

    private ArrayList<String> mImgUrl;
    private int currentItem = 0;
    private boolean mIsDelete;
    private boolean isShowDelete;

    public static void start(Activity activity, ArrayList<String> picUrl, int position, boolean isShowDelete) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra("pics", picUrl);
        intent.putExtra("position",position);
        intent.putExtra("is_show_delete",isShowDelete);
        // The caller's onActivityResult receives this request code together with the result set in
        // finishActivity.
        activity.startActivityForResult(intent, 4118);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.photo_gallery_activity;
    }

    @Override
    protected void initUI() {
        mImgUrl = getIntent().getStringArrayListExtra("pics");
        // Missing extras fall back to page 0 and a hidden delete icon; the URL list itself has no
        // fallback.
        currentItem = getIntent().getIntExtra("position", 0);
        isShowDelete = getIntent().getBooleanExtra("is_show_delete",false);
        initView();
        delete_photo.setOnClickListener(this);
        back_img.setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    private void initView() {
        delete_photo.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        setBanner();
    }

    private void setBanner() {
        // Replaces the banner's pages with the current mImgUrl, turns pages every 3000 ms and then
        // jumps to currentItem, so calling it again after a delete shows the shortened list.
        convenientBanner.setPages(new CBViewHolderCreator<PhotoViewHolderView>() {
            @Override
            public PhotoViewHolderView createHolder() {
                return new PhotoViewHolderView();
            }
        }, mImgUrl)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnPageChangeListener(this).startTurning(3000)
                .setcurrentitem(currentItem);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tracking the selected page here is what lets a delete remove the photo on screen rather
        // than the one first opened.
        currentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finishActivity();
                break;
            case R.id.delete_photo:
                new CommonAlertWithoutTitleDialog.Builder(this)
                        .setContent("确定要删除照片吗？")
                        .setNegativeButton(null)
                        .setPositiveButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // List.remove(int) removes by position; for example, with three
                                // URLs and page 1 showing, the middle URL goes, two remain and the
                                // banner is rebuilt starting at page 0.
                                mImgUrl.remove(currentItem);
                                // Marks the list as changed so finishActivity returns it with
                                // RESULT_OK.
                                mIsDelete = true;
                                if (mImgUrl.size() > 0) {
                                    currentItem = 0;
                                    setBanner();
                                } else {
                                    finishActivity();
                                }
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();

                break;
        }
    }

    private void finishActivity() {
        if (mIsDelete) {
            // Only a changed list is sent back, under the same "pics" key that start used; with no
            // delete the caller gets RESULT_CANCELED and no data.
            setResult(Activity.RESULT_OK, new Intent().putExtra("pics", mImgUrl));
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN press is handled, and it is consumed so the default back handling
        // does not run in place of finishActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
