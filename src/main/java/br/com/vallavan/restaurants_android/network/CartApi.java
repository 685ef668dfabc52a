/*
 * Cart-related REST calls: each method builds a request on the inherited rest client, adding the
 * getBearer token and BuildConfig.BUNDLE_ID, and enqueues it with this object as the Retrofit
 * callback. The cast to a specific Callback type is unchecked, so a subclass must choose T to
 * match the response of the method it calls.
 */
package br.com.vallavan.restaurants_android.network;

import android.app.Activity;

import br.com.vallavan.restaurants_android.BuildConfig;
import br.com.vallavan.restaurants_android.dto.Cart;
import br.com.vallavan.restaurants_android.dto.Freight;
import br.com.vallavan.restaurants_android.dto.Order;
import br.com.vallavan.restaurants_android.dto.Voucher;
import br.com.vallavan.restaurants_android.dto.restaurant.Restaurant;

import retrofit2.Callback;

@SuppressWarnings("unused")
public abstract class CartApi<T> extends RESTCallback<T> {

    /**
     * Always shows progress, since the constructor that takes the flag is private.
     */
    protected CartApi(Activity activity) {
        this(activity, true);
    }

    private CartApi(Activity activity, boolean shouldShowProgress) {
        super(activity, shouldShowProgress);
    }

    public void getFreight(long addressId) {
        rest.getFreight(
                getBearer(),
                BuildConfig.BUNDLE_ID,
                addressId
        ).enqueue((Callback<Freight>) this);
    }

    public void getRestaurantById(long restaurantId, String bundleId) {
        rest.getRestaurantById(
                getBearer(),
                BuildConfig.BUNDLE_ID,
                restaurantId
        ).enqueue((Callback<Restaurant>) this);
    }

    /**
     * The cart is the request body; argument order follows the rest interface, which takes the
     * bundle id last here.
     */
    public void checkout(Cart cart) {
        rest.checkout(
                getBearer(),
                cart,
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<Order>) this);
    }

    public void validateCoupon(String couponCode) {
        rest.validateCoupon(
                getBearer(),
                couponCode,
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<Voucher>) this);
    }
}
