/*
 * Edit screen for one stock item, passed in through the intent extra "data". onCreate binds the
 * views, points the title bar's refresh action at delete and its left text at finish, then fills
 * the form from the item with setData. Changing the picture opens the picker, previews the chosen
 * file at once and uploads it; picUrl, shared with editGoods, changes only when the upload answer
 * arrives. Saving checks each field in order, sends the form with the item's id and the app token,
 * and closes on success; deleting first goes through a confirmation dialog.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.CommonBean;
import com.galmevex.bean.PicturesBean;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.network.UploadFileApi;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 商品编辑界面
 */
public class EditGoodsActivity extends BaseActivity {


    @Bind(R.id.vip_common_title_bar)
    CommonTitleBar vipCommonTitleBar;
    @Bind(R.id.upload_pic)
    ImageView uploadPic;
    @Bind(R.id.tv_change_pic)
    TextView tvChangePic;
    @Bind(R.id.goods_name)
    TextView goodsName;
    @Bind(R.id.et_goods_name)
    EditText etGoodsName;
    @Bind(R.id.stardand_name)
    TextView stardandName;
    @Bind(R.id.et_stardand_name)
    EditText etStardandName;
    @Bind(R.id.purchase_name)
    TextView purchaseName;
    @Bind(R.id.et_purchase_name)
    EditText etPurchaseName;
    @Bind(R.id.sale_name)
    TextView saleName;
    @Bind(R.id.et_big_name)
    EditText etBigName;
    @Bind(R.id.ll_big)
    LinearLayout llBig;
    @Bind(R.id.et_normal_name)
    EditText etNormalName;
    @Bind(R.id.ll_normal)
    LinearLayout llNormal;
    @Bind(R.id.et_small_name)
    EditText etSmallName;
    @Bind(R.id.ll_small)
    LinearLayout llSmall;
    @Bind(R.id.sum_name)
    TextView sumName;
    @Bind(R.id.et_sum_name)
    EditText etSumName;
    @Bind(R.id.company_name)
    TextView companyName;
    @Bind(R.id.tv_company_name)
    EditText tvCompanyName;
    @Bind(R.id.yujing)
    TextView yujing;
    @Bind(R.id.et_yujing_name)
    EditText etYujingName;
    @Bind(R.id.tv_edit_stock)
    TextView tvEditStock;
    @Bind(R.id.vip_store_activity)
    LinearLayout vipStoreActivity;

    /**
     * List handed to BaseUtils.selectPicture each time the change picture action runs.
     */
    private ArrayList<String> picList = new ArrayList<>();

