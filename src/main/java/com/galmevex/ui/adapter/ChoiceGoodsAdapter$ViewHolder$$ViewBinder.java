/*
 * Fills the eighteen view fields of a ChoiceGoodsAdapter row holder from an inflated row and
 * clears them again. bind runs when the holder's constructor calls ButterKnife.bind. For each
 * field it looks up a view by its id in the source row, casts it to the field's declared type and
 * stores it. unbind sets the same fields back to null. The adapter's click listeners and price
 * total read these fields, so bind must finish before any of them run.
 */
package com.galmevex.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

/**
 * Bound to T, so it also serves subclasses of the holder.
 */
public class ChoiceGoodsAdapter$ViewHolder$$ViewBinder<T extends ChoiceGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, since each view is stored in its field right away.
        View view;
        // findRequiredView fails when the layout lacks the id. The quoted field name is only used
        // to name the field in that error.
        view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
        // castView turns the found View into the field's declared type, for example ImageView for
        // item_img. A layout whose view has a different type fails here rather than later.
        target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
        view = finder.findRequiredView(source, R.id.item_buy_limit, "field 'itemBuyLimit'");
        target.itemBuyLimit = finder.castView(view, R.id.item_buy_limit, "field 'itemBuyLimit'");
        view = finder.findRequiredView(source, R.id.corner_label, "field 'cornerLabel'");
        target.cornerLabel = finder.castView(view, R.id.corner_label, "field 'cornerLabel'");
        view = finder.findRequiredView(source, R.id.item_img_layout, "field 'itemImgLayout'");
        target.itemImgLayout = finder.castView(view, R.id.item_img_layout, "field 'itemImgLayout'");
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, R.id.item_stock, "field 'itemStock'");
        target.itemStock = finder.castView(view, R.id.item_stock, "field 'itemStock'");
        view = finder.findRequiredView(source, R.id.item_stock_name, "field 'itemStockName'");
        target.itemStockName = finder.castView(view, R.id.item_stock_name, "field 'itemStockName'");
        view = finder.findRequiredView(source, R.id.item_stadard, "field 'itemStadard'");
        target.itemStadard = finder.castView(view, R.id.item_stadard, "field 'itemStadard'");
        view = finder.findRequiredView(source, R.id.item_stadard_name, "field 'itemStadardName'");
        target.itemStadardName = finder.castView(view, R.id.item_stadard_name, "field 'itemStadardName'");
        view = finder.findRequiredView(source, R.id.item_purchase_price, "field 'itemPurchasePrice'");
        target.itemPurchasePrice = finder.castView(view, R.id.item_purchase_price, "field 'itemPurchasePrice'");
        view = finder.findRequiredView(source, R.id.item_purchase_price_name, "field 'itemPurchasePriceName'");
        target.itemPurchasePriceName = finder.castView(view, R.id.item_purchase_price_name, "field 'itemPurchasePriceName'");

        // These are the row container and the selection checkbox, whose checked state the adapter
        // copies into its list of selection flags.
        view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
        target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
        view = finder.findRequiredView(source, R.id.ck_select, "field 'ckSelect'");
        target.ckSelect = finder.castView(view, R.id.ck_select, "field 'ckSelect'");

        // Quantity controls: totalAmountNum is the editable count, and btnMinus and btnPlus step
        // it. The adapter sums the count times the unit price over the checked rows.
        view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
        target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
        view = finder.findRequiredView(source, R.id.btn_minus, "field 'btnMinus'");
        target.btnMinus = finder.castView(view, R.id.btn_minus, "field 'btnMinus'");
        view = finder.findRequiredView(source, R.id.total_amount_num, "field 'totalAmountNum'");
        target.totalAmountNum = finder.castView(view, R.id.total_amount_num, "field 'totalAmountNum'");
        view = finder.findRequiredView(source, R.id.btn_plus, "field 'btnPlus'");
        target.btnPlus = finder.castView(view, R.id.btn_plus, "field 'btnPlus'");
        view = finder.findRequiredView(source, R.id.amount_num_layout, "field 'amountNumLayout'");
        target.amountNumLayout = finder.castView(view, R.id.amount_num_layout, "field 'amountNumLayout'");
    }

    /**
     * Drops every view reference made by bind, in the same grouping. After this, any access
     * through the holder sees null.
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
