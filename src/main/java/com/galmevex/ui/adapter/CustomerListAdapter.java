/*
 * Binds customer records to swipeable list rows and deletes a customer from the server and the
 * list. convert shows a category label derived from the integer type, the name and the mobile
 * number, and registers the relative row area with BaseQuickAdapter's child-click mechanism. The
 * delete button hands the row's current position to delCustomer and collapses the swipe menu.
 * delCustomer calls the delete API on RxJava io/main threads and, on success, removes the customer
 * from the adapter's data.
 */
package com.galmevex.ui.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmevex.R;
import com.galmevex.bean.CommonBean;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.SwipeMenuLayout;
import com.galmevex.ui.activity.jinxiaocun.bean.CustomerListBean;
import com.galmevex.util.ToastUtil;

public class CustomerListAdapter extends BaseQuickAdapter<CustomerListBean.DataBean,BaseViewHolder> {

    public CustomerListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerListBean.DataBean bean) {
        TextView catory = helper.getView(R.id.custom_catory);
        int type = bean.getType();
        // Only types 0, 1 and 2 set the label; any other value leaves whatever text this row view
        // already had.
        if(type == 0){
            catory.setText("客户类型：小客户");
        }else if(type == 1){
            catory.setText("客户类型：中客户");
        }else if(type == 2){
            catory.setText("客户类型：大客户");
        }
        helper.setText(R.id.custom_name,bean.getName())
              .setText(R.id.custom_phone,"联系方式："+bean.getMobile())
              .addOnClickListener(R.id.relative);
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_menu_layout);
        helper.getView(R.id.delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured in convert, so
                // it accounts for rows removed after this one was bound.
                delCustomer(helper.getAdapterPosition());
                swipeMenuLayout.quickClose();
            }
        });
    }


    /**
     * Sends the session token and the customer id to the delete API. On success it shows a toast,
     * removes that customer from the list and redraws the whole list.
     */
    private void delCustomer(final int position){
        // The bean is captured before the request so the success callback removes that object
        // rather than whatever sits at the index when the response arrives.
        final CustomerListBean.DataBean customer = getData().get(position);
        RetrofitClient.getInstance().createApi().delCustomer(BaseApp.getToken(), customer.getId())
                .compose(RxUtils.<CommonBean>io_main())
                .subscribe(new BaseObjObserver<CommonBean>(mContext,"删除中") {
                    @Override
                    protected void onHandleSuccess(CommonBean bean) {
                        ToastUtil.show("删除成功");
                        getData().remove(customer);
                        notifyDataSetChanged();
                    }
                });
    }

}
