/*
 * Collects a new goods entry and posts it to the server's addGoods call: a picture, name, spec,
 * cost price, three sale prices, stock, unit and a warn_stock value. initData fetches the unit
 * names into unitList, and tapping the unit field opens a picker over that list, which writes the
 * chosen name back into the field. Picking an image shows it in the image button and uploads it at
 * once, keeping the parsed upload result in picturesBean. The title bar's refresh action runs
 * addGoods, which sends nothing until an upload result and every field are present, and closes the
 * screen after a successful add.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jock.pickerview.view.OptionsPickerView;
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
import com.galmevex.ui.activity.topic.bean.GoodsUnitBean;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 商品入库
 */

public class StorageActivity extends BaseActivity {

    @Bind(R.id.vip_common_title_bar)
    CommonTitleBar vip_common_title_bar;
    @Bind(R.id.upload_pic)
    ImageButton upload_pic;
    @Bind(R.id.tv_company_name)
    EditText tv_company_name;
    @Bind(R.id.vip_store_activity)
    LinearLayout rootview;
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
    @Bind(R.id.yujing)
    TextView yujing;
    @Bind(R.id.et_yujing_name)
    EditText etYujingName;
    private ArrayList<String> picList;

    /**
     * Parsed response of the latest successful upload. It stays null until an upload succeeds, and
     * addGoods sends the url of its first entry.
     */
    private PicturesBean picturesBean;

