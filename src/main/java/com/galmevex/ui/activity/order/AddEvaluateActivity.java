/*
 * Lets the buyer rate an order, add a follow-up review, or read an existing review without
 * changing it; initUI picks the mode from the is_view and is_append extras. In review mode each
 * distinct order good gets a row from AddEvaluateAdapter, and picked photos are added to the
 * selected row's model. Submitting first uploads each row's images, stores the returned paths on
 * that row's model, and only after the last upload posts the review with the three shop ratings.
 * View mode instead loads the order's comments and shows them through ViewEvaluateAdapter, with
 * the rating bars set to display only.
 */
package com.galmevex.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.evaluate.EvaluateItem;
import com.galmevex.bean.order.AddEvaModel;
import com.galmevex.bean.order.Order;
import com.galmevex.bean.order.OrderGoods;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.event.UIEvent;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.network.UploadFileApi;
import com.galmevex.ui.adapter.AddEvaluateAdapter;
import com.galmevex.ui.adapter.ViewEvaluateAdapter;
import com.galmevex.util.BaseUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单评价、追加评价、查看评价详情
 * is_view = false 为正常评价
 * is_view = true 为查看评价信息（只可查看不可修改）
 */
public class AddEvaluateActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {
    /**
     * The order passed in the intent; its id goes with every request, and its goods fill the
     * review rows.
     */
    private Order mOrder;
    /**
     * True only when the activity is opened through starter with is_view_comm true; the start
     * overloads never set this extra, so it falls back to false.
     */
    private boolean is_view;
    private boolean is_append;//是否追加评价
    private List<EvaluateItem> mEvaluateItems;
    /**
     * Created only in fullEvaGoodsData, so it exists only in the review modes; its models are what
     * get uploaded and submitted.
     */
    private AddEvaluateAdapter mBuyerEvaAdapter;
    //尚未完成的图片上传数
    private int mPendingUploads;
    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.goods_container)
    LinearLayout mGoodsContainer;
    @Bind(R.id.shop_review_container)
    LinearLayout mShopReviewContainer;
    @Bind(R.id.describe_mark)
    RatingBar mDescribeMark;
    @Bind(R.id.send_speed)
    RatingBar mSendSpeed;
    @Bind(R.id.service_attitude)
    RatingBar mServiceAttitude;
    @Bind(R.id.next_step_btn)
    Button mNextStepBtn;

    public static void start(Activity context, Order order) {
        // The short form opens a first review, with is_append false.
        start(context, order, false);
    }

    /**
     * 首次评价参数为false  追加评价参数为true
     *
     * @param context      上下文
     * @param order        订单信息
     * @param is_append    是否是再次评价
     */
    public static void start(Activity context, Order order, boolean is_append) {
        Intent intent = new Intent(context, AddEvaluateActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("is_append", is_append);
        context.startActivity(intent);
    }


    /**
     * @param context      上下文
     * @param order        订单信息
     * @param is_view_comm 是否查看评价
     */
    public static void starter(Activity context, Order order, boolean is_view_comm) {
        // Unlike start, this sets only is_view, so is_append reads as false in initUI.
        Intent intent = new Intent(context, AddEvaluateActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("is_view", is_view_comm);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_evaluate_activity;
    }

    @Override
    protected void initUI() {
        // The extras are read before any UI decision, because every branch below and initRatingBar
        // depend on them.
        mOrder = getIntent().getParcelableExtra("order");
        is_view = getIntent().getBooleanExtra("is_view", false);
        is_append = getIntent().getBooleanExtra("is_append", false);
        mTitle.setLeftTextClickListener(this);
        mTitle.setRefreshText("");
        mTitle.setRefreshTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        // The title bar's right-hand action submits the same way as the bottom button.
        mTitle.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitOrderEva();
            }
        });
        //等于true的时候做查看评价详情操作
        if (is_view) {
            mTitle.setTitleText("评价详情");
            mNextStepBtn.setVisibility(View.GONE);
            getCommentByOrderId();
        } else {
            if (is_append) {
                mTitle.setTitleText("追加评价");
                mNextStepBtn.setText("发表追评");
                // A follow-up review hides the shop rating block, and commitRequest sends no
                // scores for it.
                mShopReviewContainer.setVisibility(View.GONE);
            } else {
                mTitle.setTitleText(getString(R.string.evaluate_publish));
                mNextStepBtn.setText("发表评价");
            }
            showContent();
            fullEvaGoodsData();
        }
        // Runs in every mode after the branch, because it relies on is_view already being set.
        initRatingBar();
    }

    private void getCommentByOrderId() {
        ApiClient.getEvaluateApi().getOrderComment(ApiClient.toMap(
                new String[][]{
                        {"token", getToken()},
                        {"order_id", mOrder.getId() + ""}
                }), new ApiCallback<Page<EvaluateItem>>() {
            @Override
            public void onApiSuccess(final Page<EvaluateItem> result) {
                mEvaluateItems = result.getData();
                // A null or empty list shows the no-review message instead of any rows.
                if (mEvaluateItems == null || mEvaluateItems.size() <= 0) {
                    showErrorView("暂无评价信息");
                } else {
                    showOrderReview();
                }
            }
        });
    }

    private void showOrderReview() {
        // The shop scores come from the first item only; Float.parseFloat throws on score text
        // that is not a number.
        EvaluateItem servicesItem = mEvaluateItems.get(0);

        mDescribeMark.setRating(Float.parseFloat(servicesItem.getDesc_score()));
        mSendSpeed.setRating(Float.parseFloat(servicesItem.getLogistics_score()));
        mServiceAttitude.setRating(Float.parseFloat(servicesItem.getService_score()));

        mGoodsContainer.removeAllViews();
        ViewEvaluateAdapter adapter = new ViewEvaluateAdapter(this, mEvaluateItems);
        for (int i = 0; i < mEvaluateItems.size(); i++) {
            // Each row is built by getView with no convertView or parent and added straight to the
            // LinearLayout, so every row stays as its own view.
            mGoodsContainer.addView(adapter.getView(i, null, null));
        }
    }

    private void initRatingBar() {
        //查看评价详情 不调用setOnRatingBarChangeListener
        if (is_view) {
            // Indicator mode makes the bars display-only, so no change listener is attached.
            mDescribeMark.setIsIndicator(true);
            mSendSpeed.setIsIndicator(true);
            mServiceAttitude.setIsIndicator(true);
        } else {
            // One listener serves all three bars, and onRatingChanged tells them apart by id.
            mDescribeMark.setOnRatingBarChangeListener(this);
            mSendSpeed.setOnRatingBarChangeListener(this);
            mServiceAttitude.setOnRatingBarChangeListener(this);
        }
    }

    private void fullEvaGoodsData() {
        List<OrderGoods> orderGoodsList = mOrder.getOrder_goods();
        Map<String, OrderGoods> orderGoodsMap = new HashMap<>();
        for (int i = 0; i < orderGoodsList.size(); i++) {
            // The map is keyed by goods id, so order lines that share a goods id collapse to the
            // last one: lines A, B, A give two rows. The row order then follows HashMap iteration,
            // not the order's list.
            orderGoodsMap.put(orderGoodsList.get(i).getGoods_id(), orderGoodsList.get(i));
        }
        List<OrderGoods> goods = new ArrayList<>(orderGoodsMap.values());
        mBuyerEvaAdapter = new AddEvaluateAdapter(this, goods, is_append);
        mGoodsContainer.removeAllViews();
        for (int i = 0; i < goods.size(); i++) {
            mGoodsContainer.addView(mBuyerEvaAdapter.getView(i, null, null));
        }
    }

    /***
     * 选择相册or照相之后的回调
     *
     * @param pathList  图片路径
     */
    public void onActivityResult(List<String> pathList) {
        // The picked paths are added to the model at the adapter's selected position. Each
        // existing row is then passed back as convertView, so the new images show without
        // rebuilding the container.
        mBuyerEvaAdapter.getAddEvaModels().get(mBuyerEvaAdapter.getSelectPosition()).getImagePath().addAll(pathList);
        for (int i = 0; i < mGoodsContainer.getChildCount(); i++) {
            mBuyerEvaAdapter.getView(i, mGoodsContainer.getChildAt(i), null);
        }
    }

    @OnClick(R.id.next_step_btn)
    public void onViewClicked() {
        commitOrderEva();
    }


    private void commitOrderEva() {
        showProgress();
        final List<AddEvaModel> addEvaModels = mBuyerEvaAdapter.getAddEvaModels();
        boolean isEmpty = true;
        // Every row with images is counted before any upload starts, so the counter holds the full
        // total. For example, three rows with two of them holding photos gives 2, and
        // commitRequest runs only when the second successful response brings it to 0.
        mPendingUploads = 0;
        for (AddEvaModel model : addEvaModels) {
            if (model.getImagePath().size() > 0) {
                mPendingUploads++;
            }
        }
        for (int i = 0; i < addEvaModels.size(); i++) {
            final AddEvaModel addEvaModel = addEvaModels.get(i);
            if (addEvaModel.getImagePath().size() > 0) {
                isEmpty = false;
                uploadFile(addEvaModel);
            }
        }
        // With no images nothing would ever decrement the counter, so the review is sent directly.
        if (isEmpty) {
            commitRequest();
        }
    }

    private void uploadFile(final AddEvaModel addEvaModel) {
        UploadFileApi.uploadImage(addEvaModel.getImagePath(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The counter stays above zero, so nothing is submitted; the form is shown again.
                showContent();
                showToastError("图片上传失败，请重新上传");
            }

            @Override
            public void onResponse(String response, int id) {
                List<String> paths = UploadFileApi.getUploadResponse(response);
                // The uploaded paths are stored on this row's model, formatted by ApiClient, so
                // they go into the JSON array that commitRequest sends.
                addEvaModel.setPic(ApiClient.formatListParams(paths));
                mPendingUploads--;
                if (mPendingUploads == 0) {
                    //全部图片上传完成后提交发布评价
                    commitRequest();
                }
            }
        });
    }


    private void commitRequest() {
        // A first review sends the three bar ratings as strings together with the rows; a
        // follow-up review sends only the rows.
        if (!is_append) {
            //首次评价
            ApiClient.getEvaluateApi().addComment(
                    getToken(),
                    mOrder.getId() + "",
                    mDescribeMark.getRating() + "",
                    mSendSpeed.getRating() + "",
                    mServiceAttitude.getRating() + "",
                    ApiClient.toJsonArray(mBuyerEvaAdapter.getAddEvaModels()),
                    new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void result) {
                            showToastSuccess("评价成功");
                            // Posted as a sticky event with code 2451, so a subscriber that
                            // registers after this activity finishes still receives it.
                            EventBus.getDefault().postSticky(new UIEvent(2451));
                            finish();
                        }

                        @Override
                        public void onAnyError() {
                            // On failure the progress view gives way to the form again, with the
                            // ratings and rows kept, so the user can retry.
                            showContent();
                        }
                    });
        } else {
            //追加评价
            ApiClient.getEvaluateApi().appendComment(
                    getToken(),
                    mOrder.getId() + "",
                    ApiClient.toJsonArray(mBuyerEvaAdapter.getAddEvaModels()),
                    new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void result) {
                            showToastSuccess("追评成功");
                            EventBus.getDefault().postSticky(new UIEvent(2451));
                            finish();
                        }

                        @Override
                        public void onAnyError() {
                            showContent();
                        }
                    });
        }
    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Each case writes the reported rating back to the bar that changed; commitRequest later
        // reads the scores from the bars themselves.
        switch (ratingBar.getId()) {
            case R.id.describe_mark:
                mDescribeMark.setRating(rating);
                break;
            case R.id.send_speed:
                mSendSpeed.setRating(rating);
                break;
            case R.id.service_attitude:
                mServiceAttitude.setRating(rating);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picture request is forwarded; BaseUtils takes the image paths from the
        // result intent.
        if (resultCode == RESULT_OK && requestCode == BaseUtils.REQUEST_PICTURE)
            onActivityResult(BaseUtils.getImagePath(data));
    }
}
