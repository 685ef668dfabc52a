/*
 * Voucher list and coupon validation calls; each method enqueues a request with the token and
 * bundle id and delivers the reply to this object, so T must match the call.
 */
package br.com.vallavan.restaurants_android.network;

import android.app.Activity;

import br.com.vallavan.restaurants_android.BuildConfig;
import br.com.vallavan.restaurants_android.dto.Voucher;

import java.util.List;

import retrofit2.Callback;

@SuppressWarnings("unused")
public abstract class VoucherApi<T> extends RESTCallback<T> {

    protected VoucherApi(Activity activity) {
        super(activity);
    }

    protected VoucherApi(Activity activity, boolean shouldShowProgress) {
        super(activity, shouldShowProgress);
    }

    public void getVoucherList() {
        rest.getVoucherList(
                getBearer(),
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<List<Voucher>>) this);
    }

    /**
     * Same request as CartApi.validateCoupon; the reply is a Voucher.
     */
    public void validateCoupon(String couponCode) {
        rest.validateCoupon(
                getBearer(),
                couponCode,
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<Voucher>) this);
    }
}
