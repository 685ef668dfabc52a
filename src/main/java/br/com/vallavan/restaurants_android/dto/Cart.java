/*
 * Checkout body: a saved address id, an optional coupon code and the product quantities.
 */
package br.com.vallavan.restaurants_android.dto;

import java.util.List;

public class Cart {
    public long addressId;
    public String couponCode;
    public List<Item> items;

    public static class Item {
        public long productId;
        public int quantity;
    }
}
