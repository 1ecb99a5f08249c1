package com.galmevex.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;

public class ChoiceGoodsAdapter$ViewHolder$$ViewBinder<T extends ChoiceGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the bound layout, so every id listed
        // here must exist in the row layout. The quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
        // castView checks that the view is of the field's type. A layout widget of another class
        // fails here, not later when the field is used.
        target.itemImg = (ImageView) finder.castView(view, R.id.item_img, "field 'itemImg'");
        view = finder.findRequiredView(source, R.id.item_buy_limit, "field 'itemBuyLimit'");
        target.itemBuyLimit = (TextView) finder.castView(view, R.id.item_buy_limit, "field 'itemBuyLimit'");
        view = finder.findRequiredView(source, R.id.corner_label, "field 'cornerLabel'");
        target.cornerLabel = (ImageView) finder.castView(view, R.id.corner_label, "field 'cornerLabel'");
        view = finder.findRequiredView(source, R.id.item_img_layout, "field 'itemImgLayout'");
        target.itemImgLayout = (RelativeLayout) finder.castView(view, R.id.item_img_layout, "field 'itemImgLayout'");
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = (TextView) finder.castView(view, R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, R.id.item_stock, "field 'itemStock'");
        target.itemStock = (TextView) finder.castView(view, R.id.item_stock, "field 'itemStock'");
        view = finder.findRequiredView(source, R.id.item_stock_name, "field 'itemStockName'");
        target.itemStockName = (TextView) finder.castView(view, R.id.item_stock_name, "field 'itemStockName'");
        view = finder.findRequiredView(source, R.id.item_stadard, "field 'itemStadard'");
        target.itemStadard = (TextView) finder.castView(view, R.id.item_stadard, "field 'itemStadard'");
        view = finder.findRequiredView(source, R.id.item_stadard_name, "field 'itemStadardName'");
        target.itemStadardName = (TextView) finder.castView(view, R.id.item_stadard_name, "field 'itemStadardName'");
        view = finder.findRequiredView(source, R.id.item_purchase_price, "field 'itemPurchasePrice'");
        target.itemPurchasePrice = (TextView) finder.castView(view, R.id.item_purchase_price, "field 'itemPurchasePrice'");
        view = finder.findRequiredView(source, R.id.item_purchase_price_name, "field 'itemPurchasePriceName'");
        target.itemPurchasePriceName = (TextView) finder.castView(view, R.id.item_purchase_price_name, "field 'itemPurchasePriceName'");

        view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
        target.itemLayout = (LinearLayout) finder.castView(view, R.id.item_layout, "field 'itemLayout'");
        view = finder.findRequiredView(source, R.id.ck_select, "field 'ckSelect'");
        target.ckSelect = (CheckBox) finder.castView(view, R.id.ck_select, "field 'ckSelect'");

        view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
        target.itemNum = (TextView) finder.castView(view, R.id.item_num, "field 'itemNum'");
        view = finder.findRequiredView(source, R.id.btn_minus, "field 'btnMinus'");
        target.btnMinus = (ImageButton) finder.castView(view, R.id.btn_minus, "field 'btnMinus'");
        // This must be an EditText, since the adapter attaches a TextWatcher and reads the typed
        // quantity from it.
        view = finder.findRequiredView(source, R.id.total_amount_num, "field 'totalAmountNum'");
        target.totalAmountNum = (EditText) finder.castView(view, R.id.total_amount_num, "field 'totalAmountNum'");
        view = finder.findRequiredView(source, R.id.btn_plus, "field 'btnPlus'");
        target.btnPlus = (ImageButton) finder.castView(view, R.id.btn_plus, "field 'btnPlus'");
        view = finder.findRequiredView(source, R.id.amount_num_layout, "field 'amountNumLayout'");
        target.amountNumLayout = (LinearLayout) finder.castView(view, R.id.amount_num_layout, "field 'amountNumLayout'");
    }

    /**
     * Every field assigned in bind is set back to null here, dropping the references to the row's
     * views. A field added to bind belongs in this list too.
     */
    @Override
    public void unbind(T target) {
        target.itemImg = null;
        target.itemBuyLimit = null;
        target.cornerLabel = null;
        target.itemImgLayout = null;
        target.itemName = null;
        target.itemStock = null;
        target.itemStockName = null;
        target.itemStadard = null;
        target.itemStadardName = null;
        target.itemPurchasePrice = null;
        target.itemPurchasePriceName = null;

        target.itemLayout = null;
        target.ckSelect = null;

        target.itemNum = null;
        target.btnMinus = null;
        target.totalAmountNum = null;
        target.btnPlus = null;
        target.amountNumLayout = null;
    }
}
