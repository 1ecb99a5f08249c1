/*
 * ButterKnife view binder for FixChoiceGoodsAdapter.ViewHolder, reached through ButterKnife.bind
 * in the holder's constructor. bind looks up each view by id inside the given source and casts it
 * into the holder field of the same name, and unbind clears those same fields. Every field
 * assigned here must exist in ViewHolder with a matching type, so changes to the holder's @Bind
 * fields or to choice_goods_item_layout must be mirrored here.
 */
package com.galmevex.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

/**
 * Generic over the holder type so ButterKnife can apply it to ViewHolder or any subclass.
 */
public class FixChoiceGoodsAdapter$ViewHolder$$ViewBinder<T extends FixChoiceGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each result is assigned to its field before the
        // next lookup overwrites it.
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so
        // every id listed here must exist in the row layout.
        view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
        // castView converts the generic View to the field's declared type; a wrong widget type in
        // the layout fails at this point with the field name in the message.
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
        view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
        target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
        // ckSelect is declared as an ImageView in the holder, so the view with this id must be an
        // ImageView or one of its subclasses.
        view = finder.findRequiredView(source, R.id.ck_select, "field 'ckSelect'");
        target.ckSelect = finder.castView(view, R.id.ck_select, "field 'ckSelect'");
        view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
        target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
        // The plus and minus buttons must be ImageButtons to match their holder fields.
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
     * unbind sets to null exactly the fields that bind filled, releasing the holder's references
     * to the row's views.
     */
    @Override
    public void unbind(T target) {
        // After this loop of assignments, any code still using the holder's views would hit null
        // references, so unbind must only run once the row is no longer displayed.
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
