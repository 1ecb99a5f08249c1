/*
 * Shows an order confirmation form for three entry routes: one shop's goods from a detail page,
 * several shops from the cart, or a group-buy (union) item with a pay type. The route is chosen by
 * the extras that the three start overloads put on the intent. initUI reads the extras, adds the
 * address header and renders either a per-shop ListView or a single union block. initData then
 * fetches one service fee per shop and the user's address list, and totals are recomputed from the
 * shared mSpecPriceModelLists whenever a fee, coupon or points choice changes. onViewClicked
 * requires an address and then sends the order request for the route, and on success it opens
 * OrderPayActivity and finishes.
 */
package com.galmevex.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.coupon.CouponInfo;
import com.galmevex.bean.goods.SpecPriceModel;
import com.galmevex.bean.goods.SpecPriceModelList;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.bean.order.AddOrderQuick;
import com.galmevex.bean.user.AddressInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.PayItemType;
import com.galmevex.enumerate.UnionPayType;
import com.galmevex.event.UIEvent;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.mine.AddressListActivity;
import com.galmevex.ui.activity.mine.store.MineCouponActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.LogKw;
import com.galmevex.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderConfirmActivity extends BaseActivity {

	@Bind(R.id.title)
	CommonTitleBar mTitle;
	@Bind(com.ralmelor.R.id.list_view)
	ListView mListView;
	@Bind(R.id.total_amount_text)
	TextView mTotalAmountText;
	@Bind(R.id.create_order_btn)
	Button mCreateOrderBtn;
	@Bind(R.id.content_view)
	LinearLayout mContentView;
    @Bind(R.id.union_container)
    LinearLayout mUnionContainer;
    @Bind(R.id.order_type)
    TextView mOrderType;
    @Bind(R.id.shipping_fee_tip)
    TextView mShippingFeeTip;

	/**
	 * Address header, inflated once by addHeaderView. It becomes the ListView header on the goods
	 * routes, or child 0 of mUnionContainer on the union route.
	 */
	private View mAddressView;
    private TextView mNameText, mMobileText, mAddressText;
    private LinearLayout mCreateAddressView;

    /**
     * mAddressInfo is the address the order ships to. It stays null until a default is found in
     * the fetched list or the user picks one. While it is null, onViewClicked refuses to order and
     * onRestart reloads the data.
     */
    private List<AddressInfo> mAddressInfoList;
	private AddressInfo mAddressInfo;
	/**
	 * One entry per shop. An entry's index is its adapter position, its position in the fee
	 * results and its index in the remark and points arrays. It is null on the union route.
	 */
	private List<SpecPriceModelList> mSpecPriceModelLists;
	private CommonListviewAdapter<SpecPriceModelList> mAdapter;
	private LayoutInflater mInflater;

	/**
	 * Both flags are set from intent extras in initUI. Both being false means the union route.
	 */
	private boolean isFormGoodsDetail = false;
	private boolean isFormCart = false;

    // 拼团商品的基本信息
    private UnionGoods mUnionGoods;
    /**
     * These three are set only on the union route, where they drive the rendering, the total and
     * the order request.
     */
    private SpecPriceModelList mUnionSpecPriceModel;
    private UnionPayType mUnionPayType;

	/**
	 * Adapter position of the last shop row clicked. onActivityResult uses it to decide which shop
	 * gets the returned coupon or points.
	 */
	private int clickPostion;

	/**
	 * Goods-detail route. A single SpecPriceModelList is sent, and initUI wraps it in a
	 * one-element list.
	 */
	public static void start(Context context, SpecPriceModelList modelList) {
		Intent intent = new Intent(context, OrderConfirmActivity.class);
		intent.putExtra("from_goods", true);
		intent.putExtra("goods", modelList);
		context.startActivity(intent);
	}
	
	/**
	 * Cart route. The raw cast to ArrayList requires that the caller's list is really an ArrayList
	 * at runtime.
	 */
	public static void start(Context context, List<SpecPriceModelList> modelLists) {
		Intent intent = new Intent(context, OrderConfirmActivity.class);
		intent.putParcelableArrayListExtra("goods", (ArrayList) modelLists);
		intent.putExtra("from_cart", true);
		context.startActivity(intent);
	}

    /**
     * Union route. No route flag is set, so initUI falls through to its else branch.
     */
    public static void start(Context context, UnionGoods unionGoods, SpecPriceModelList unionSpecPriceModel, UnionPayType unionPayType) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("union", unionGoods);
        intent.putExtra("union_spec", unionSpecPriceModel);
        intent.putExtra("pay_type", unionPayType);
        context.startActivity(intent);
    }

	@Override
	protected void initUI() {
		// The assignment inside the condition stores the flag. from_goods is tested first, so if
		// it is true the from_cart extra is never read and isFormCart stays false.
		if((isFormGoodsDetail = getIntent().getBooleanExtra("from_goods", false))){
            mSpecPriceModelLists = new ArrayList<>();
            mSpecPriceModelLists.add((SpecPriceModelList) getIntent().getParcelableExtra("goods"));
		} else if((isFormCart = getIntent().getBooleanExtra("from_cart", false))){
            mSpecPriceModelLists = getIntent().getParcelableArrayListExtra("goods");
		} else {
            mUnionGoods = getIntent().getParcelableExtra("union");
            mUnionSpecPriceModel = getIntent().getParcelableExtra("union_spec");
            mUnionPayType = (UnionPayType) getIntent().getSerializableExtra("pay_type");
        }

		// mInflater must be set before addHeaderView, which uses it to inflate the header.
		mInflater = LayoutInflater.from(this);
		mTitle.setLeftTextClickListener(this);

		// addHeaderView reads the route flags, so it runs after the extras are parsed. It also
		// runs before showGoodsOrder sets the adapter, so the header is in place before the
		// ListView gets its adapter.
		addHeaderView();

		if (isFormCart || isFormGoodsDetail) {
            showGoodsOrder();
        } else {
            showUnionGoodsOrder();
        }
	}

    /**
     * Builds the single union block: store name, one goods row per spec, a pay-type label and the
     * bottom total. The shipping tip is not set on this route.
     */
    private void showUnionGoodsOrder() {
        View itemView = mInflater.inflate(R.layout.union_order_item, null, false);
        TextView storeName = itemView.findViewById(R.id.order_store_name);
        storeName.setText("店铺：" + mUnionGoods.getShop_name());

        LinearLayout goodsListView = itemView.findViewById(R.id.goods_list_view);
        generateUnionGoodsItemView(goodsListView);
        // The address header already sits at index 0, so this block is appended below it.
        mUnionContainer.addView(itemView);
        // Only UnionPayType.ALL gets the full-purchase label. Every other pay type shows the
        // deposit label, which matches the price choice in getUnionrderTotalDouble.
        if (mUnionPayType == UnionPayType.ALL) {
            mOrderType.setText("全额订购：");
        } else {
            mOrderType.setText("预订金：");
        }
        showUnionOrderTotalPrice();

    }

    private void showGoodsOrder() {
        // The adapter reads the shared list directly, so notifyDataSetChanged after a fee, coupon
        // or points change redraws every row from the updated beans. The row listeners carry the
        // row position.
        mListView.setAdapter(mAdapter = new CommonListviewAdapter<SpecPriceModelList>(OrderConfirmActivity.this, mSpecPriceModelLists, R.layout.order_confirm_item) {
            @Override
            public void convert(ViewHolder holder, SpecPriceModelList item, int position) {
                holder.setText(R.id.order_store_name, "店铺：" + item.getSimpleShopInfo().getShop_name());
                //店铺信息点击
                holder.setOnClickListener(R.id.store_layout, new OnOrderItemClickListener(position));
                // generateGoodsItemView clears the container first, so a recycled row view does
                // not pile up goods rows from an earlier shop.
                generateGoodsItemView(holder.getView(R.id.goods_list_view), item);
                holder.setText(R.id.goods_num_text, String.format("共%s件商品", getShopGoodsTotalNum(item)));
                holder.setText(R.id.goods_total_price, String.format("￥%s", getShopGoodsTotalPrice(item.getSpecPriceModels())));
                holder.setOnClickListener(R.id.express_delivery_view, new OnOrderItemClickListener(position));
                holder.setText(R.id.base_order_amount, getShopGoodsTotalPrice(item.getSpecPriceModels()));
                // A fee greater than 0 shows the fee string. 0 or a negative fee shows the
                // free-shipping text.
                holder.setText(R.id.logisticsFee_text, getShippingFee(item) > 0 ? 
				String.format("￥" + item.getShippingFee()) : "包邮");
                // Filled by initData once the service fee request returns. Until then it shows
                // whatever the bean already held.
                holder.setText(R.id.service_fee_text, item.getOrderServiceFee());
                holder.setOnClickListener(R.id.store_coupon_parent_layout, new OnOrderItemClickListener(position));
                holder.setOnClickListener(R.id.store_integral_parent_layout, new OnOrderItemClickListener(position));
                EditText editText = holder.getView(R.id.remark_text);
                // A reused row still holds the watcher and the text of the shop it showed before.
                if (editText.getTag() instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }
                // setText is skipped when the text already matches, which leaves the field's
                // current text and cursor alone when the same row is rebound.
                if (!TextUtils.equals(editText.getText(), item.getRemark())) {
                    editText.setText(item.getRemark());
                }
                // Every keystroke is copied into the item's remark, so the text survives row
                // recycling and is later read by getRemarkParam and addOrderQuick. The watcher is
                // kept as the tag so the next bind of this view can remove it.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        item.setRemark(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                editText.setTag(watcher);
                editText.addTextChangedListener(watcher);

                // With no coupon the row shows the not-selected text. Otherwise it shows the
                // coupon's money as the discount.
                CouponInfo couponInfo = item.getCouponInfo();
                if (couponInfo == null) {
					holder.setText(R.id.coupon_text, "未选择");
				} else {
					holder.setText(R.id.coupon_text, "已优惠￥" + couponInfo.getMoney());
				}
				// An integral of 0 means no points were chosen. Otherwise the row shows the points
				// count and the money they save.
				if (item.getIntegral() == 0) {
					holder.setText(R.id.integral_text, "未选择");
				} else {
					holder.setText(R.id.integral_text, String.format("%s积分，省￥%s", item.getIntegral(), item.getIntegralPrice()));
				}

				// Per-shop footer total, using the same formula as the bottom total.
				holder.setText(R.id.order_amount_total, getShopOrderTotal(item));
			}
		});

		// The first bottom total is computed before the service fees arrive. initData recomputes
		// it after they do.
		showOrderTotalPrice();
	}

	/**
	 * Parses each spec's num string as an int and adds them up. For nums "2" and "3" it returns 5.
	 * A non-numeric num throws NumberFormatException.
	 */
	private int getShopGoodsTotalNum(SpecPriceModelList item) {
		List<SpecPriceModel> priceModels = item.getSpecPriceModels();
		int totalNum = 0;
		for (int i = 0; i < priceModels.size(); i++) {
			totalNum += Integer.valueOf(priceModels.get(i).getNum());
		}
		return totalNum;
	}

	/**
	 * 显示底部总订单金额
	 */
	private void showOrderTotalPrice() {
		// The bottom total is the sum of the shop totals, and the tip shows the summed shipping
		// fees to two decimals.
		mTotalAmountText.setText(getOrderPriceTotal());
		mShippingFeeTip.setText(String.format("(含运费：￥%s)", getShippingFeeTotal()));
	}

    /**
     * 显示拼团底部总订单金额
     */
    private void showUnionOrderTotalPrice() {
        // Only the total text changes on the union route. mShippingFeeTip keeps its layout text.
        mTotalAmountText.setText(getUnionOrderPriceTotal());
    }

    /**
     * 计算拼团底部总订单金额
     */
    private String getUnionOrderPriceTotal() {
        double priceTotal = getUnionrderTotalDouble();
        return String.valueOf(StringUtil.formatProgress(priceTotal));
    }

	/**
	 * Per spec, the price is union_price for UnionPayType.ALL and union_presell otherwise, times
	 * num. Example: presell "10.5" × num "2" plus presell "4" × num "1" gives 25.0.
	 */
	private Double getUnionrderTotalDouble() {
		double priceTotal = 0;
		for (int i = 0; i < mUnionSpecPriceModel.getSpecPriceModels().size(); i++) {
            SpecPriceModel specPriceModel = mUnionSpecPriceModel.getSpecPriceModels().get(i);
            String price = mUnionPayType == UnionPayType.ALL ? specPriceModel.getUnion_price() : specPriceModel.getUnion_presell();
            String num = specPriceModel.getNum();
            priceTotal += Double.valueOf(price) * Integer.valueOf(num);
        }
		return priceTotal;
	}

	/**
	 * 计算底部总订单金额
	 */
	private String getOrderPriceTotal() {
		// Each shop total passes through StringUtil.formatProgress and is parsed back to a double
		// before being added, so the formatting applies per shop before the sum is formatted
		// again.
		double priceTotal = 0;

		for (int i = 0; i < mSpecPriceModelLists.size(); i++) {
			priceTotal += Double.valueOf(getShopOrderTotal(mSpecPriceModelLists.get(i)));
		}

		return String.valueOf(StringUtil.formatProgress(priceTotal));
	}

	/**
	 * 计算单个店铺订单总金额
	 */
	private String getShopOrderTotal(SpecPriceModelList specPriceModelList) {
		return String.valueOf(StringUtil.formatProgress(getShopOrderTotalDouble(specPriceModelList)));
	}

	/**
	 * Total = service fee + goods total − coupon money (only when a coupon is set) − points price
	 * + shipping. Example: fee "1", goods 100, coupon "10", points 5, shipping 8 gives 94. The
	 * service fee and coupon money must be strings Double.valueOf can parse.
	 */
	private Double getShopOrderTotalDouble(SpecPriceModelList specPriceModelList) {
		CouponInfo couponInfo = specPriceModelList.getCouponInfo();
		double integralPrice = specPriceModelList.getIntegralPrice();
		double shippingFee = getShippingFee(specPriceModelList);

		if (couponInfo == null) {
			return Double.valueOf(specPriceModelList.getOrderServiceFee()) + getShopGoodsTotalPriceDouble(specPriceModelList.getSpecPriceModels()) - integralPrice + shippingFee;
		} else {
			return Double.valueOf(specPriceModelList.getOrderServiceFee()) + getShopGoodsTotalPriceDouble(specPriceModelList.getSpecPriceModels()) - Double.valueOf(couponInfo.getMoney()) - integralPrice + shippingFee;
		}
	}

	/**
	 * Adds every shop's shipping fee and formats the sum to two decimals. An empty list gives
	 * "0.00".
	 */
	private String getShippingFeeTotal(){
		double shippingFee = 0.00d;
		for (int i = 0; i < mSpecPriceModelLists.size(); i++) {
			shippingFee += getShippingFee(mSpecPriceModelLists.get(i));
		}
		return String.format("%.2f", shippingFee);
	}
	
	/**
	 * The shipping fee string is parsed with Double.valueOf, so it must be numeric.
	 */
	private Double getShippingFee(SpecPriceModelList specPriceModelList){
		return Double.valueOf(specPriceModelList.getShippingFee());
	}
	

	/**
	 * Sum of spec_price × num over the specs. Example: "12.5" × "2" plus "3" × "1" gives 28.0. An
	 * empty list gives 0.
	 */
	private double getShopGoodsTotalPriceDouble(List<SpecPriceModel> specPriceModels) {
		double priceTotal = 0;
		for (int i = 0; i < specPriceModels.size(); i++) {
			SpecPriceModel specPriceModel = specPriceModels.get(i);
			String price = specPriceModel.getSpec_price();
			String num = specPriceModel.getNum();
			priceTotal += Double.valueOf(price) * Integer.valueOf(num);
		}

		return priceTotal;
	}

	/**
	 * 计算单个店铺总价格
     */
	private String getShopGoodsTotalPrice(List<SpecPriceModel> specPriceModels) {
		return String.valueOf(StringUtil.formatProgress(getShopGoodsTotalPriceDouble(specPriceModels)));
	}

	/**
	 * 初始化店铺商品信息
	 */
	private void generateGoodsItemView(ViewGroup parent, SpecPriceModelList modelList) {
		// The container may come from a recycled row, so its old goods rows are removed before
		// this shop's rows are added.
		parent.removeAllViews();
		List<SpecPriceModel> priceModels = modelList.getSpecPriceModels();
		for (int i = 0; i < priceModels.size(); i++) {
			View itemView = mInflater.inflate(R.layout.order_confirm_goods_item, null, false);
			ImageView imageView = itemView.findViewById(R.id.goods_image);
			TextView goodsNameText = itemView.findViewById(R.id.goods_name);
			TextView goodsBaseAmountText = itemView.findViewById(R.id.goods_base_amount);
			TextView goodsSkuText = itemView.findViewById(R.id.goods_sku);
			TextView goodsNumberText = itemView.findViewById(R.id.goods_number);
			BaseUtils.glideGoodsImg(priceModels.get(i).getGoods_img(), imageView);
			goodsNameText.setText(priceModels.get(i).getGoods_name());
			goodsBaseAmountText.setText(priceModels.get(i).getSpec_price());
			goodsSkuText.setText(BaseUtils.getGoodsSpecValue(priceModels.get(i).getSpec_value1(), priceModels.get(i).getSpec_value2()));
			goodsNumberText.setText(priceModels.get(i).getNum());
			parent.addView(itemView);
		}
	}

    /**
     * Every row takes its image and name from mUnionGoods. The deposit and the group price come
     * from each spec, and both are shown whatever the pay type.
     */
    private void generateUnionGoodsItemView(ViewGroup parent) {
        parent.removeAllViews();
        List<SpecPriceModel> priceModels = mUnionSpecPriceModel.getSpecPriceModels();
        for (int i = 0; i < priceModels.size(); i++) {
            SpecPriceModel priceModel = priceModels.get(i);
            View itemView = mInflater.inflate(R.layout.order_confirm_goods_item, null, false);
            ImageView imageView = itemView.findViewById(R.id.goods_image);
            TextView goodsNameText = itemView.findViewById(R.id.goods_name);
            TextView buyTypeText = itemView.findViewById(R.id.buy_type);
            TextView goodsBaseAmountText = itemView.findViewById(R.id.goods_base_amount);
            TextView goodsUnionPriceText = itemView.findViewById(R.id.goods_union_price);
            TextView goodsSkuText = itemView.findViewById(R.id.goods_sku);
            TextView goodsNumberText = itemView.findViewById(R.id.goods_number);
            BaseUtils.glideGoodsImg(mUnionGoods.getGoods_pic(), imageView);
            goodsNameText.setText(mUnionGoods.getGoods_name());
            buyTypeText.setText("预订金: ");
            goodsBaseAmountText.setText(priceModel.getUnion_presell());
            goodsUnionPriceText.setText("团购价: ￥" + priceModel.getUnion_price());
            goodsSkuText.setText(BaseUtils.getGoodsSpecValue(priceModel.getSpec_value1(), priceModel.getSpec_value2()));
            goodsNumberText.setText(priceModel.getNum() + "");
            parent.addView(itemView);
        }
    }

	@SuppressLint("CheckResult")
	@Override
	protected void initData() {
        // The list is null only when no goods extras were read, as on the union route. Then no fee
        // requests are made and the content is shown at once.
        if (mSpecPriceModelLists != null) {
            List<Observable<String>> observables = new ArrayList<>();
            for (SpecPriceModelList specPriceModelList : mSpecPriceModelLists) {
                // Wraps one callback-based getServiceFee call, keyed by the shop's formatted goods
                // total. Success emits the fee and completes. An API error or a transport failure
                // emits an error, after the base callback's own handling runs.
                Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                        ApiClient.getOrderApi().getServiceFee(getShopGoodsTotalPrice(specPriceModelList.getSpecPriceModels()), new ApiCallback<String>() {
                            @Override
                            public void onApiSuccess(String data) {
                                emitter.onNext(data);
                                emitter.onComplete();
                            }

                            @Override
                            public void onApiError(Result error) {
                                super.onApiError(error);
                                emitter.onError(new Exception(error.getMessage()));
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                super.failure(error);
                                emitter.onError(error);
                            }
                        });
                    }
                }).compose(RxUtils.<String>io_main());
                observables.add(observable);
            }

            // concat subscribes to the requests one at a time in list order, and buffer(size)
            // waits for all of them, so strings.get(i) belongs to shop i. Any error ends the
            // chain. On that path the message is logged and an error covers the form, whose totals
            // would lack the fees.
            Observable.concat(observables).compose(RxUtils.<String>io_main()).buffer(observables.size()).subscribe(new Consumer<List<String>>() {
                @Override
                public void accept(List<String> strings) throws Exception {
                    for (int i = 0; i < strings.size(); i++) {
                        // Fees are assigned by index, which relies on the order preserved by
                        // concat.
                        mSpecPriceModelLists.get(i).setOrderServiceFee(strings.get(i));
                    }
                    // Rows, the bottom total and the visible content are refreshed only after
                    // every fee has arrived.
                    mAdapter.notifyDataSetChanged();
                    showOrderTotalPrice();
                    showContent();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    LogKw.e(throwable.getMessage());
                    showErrorView("网络连接失败");
                }
            });
        } else {
            showContent();
        }

        // The address list is requested on every route, alongside the fee requests. On a non-OK
        // result or a failure, the header is redrawn from the current mAddressInfo, which shows
        // the create prompt if it is still null.
        ApiClient.getUserApi().getUserAddressList(getToken(), new Callback<Result<List<AddressInfo>>>() {
            @Override
            public void success(Result<List<AddressInfo>> result, Response response) {
                if (result.isOk()) {
                    mAddressInfoList = result.getData();
                    showUserAddress();
                } else {
                    generateAddressView();
                }
		}

		@Override
		public void failure(RetrofitError error) {
			generateAddressView();
		}
	});
}

	/**
	 * While no address is chosen, coming back to this screen re-runs initData. That fetches the
	 * addresses and, on the goods routes, the service fees again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (mAddressInfo == null) {
			initData();
		}
	}

	/**
	 * 显示用户地址
	 */
	private void showUserAddress() {
		// An empty or null list clears the selection. Otherwise the first entry with is_default ==
		// 1 is taken. If no entry is the default, mAddressInfo keeps its previous value.
		if (mAddressInfoList == null || mAddressInfoList.size() <= 0) {
			mAddressInfo = null;
		} else {
			for (int i = 0; i < mAddressInfoList.size(); i++) {
				if (mAddressInfoList.get(i).getIs_default() == 1) {
					mAddressInfo = mAddressInfoList.get(i);
					break;
				}
			}
		}

		generateAddressView();
	}

	private void addHeaderView() {
		// The null check makes the header inflate and attach at most once.
		if (mAddressView == null) {
			mAddressView = mInflater.inflate(R.layout.order_confirm_address, null, false);
            mNameText = mAddressView.findViewById(R.id.name_text);
            mMobileText = mAddressView.findViewById(R.id.mobile_text);
            mAddressText = mAddressView.findViewById(R.id.address_text);
            mCreateAddressView = mAddressView.findViewById(R.id.create_address_view);
            // Both the address area and the create-address view send their clicks to this
            // activity's onClick.
            mAddressView.findViewById(R.id.order_address_view).setOnClickListener(this);
			mCreateAddressView.setOnClickListener(this);

			if (isFormGoodsDetail || isFormCart) {
                mListView.addHeaderView(mAddressView);
            } else {
                mUnionContainer.addView(mAddressView, 0);
            }
		}
	}

	/***
	 * 初始化用户地址
	 */

	private void generateAddressView() {
		// With no address, the create prompt is shown and the three text views are blanked.
		if (mAddressInfo == null) {
            mCreateAddressView.setVisibility(View.VISIBLE);
            mNameText.setText("");
            mMobileText.setText("");
            mAddressText.setText("");
		} else {
            mCreateAddressView.setVisibility(View.GONE);
            mNameText.setText(mAddressInfo.getConsignee());
            mMobileText.setText(mAddressInfo.getMobile());
            // Province, city, area and detail are joined with no separator.
            mAddressText.setText(mAddressInfo.getProvince_text() +
					mAddressInfo.getCity_text() + mAddressInfo.getArea_text() + mAddressInfo.getAddress());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
            case R.id.order_address_view:
            case R.id.create_address_view:
                // Opens the address list. onActivityResult reads a returned AddressInfo under
                // request code 4102.
                AddressListActivity.start(OrderConfirmActivity.this, true);
                break;
			}
	}


    @Override
    protected int getLayoutId() {
        return R.layout.order_confirm_activity;
    }


    @OnClick(R.id.create_order_btn)
	public void onViewClicked() {
		// An order is never sent without an address. Otherwise the route flags choose the request.
		if (mAddressInfo == null) {
			showToastError("请选择收货地址");
			return;
		}
		if (isFormGoodsDetail) {
			addOrderQuick();
		} else if (isFormCart){
            addOrderFromCart();
        } else {
            addUnionOrder();
        }

		// Runs after the request has been sent. Each success callback finishes the activity, and
		// each error callback shows the form again.
		showProgress();
	}

    private void addUnionOrder() {
        // The pay-type argument is 1 for UnionPayType.ALL and 0 otherwise, and the specs go as a
        // JSON array. On success the pay screen gets the displayed bottom total, the order number,
        // the goods name, and UNIONLAST for full payment or UNIONPRE otherwise.
        ApiClient.getUnionApi().addOrderUnion(getToken(), mUnionGoods.getId(), mAddressInfo.getId(),
                mUnionPayType == UnionPayType.ALL ? 1 : 0, ApiClient.toJsonArray(mUnionSpecPriceModel.getSpecPriceModels()), new ApiCallback<AddOrderQuick>() {
                    @Override
                    public void onApiSuccess(AddOrderQuick data) {
                        OrderPayActivity.start(OrderConfirmActivity.this, mTotalAmountText.getText().toString(), data.getOrder_sn(), mUnionGoods.getGoods_name(),
                                mUnionPayType == UnionPayType.ALL ? PayItemType.UNIONLAST : PayItemType.UNIONPRE);
                        finish();
                    }

                    @Override
                    public void onAnyError() {
                        showContent();
                    }
                });
    }

    private void addOrderFromCart() {
        // Sends the flattened cart ids, the comma-joined coupon ids, and the points and remark
        // arrays with one slot per shop. On success a sticky UIEvent 1092 is posted before the pay
        // screen opens, which is labelled with the first shop's name even when there are several
        // shops.
        ApiClient.getOrderApi().addOrder(getToken(), getCartIds(), mAddressInfo.getId(), getCouponParams(), getIntegralParams(),
                getRemarkParam(), new ApiCallback<AddOrderQuick>() {
                    @Override
                    public void onApiSuccess(AddOrderQuick data) {
                        EventBus.getDefault().postSticky(new UIEvent(1092));
                        OrderPayActivity.start(OrderConfirmActivity.this, mTotalAmountText.getText().toString(), data.getOrder_sn(), mSpecPriceModelLists.get(0).getSimpleShopInfo().getShop_name(),
                                PayItemType.ORDER);
                        finish();
                    }

                    @Override
                    public void onAnyError() {
                        showContent();
                    }
                });
    }

    /**
     * 立即购买确定订单
     */
    private void addOrderQuick() {
        // Uses the first (only) shop, takes the goods id from its first spec and sends all of its
        // specs as JSON. The coupon id is an empty string when none is chosen.
        SpecPriceModelList modelList = mSpecPriceModelLists.get(0);
        List<SpecPriceModel> priceModelList = modelList.getSpecPriceModels();
		SpecPriceModel modelSpec = priceModelList.get(0);
		ApiClient.getOrderApi().addOrderQuick(getToken(), modelSpec.getGoods_id(), ApiClient.toJsonArray(priceModelList),
				mAddressInfo.getId(), modelList.getCouponInfo() == null ? "" : "" + modelList.getCouponInfo().getCoupon_id(), getIntegralParams(modelList),
				modelList.getRemark(), new ApiCallback<AddOrderQuick>() {
					@Override
					public void onApiSuccess(AddOrderQuick data) {
						OrderPayActivity.start(OrderConfirmActivity.this, mTotalAmountText.getText().toString(), data.getOrder_sn(), mSpecPriceModelLists.get(0).getSimpleShopInfo().getShop_name(),
								PayItemType.ORDER);
						finish();
					}

					@Override
					public void onAnyError() {
					    showContent();
					}
				});
	}

	/**
	 * Joins the coupon ids of the shops that have one, skipping the others. Example: shops with
	 * coupons 7, none and 9 give "7,9". With no coupons it returns "".
	 */
	private String getCouponParams(){
		StringBuilder coupon = new StringBuilder();
		for (int i = 0; i < mSpecPriceModelLists.size(); i++) {
			SpecPriceModelList list = mSpecPriceModelLists.get(i);
			if (list.getCouponInfo() != null) {
				if (coupon.length() > 0) {
					coupon.append(",");
				}
				coupon.append(list.getCouponInfo().getCoupon_id());
			}
		}
		return coupon.toString();
	}
	
	private String [] getRemarkParam(){
		// Index i holds shop i's remark JSON, or "" when that shop has no remark.
		String [] remark = new String[mSpecPriceModelLists.size()];
		for (int i = 0; i < mSpecPriceModelLists.size(); i++) {
			remark[i] = getRemarkParam(mSpecPriceModelLists.get(i));
		}
		return remark;
	}
	
	private String [] getIntegralParams() {
		// Index i holds shop i's points JSON, or "" when that shop has none.
		String[]integralParams = new String[mSpecPriceModelLists.size()];

		for (int i = 0; i < mSpecPriceModelLists.size(); i++) {
			integralParams[i] = getIntegralParams(mSpecPriceModelLists.get(i));
		}

		return integralParams;
	}

	private String getIntegralParams(SpecPriceModelList specPriceModelList) {
        // Zero or negative points give "". Otherwise it returns {"shop_id":…, "integral":…}. A
        // JSONException also falls through to "".
        if (specPriceModelList.getIntegral() <= 0) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", specPriceModelList.getSimpleShopInfo().getId());
            jsonObject.put("integral", specPriceModelList.getIntegral());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

		return "";
	}
	
	private String getRemarkParam(SpecPriceModelList specPriceModelList) {
		// A null or empty remark gives "". Otherwise it returns {"shop_id":…, "remark":…}.
		if (TextUtils.isEmpty(specPriceModelList.getRemark())) {
			return "";
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("shop_id", specPriceModelList.getSimpleShopInfo().getId());
			jsonObject.put("remark", specPriceModelList.getRemark());
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return "";
	}

	private String [] getCartIds() {
        // Every spec id across all shops is appended with a trailing comma, the last comma is
        // dropped, and the string is split. Example: ids 3 and 5 give "3,5," then "3,5", then
        // ["3","5"]. With no specs the string stays empty, and split returns one empty element.
        StringBuilder cartIds = new StringBuilder();

        for (int i = 0; i < mSpecPriceModelLists.size(); i++) {
            List<SpecPriceModel> specPriceModels = mSpecPriceModelLists.get(i).getSpecPriceModels();
            for (int j = 0; j < specPriceModels.size(); j++) {
                cartIds.append(specPriceModels.get(j).getSpecprice_id());
                cartIds.append(",");
            }
        }

        String string = cartIds.toString();
        if (string.length() >= 2) {
            cartIds.delete(string.length() - 1, string.length());
        }

        return cartIds.toString().split(",");
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored.
		if (resultCode == RESULT_OK) {
			// Request code 4102 carries an AddressInfo under "data". It replaces the selection and
			// redraws only the header.
			if (requestCode == 4102) {
				mAddressInfo = (AddressInfo) data.getSerializableExtra("data");
				generateAddressView();
			} else if (requestCode == 4115) {
				CouponInfo couponInfo = data.getParcelableExtra("data");
				mSpecPriceModelLists.get(clickPostion).setCouponInfo(couponInfo);
				showOrderTotalPrice();
				mAdapter.notifyDataSetChanged();
			} else if (requestCode == 4116) {
				SpecPriceModelList modelList = mSpecPriceModelLists.get(clickPostion);
				
				//根据选择的积分换算
				int checkIntegralNum = data.getIntExtra("num", 0);
				if (checkIntegralNum != 0) {
					double checkIntegralPrice = data.getDoubleExtra("price", 0.0);
					
					modelList.setIntegral(checkIntegralNum);
					modelList.setIntegralPrice(checkIntegralPrice);
					mAdapter.notifyDataSetChanged();
				}
				showOrderTotalPrice();
			}
		}
	}

	/**
	 * Holds the row position from bind time. On a click it stores that position in clickPostion
	 * before opening the shop, coupon or points screen. express_delivery_view has no case, so
	 * clicking it only updates clickPostion.
	 */
	private class OnOrderItemClickListener implements View.OnClickListener {
		private int postion;

		public OnOrderItemClickListener(int postion) {
			this.postion = postion;
		}

		@Override
		public void onClick(View v) {
            clickPostion = postion;
            SpecPriceModelList specPriceModelList = mSpecPriceModelLists.get(postion);
            int shopId = specPriceModelList.getSimpleShopInfo().getId();
            switch (v.getId()){
                case R.id.store_layout:
                    ShopDetailActivity.start(OrderConfirmActivity.this, shopId);
                    break;
                case R.id.store_coupon_parent_layout:
                    // The shop total passed on already subtracts any coupon and points currently
                    // chosen for that shop.
                    MineCouponActivity.start(OrderConfirmActivity.this, shopId, true, getShopOrderTotalDouble(mSpecPriceModelLists.get(postion)));
                    break;
                case R.id.store_integral_parent_layout:
                    OrderUseIntegralActivity.start(OrderConfirmActivity.this, mSpecPriceModelLists.get(postion).getSimpleShopInfo().getShop_name(), getShopOrderTotalDouble(mSpecPriceModelLists.get(postion)));
                    break;
            }
		}
	}


}