    /**
     * Created on first use by showUnitView and reused afterwards.
     */
    private OptionsPickerView unitPickView;
    /**
     * Unit names from the server. The list starts empty in initUI and getUnit replaces it whole,
     * so the picker cannot open until that request has filled it.
     */
    private ArrayList<String> unitList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storage;
    }

    @Override
    protected void initUI() {
        picList = new ArrayList<>();
        unitList = new ArrayList<>();

        // The unit field and the upload button route to this activity's onClick. The title bar's
        // refresh action acts as the submit button and goes straight to addGoods.
        tv_company_name.setOnClickListener(this);
        vip_common_title_bar.setLeftTextClickListener(this);
        vip_common_title_bar.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGoods();
            }
        });
        upload_pic.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getUnit();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_company_name:
                // An empty unitList means getUnit has not filled it, so the tap is ignored instead
                // of opening an empty picker.
                if (unitList.size() == 0)
                    return;
                showUnitView();
                break;
            case R.id.upload_pic:
                //选择图片
                BaseUtils.selectPicture(this,1, 1, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picture pick with RESULT_OK is handled. A cancelled pick keeps the previous image
        // and upload result.
        if (requestCode == BaseUtils.REQUEST_PICTURE && resultCode == RESULT_OK) {
            List<String> list = BaseUtils.getImagePath(data);
            // Only the first picked path is previewed, while the whole list is uploaded. addGoods
            // later uses only the first uploaded url.
            Glide.with(StorageActivity.this).load(list.get(0)).into(upload_pic);
            //上传图片到服务器
            postPic(list);
        }
    }

    /**
     * Reads every input, checks them in the order below and stops at the first gap with a toast,
     * so each tap reports one missing field. For example, with a picture uploaded and both the
     * name and the spec empty, only '请输入商品名称' is shown.
     */
    private void addGoods(){
        String goodsNameStr = etGoodsName.getText().toString();
        String stardandNameStr = etStardandName.getText().toString();
        String purchaseNameStr = etPurchaseName.getText().toString();
        String bigNameStr = etBigName.getText().toString();
        String normalNameStr = etNormalName.getText().toString();
        String smallNameStr = etSmallName.getText().toString();
        String goodsNumStr = etSumName.getText().toString();
        String companyStr = tv_company_name.getText().toString();
        String yujingStr = etYujingName.getText().toString();

        // An upload result whose data list is empty counts as no picture, the same as no upload at
        // all.
        if(picturesBean==null||picturesBean.getData().size()==0){
            ToastUtil.show("请上传商品图片");
            return;
        }

        if(TextUtils.isEmpty(goodsNameStr)){
            ToastUtil.show("请输入商品名称");
            return;
        }
        if(TextUtils.isEmpty(stardandNameStr)){
            ToastUtil.show("请输入商品规格");
            return;
        }
        if(TextUtils.isEmpty(purchaseNameStr)){
            ToastUtil.show("请输入商品进货价");
            return;
        }
        if(TextUtils.isEmpty(bigNameStr)){
            ToastUtil.show("请输入大客户销售价");
            return;
        }
        if(TextUtils.isEmpty(normalNameStr)){
            ToastUtil.show("请输入中客户销售价");
            return;
        }
        if(TextUtils.isEmpty(smallNameStr)){
            ToastUtil.show("请输入小客户销售价");
            return;
        }
        if(TextUtils.isEmpty(goodsNumStr)){
            ToastUtil.show("请输入商品数量");
            return;
        }

        // The exact text '请选择商品单位' counts as no unit chosen, just like an empty field.
        if(TextUtils.isEmpty(companyStr)||companyStr.equals("请选择商品单位")){
            ToastUtil.show("请选择商品单位");
            return;
        }

        if(TextUtils.isEmpty(yujingStr)){
            ToastUtil.show("请输入预警值");
            return;
        }

        Double goodsNum = Double.valueOf(goodsNumStr);
        Double yujingNum = Double.valueOf(yujingStr);

        // Values are sent as the typed strings. The small price goes to price_1, normal to price_2
        // and big to price_3, which is the reverse of their order on screen.
        Map<String,Object> param = new HashMap<>();
        param.put("token", BaseApp.getToken());
        param.put("goods_name", goodsNameStr);
        param.put("goods_img", picturesBean.getData().get(0).getUrl());
        param.put("cost_price", purchaseNameStr);     //商品进货价
        param.put("price_1", smallNameStr);            //小零售价
        param.put("price_2", normalNameStr);        //中零售价
        param.put("price_3", bigNameStr);          //大零售价
        param.put("stock", goodsNumStr);            //库存
        param.put("warn_stock", yujingStr);    //商品预警值
        param.put("unit", companyStr);      //商品单位
        param.put("spec", stardandNameStr);                //规格

        // Only the success handler is overridden here. It is the sole path in this method that
        // shows the success toast and finishes the screen.
        RetrofitClient.getInstance().createApi().addGoods(param)
                .compose(RxUtils.<CommonBean>io_main())
                .subscribe(new BaseObjObserver<CommonBean>(this, "添加中") {
                    @Override
                    protected void onHandleSuccess(CommonBean commonBean) {
                        ToastUtil.show("商品添加成功");
                        finish();
                    }
                });
    }

    /**
     * Shows a progress dialog while the upload runs, and both callbacks dismiss it. A success
     * replaces picturesBean with the parsed response, while an error keeps the previous result.
     */
    private void postPic(List<String> picPathList) {
        final ProgressDialog dialog=new ProgressDialog(this);
        dialog.setMessage("图片处理中");
        UploadFileApi.uploadImageArray(picPathList, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                showToastError("图片上传失败，请重新上传");
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                Log.e("gy", "上传图片的结果：" + response);
                // Each successful upload overwrites the earlier one, so a second pick replaces the
                // picture that addGoods sends.
                picturesBean = new Gson().fromJson(response, PicturesBean.class);

            }
        });
        dialog.show();
    }

    /**
     * Fetches the unit names with the saved token. On success the result replaces unitList, which
     * onClick checks before showing the picker.
     */
    private void getUnit() {
        RetrofitClient.getInstance().createApi().goodsUnit(BaseApp.getToken())
                .compose(RxUtils.<GoodsUnitBean>io_main())
                .subscribe(new BaseObjObserver<GoodsUnitBean>(this, "请稍后") {
                    @Override
                    protected void onHandleSuccess(GoodsUnitBean unitListBean) {
                        unitList = (ArrayList<String>) unitListBean.getGoods_unit();
                    }
                });
    }

    /**
     * The select listener is set again on every show, and setPicker gets the current unitList. A
     * list replaced by getUnit is therefore the one offered the next time the picker opens.
     */
    private void showUnitView() {
        if (unitPickView == null) {
            unitPickView = new OptionsPickerView(this);
        }
        // 选中后显示所选单位
        unitPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(Integer options1, Integer option2, Integer options3) {
                // options1 indexes the same unitList given to setPicker. For example, picking the
                // second row writes unitList.get(1) into the unit field, and addGoods then sends
                // it as unit.
                tv_company_name.setText(unitList.get(options1));
            }
        });
        // 商品单位
        unitPickView.setPicker(unitList);//一级选择器
        // 设置是否循环滚动
        unitPickView.setCyclic(false);
        // 弹出选择器
        unitPickView.show();
    }
}
