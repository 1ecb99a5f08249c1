/*
 * Runs the screen where a user applies to certify a store and submits the application to the
 * server. initData loads any existing shop and prefills or locks the form according to its status.
 * Address and store type come back from other screens through onActivityResult. The two ID card
 * photos are picked, previewed and uploaded, and their returned URLs are kept. On submit,
 * checkParameter reads and validates the form, the shop name is checked on the server, and
 * createShop sends everything. selectPotion is shared by the picker, the preview and the upload
 * callback, and tells them which photo slot is being filled.
 */
package com.galmevex.ui.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.event.UIEvent;
import com.galmevex.model.AreaInfo;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.network.UploadFileApi;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.PopUtil;
import com.galmevex.util.PrefereUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the click listener for the title's left text, the address row, the type row and the
 * submit button, and tells them apart by view id in onClick.
 */
public class StoreCertifyActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.titlebar)
    CommonTitleBar title;

    public static void start(Context context) {
        Intent intent = new Intent(context, StoreCertifyActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.phone_num_text)
    TextView phone_num_text;
    @Bind(R.id.contact_text)
    EditText contact_text;
    @Bind(R.id.store_name_text)
    EditText store_name_text;
    @Bind(R.id.store_address_container)
    RelativeLayout store_address_container;
    @Bind(R.id.store_address_text)
    TextView store_address_text;
    @Bind(R.id.store_type_container)
    RelativeLayout store_type_container;
    @Bind(R.id.store_type_text)
    TextView store_type_text;
    @Bind(R.id.next_step_btn)
    Button next_step_btn;
    @Bind(R.id.cardBankCon)
    RelativeLayout cardBankCon;
    @Bind(R.id.cardBankImg)
    ImageView cardBankImg;
    @Bind(R.id.cardFrontCon)
    RelativeLayout cardFrontCon;
    @Bind(R.id.cardFrontImg)
    ImageView cardFrontImg;
    /**
     * 0 身份证正面  1  身份证反面
     */
    int selectPotion = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.store_certify_activity_layout;
    }

    @Override
    protected void initUI() {
        initEvent();
    }

    /**
     * Wires the click handlers. Each ID card container first records its slot in selectPotion and
     * then opens the picker for a single image. This is how the later result and upload know
     * whether the picture is the front or the back.
     */
    private void initEvent() {
        title.setRightStyleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopUtil.showPopupMsg(StoreCertifyActivity.this, findViewById(R.id.setting_img));
            }
        });
        title.setLeftTextClickListener(this);
        store_address_container.setOnClickListener(this);
        store_type_container.setOnClickListener(this);
        next_step_btn.setOnClickListener(this);
        cardBankCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPotion = 1;
                BaseUtils.selectPicture(StoreCertifyActivity.this, 1, false);
            }
        });
        cardFrontCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPotion = 0;
                BaseUtils.selectPicture(StoreCertifyActivity.this, 1, false);
            }
        });
    }


    /**
     * The four strings below are filled by checkParameter from the form just before submitting.
     * createShop sends contact, storename and storetype.
     */
    private String storename;
    private String storeaddress;
    private String contact;
    private String storetype;
    /**
     * Server URLs of the two ID card images. initView sets them from an existing shop, and
     * uploadPic replaces them after a successful upload. checkParameter requires both to be
     * non-empty.
     */
    String cardFrontImgUrl;
    String cardBankImgUrl;


    /**
     * The three checks are independent of each other. A single result can update the type, the
     * address or a photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The store type result is recognized by its result code 2000 alone. onClick starts that
        // screen with request code 200, which is not checked here.
        if (resultCode == 2000) {
            store_type_text.setText(data.getStringExtra("currentType"));
        }
        // 4101 is the request code that onClick passes to ModifyStoreAddressActivity. The shown
        // address is the area text joined directly to the detail text.
        if (resultCode == RESULT_OK && requestCode == 4101) {
            adressArea = data.getStringExtra("adressArea");
            adressDetails = data.getStringExtra("adressDetail");
            areaInfo = (AreaInfo) data.getSerializableExtra("bundle");
            store_address_text.setText(adressArea + adressDetails);
        }
        // && binds tighter than ||. Either a gallery pick or a camera shot that ended with
        // RESULT_OK is accepted.
        if (requestCode == BaseUtils.REQUEST_PICTURE && resultCode == RESULT_OK || requestCode == BaseUtils.REQUEST_CAMERA && resultCode == RESULT_OK) {
            // Only the first returned path is used, which matches the picker being opened for one
            // image.
            List<String> images = BaseUtils.getImagePath(data);
            // The preview is decoded from the local file straight away. The URL field for that
            // slot keeps its earlier value until the upload response arrives.
            if (selectPotion == 0) {
                cardFrontImg.setImageBitmap(BitmapFactory.decodeFile(images.get(0)));
            } else if (selectPotion == 1) {
                cardBankImg.setImageBitmap(BitmapFactory.decodeFile(images.get(0)));
            }
            // The dialog shown here is dismissed by both upload callbacks, on success and on
            // failure.
            getProgressDialog().show();
            uploadPic(new File(images.get(0)));
        }
    }

    /**
     * Uploads one image. The response decides its slot from selectPotion as it is when the
     * response arrives, not when the upload started.
     */
    private void uploadPic(File file) {
        UploadFileApi.uploadImage(file, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                showToastError("上传失败");
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                List<String> list = UploadFileApi.getUploadResponse(response);
                // An empty result list counts as a failure. The previous URL for the slot stays in
                // place.
                if (list.size() == 0) {
                    showToastError("上传失败");
                    return;
                }
                if (selectPotion == 0) {
                    cardFrontImgUrl = list.get(0);
                } else if (selectPotion == 1) {
                    cardBankImgUrl = list.get(0);
                }
            }

        });
    }


    /**
     * Values of the existing shop. province, city and area are overwritten in submitData when a
     * new address was picked.
     */
    private int shop_status;
    private String mobile;
    private int province;
    private int city;
    private int area;

    /**
     * Fetches the user's shop with the session token. An OK result fills the form. Code 500 only
     * shows the last phone number saved in preferences. Any other code shows the server message. A
     * network failure replaces the content with an error view.
     */
    @Override
    protected void initData() {
        ApiClient.getShopApi().getMyShop(getToken(), new Callback<Result<ShopInfo>>() {
            @Override
            public void success(Result<ShopInfo> shopInfoResult, Response response) {
                if (shopInfoResult.isOk()) {
                    initView(shopInfoResult.getData());
                } else if (shopInfoResult.getCode() == 500) {
                    mobile = PrefereUtils.getInstance().getLastPhone();
                    phone_num_text.setText(mobile);
                } else {
                    showToastError(shopInfoResult.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showErrorView("网络连接失败");
            }
        });
    }


    /**
     * Copies the shop's status, phone, area ids and ID card URLs into fields, and loads both
     * images from their URLs. It then acts on the status. -1 (under review) fills the form and
     * disables every input and the button. 0 (rejected) fills the form but leaves it editable for
     * a new application. -2 switches to the saved phone number. Any other status shows only the
     * phone and the images.
     */
    private void initView(ShopInfo data) {
        shop_status = data.getStatus();
        mobile = data.getMobile();
        province = data.getProvince();
        city = data.getCity();
        area = data.getArea();
        cardFrontImgUrl = data.getIdcard_pic1();
        cardBankImgUrl = data.getIdcard_pic2();
        BaseUtils.glide(cardFrontImgUrl, cardFrontImg);
        BaseUtils.glide(cardBankImgUrl, cardBankImg);
        phone_num_text.setText(mobile);
        if (shop_status == -1) {/** 审核中*/
            contact_text.setEnabled(false);
            store_name_text.setEnabled(false);
            store_type_container.setClickable(false);
            store_address_container.setClickable(false);
            next_step_btn.setEnabled(false);
            cardFrontCon.setEnabled(false);
            cardBankCon.setEnabled(false);
            contact_text.setText(data.getContact());
            store_name_text.setText(data.getShop_name());
            store_type_text.setText(data.getShop_type());
            // The address is shown as province, city, area and detail text joined without
            // separators.
            store_address_text.setText(data.getProvince_text() + data.getCity_text() + data.getArea_text() + data.getAddress());
            next_step_btn.setText("正在审核中");
        } else if (shop_status == 0) {/**审核失败*/
            next_step_btn.setText("重新申请");
            // Only the detail part is kept. This lets the address screen open with it, while
            // adressArea stays null.
            adressDetails = data.getAddress();
            contact_text.setText(data.getContact());
            store_name_text.setText(data.getShop_name());
            store_type_text.setText(data.getShop_type());
            store_address_text.setText(data.getProvince_text() + data.getCity_text() + data.getArea_text() + data.getAddress());
        } else if (shop_status == -2) {
            mobile = PrefereUtils.getInstance().getLastPhone();
            phone_num_text.setText(mobile);
        }
    }


    /**
     * super.onClick runs first for every click, including the title's left text, whose id matches
     * none of the cases here.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.store_address_container: {
                // The current area and detail go along as the starting values. The request code
                // 4101 is what onActivityResult checks for.
                ModifyStoreAddressActivity.start(this, adressArea, adressDetails, 4101);
                break;
            }
            case R.id.store_type_container: {
                Intent intent = new Intent(StoreCertifyActivity.this, StoreTypeActivity.class);
                startActivityForResult(intent, 200);
                break;
            }
            case R.id.next_step_btn: {
                submitData();
                break;
            }
        }
    }

    /**
     * Null until an address result arrives, but for adressDetails, which a failed application
     * prefills; the current values are handed back to ModifyStoreAddressActivity as its starting
     * point.
     */
    private String adressArea;
    private String adressDetails;
    /**
     * Set only by an address result. While it is null, the province, city and area from the loaded
     * shop are sent unchanged.
     */
    private AreaInfo areaInfo;

    /**
     * The order is validate, then settle the area ids, then check the name on the server, and only
     * if the name passes create the shop. For example, a rejected shop resubmitted without picking
     * a new address sends back its loaded province, city and area ids and its old detail.
     */
    private void submitData() {
        if (checkParameter()) {
            if (areaInfo != null) {
                province = areaInfo.getProvince();
                city = areaInfo.getCity();
                area = areaInfo.getArea();
            }
            showProgress();
            // The name check sends two pairs, the token and the trimmed store name.
            ApiClient.getShopApi().checkShopName(ApiClient.toMap(new String[][]{
                            {"token", getToken()},
                            {"shop_name", storename},
                    }),
                    new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void aVoid) {
                            createShop();
                        }

                        @Override
                        public void onAnyError() {
                            // Any error in the name check only restores the content view.
                            // createShop is not called.
                            showContent();
                        }
                    });

        }
    }

    /**
     * Sends the application; without a newly picked address the position is left out.
     */
    private void createShop() {
        ApiClient.getUserApi().createshop(getToken(), contact, mobile, storename, province, city, area,
                adressDetails, areaInfo == null ? null : areaInfo.getLongitude(), areaInfo == null ? null : areaInfo.getLatitude(),
                storetype, cardFrontImgUrl, cardBankImgUrl,
                new Callback<Result<Void>>() {
                    @Override
                    public void success(Result<Void> voidResult, Response response) {
                        if (voidResult.isOk()) {
                            // A sticky post stays in the event bus, so a subscriber that registers
                            // later still receives this UIEvent.
                            EventBus.getDefault().postSticky(new UIEvent(1365));
                            startActivity(new Intent(StoreCertifyActivity.this, StoreCertifySuccessActivity.class));
                            // Finishing removes the form from the back stack, so Back from the
                            // success screen does not return to it.
                            finish();
                        } else {
                            // On a server error the content view comes back so the user can
                            // correct the form and submit again.
                            showContent();
                            showToastError(voidResult.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showContent();
                        showToastError("网络连接失败");
                    }
                });
    }

    /**
     * Reads and trims each input into its field and checks the inputs in order: contact, name,
     * address, type, front image and back image. It stops at the first empty one with a toast. For
     * example, a contact of "  " trims to "" and returns false before the name is read. The image
     * checks look at the stored URLs, not at the previews.
     */
    private boolean checkParameter() {
        contact = contact_text.getText().toString().trim();
        if (contact == null || contact.equals("")) {
            showToastError("联系人不能为空");
            return false;
        }
        storename = store_name_text.getText().toString().trim();
        if (storename == null || storename.equals("")) {
            showToastError("公司名称不能为空");
            return false;
        }
        storeaddress = store_address_text.getText().toString().trim();
        if (storeaddress == null || storeaddress.equals("")) {
            showToastError("地址不能为空");
            return false;
        }
        storetype = store_type_text.getText().toString().trim();
        if (storetype == null || storetype.equals("")) {
            showToastError("门店类型不能为空");
            return false;
        }
        if (cardFrontImgUrl == null || cardFrontImgUrl.equals("")) {
            showToastError("请上传身份证正面");
            return false;
        }
        if (cardBankImgUrl == null || cardBankImgUrl.equals("")) {
            showToastError("请上传身份证反面");
            return false;
        }
        return true;
    }
}