    /**
     * Server URL of the goods image. setData seeds it from the item, and each successful upload
     * replaces it; editGoods refuses to save while it is empty.
     */
    private String picUrl;
    /**
     * Item being edited, read from the "data" extra; its id goes into both the save and the delete
     * request.
     */
    private StockListBean.DataBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods);
        // Binding has to come after setContentView and before the listeners below, which
        // dereference vipCommonTitleBar.
        ButterKnife.bind(this);
        vipCommonTitleBar.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        vipCommonTitleBar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When no extra was supplied bean is null, and setData returns early, leaving the form
        // blank.
        bean = (StockListBean.DataBean) getIntent().getSerializableExtra("data");
        setData();
    }
    @OnClick({R.id.tv_change_pic, R.id.tv_company_name, R.id.tv_edit_stock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_pic:
                // The picked image comes back through onActivityResult, which checks for
                // BaseUtils.REQUEST_PICTURE and RESULT_OK.
                BaseUtils.selectPicture(this, 1, picList);
                break;
            case R.id.tv_company_name:
                break;
            case R.id.tv_edit_stock:
               editGoods();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片的请求码
        if (requestCode == BaseUtils.REQUEST_PICTURE && resultCode == RESULT_OK) {
            // Only the first path is previewed, but the whole list is uploaded. The preview
            // updates before the upload finishes, so for a while the screen can show an image
            // whose URL is not yet in picUrl.
            final List<String> paths = BaseUtils.getImagePath(data);
            Glide.with(this).load(paths.get(0)).into(uploadPic);
            postPic(paths);
        }
    }

    /**
     * 修改商品
     */
    private void editGoods() {
        // All values are read as raw text before any check. The checks run top to bottom, so the
        // first empty field is the one reported; picUrl is checked first, so nothing is saved
        // while it is empty.
        String goodsName = etGoodsName.getText().toString();
        String stardand = etStardandName.getText().toString();
        String cost = etPurchaseName.getText().toString();
        String big = etBigName.getText().toString();
        String normal = etNormalName.getText().toString();
        String small = etSmallName.getText().toString();
        String count = etSumName.getText().toString();
        String company = tvCompanyName.getText().toString();
        String yujing = etYujingName.getText().toString();

        if (TextUtils.isEmpty(picUrl)) {
            ToastUtil.show("请上传商品图片");
            return;
        }
        if (TextUtils.isEmpty(goodsName)) {
            ToastUtil.show("请输入商品名称");
            return;
        }
        if (TextUtils.isEmpty(stardand)) {
            ToastUtil.show("请输入商品规格");
            return;
        }
        if (TextUtils.isEmpty(cost)) {
            ToastUtil.show("请输入商品进货价");
            return;
        }
        if (TextUtils.isEmpty(big)) {
            ToastUtil.show("请输入大客户销售价");
            return;
        }
        if (TextUtils.isEmpty(normal)) {
            ToastUtil.show("请输入中客户销售价");
            return;
        }
        if (TextUtils.isEmpty(small)) {
            ToastUtil.show("请输入小客户销售价");
            return;
        }
        if (TextUtils.isEmpty(count)) {
            ToastUtil.show("请输入商品数量");
            return;
        }
        // The unit is also rejected when it still holds the prompt text itself: a user who left
        // "请选择商品单位" in place gets the same toast as for an empty field.
        if (TextUtils.isEmpty(company) || company.equals("请选择商品单位")) {
            ToastUtil.show("请选择商品单位");
            return;
        }

        if (TextUtils.isEmpty(yujing)) {
            ToastUtil.show("请输入预警值");
            return;
        }
        double stock = Double.valueOf(count);
        double warn_stock = Double.valueOf(yujing);


        // Prices go out in small-to-big order: price_1 is the small customer price, price_2 the
        // middle one and price_3 the big one. This is the mirror of how setData fills the fields
        // back.
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getToken());
        map.put("goods_name", goodsName);
        map.put("goods_img", picUrl);
        map.put("cost_price", cost);
        map.put("price_1", small);
        map.put("price_2", normal);
        map.put("price_3", big);
        map.put("stock", count);
        map.put("warn_stock", yujing);
        map.put("unit", company);
        map.put("spec", stardand);
        // bean must be non-null here, because its id tells the server which item to overwrite.
        map.put("id",bean.getId());
        RetrofitClient.getInstance().createApi()
                .saveGoodsInfo(map)
                .compose(RxUtils.<CommonBean>io_main())
                .subscribe(new BaseObjObserver<CommonBean>(this, "修改中") {
                    @Override
                    protected void onHandleSuccess(CommonBean bean) {
                        ToastUtil.show("商品修改成功");
                        finish();
                    }
                });
    }

    /**
     * 删除商品
     */
    private void deleteGoods() {
        // Reached only after the user confirms in the dialog. It sends the token and the item id,
        // and the screen closes once the server answers successfully.
        RetrofitClient.getInstance().createApi()
                .deleteGoods(BaseApp.getToken(),bean.getId())
                .compose(RxUtils.<CommonBean>io_main())
                .subscribe(new BaseObjObserver<CommonBean>(this, "删除中") {
                    @Override
                    protected void onHandleSuccess(CommonBean bean) {
                        ToastUtil.show("删除成功");
                        finish();
                    }
                });
    }

    /**
     * 传进来的数据赋值
     */
    private void setData() {
        // With no item, the fields keep their layout defaults and picUrl stays null, so a later
        // save stops at the image check.
        if (bean==null){
            return;
        }
        // Seeding picUrl with the current image lets the item be saved without uploading a new
        // picture.
        picUrl = bean.getGoods_img();
        BaseUtils.glide(bean.getGoods_img(),uploadPic);
        etGoodsName.setText(bean.getGoods_name());
        etStardandName.setText(bean.getSpec());
        etPurchaseName.setText(bean.getCost_price());
        // The big, normal and small fields take price_3, price_2 and price_1, matching the keys
        // editGoods sends.
        etBigName.setText(bean.getPrice_3());
        etNormalName.setText(bean.getPrice_2());
        etSmallName.setText(bean.getPrice_1());
        // Concatenating with "" hands setText a String whatever the stock type is. An int would
        // instead be taken as a resource id.
        etSumName.setText(""+bean.getStock());
        etYujingName.setText(bean.getWarn_stock());
        tvCompanyName.setText(bean.getUnit());
    }

    /**
     * A progress dialog stays up while the listed files are uploaded together. Only the first URL
     * of the answer is kept.
     */
    private void postPic(List<String> paths) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("图片处理中");
        dialog.show();
        // The dialog is dismissed on both error and response. On error picUrl keeps its previous
        // value and a toast asks for a new upload.
        UploadFileApi.uploadImageArray(paths, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                showToastError("图片上传失败，请重新上传");
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                Log.e("gy", "上传图片的结果：" + response);
                // Gson maps the response into PicturesBean; picUrl then takes the url of its first
                // data entry, which is later sent as goods_img.
                PicturesBean picturesBean = new Gson().fromJson(response, PicturesBean.class);
                picUrl = picturesBean.getData().get(0).getUrl();
            }
        });
    }
    /**
     * Runs from the title bar's refresh action; nothing is deleted unless the user picks 确认.
     */
    private void delete() {
        //弹框是否确定删除这个商品
        new AlertView("温馨提示", "是否删除改商品", "取消", new String[]{"确认"},
                null, EditGoodsActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                //确认
                if (position == 0) {
                    deleteGoods();
                }
            }
        })
                .setCancelable(true)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                    }
                })
                .show();
    }
}
