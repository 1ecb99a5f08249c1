/*
 * Carries an order with its goods lines between screens as a Parcelable, writing the id and then
 * the goods list, which the Parcel constructor reads back in the same order.
 */
package com.galmevex.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An order of the user, with its goods.
 */
public class Order implements Parcelable {

    private int id;
    private List<OrderGoods> order_goods;

    public int getId() {
        return id;
    }

    public List<OrderGoods> getOrder_goods() {
        return order_goods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeTypedList flattens each OrderGoods through its own writeToParcel; a null list is
        // written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(order_goods);
    }

    protected Order(Parcel in) {
        id = in.readInt();
        // Needs OrderGoods.CREATOR to rebuild each line, so OrderGoods has to stay Parcelable.
        order_goods = in.createTypedArrayList(OrderGoods.CREATOR);
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
