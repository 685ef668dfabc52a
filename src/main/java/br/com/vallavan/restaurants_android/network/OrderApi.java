/*
 * Order-history REST calls built like the other RESTCallback subclasses: the token and bundle id
 * are added to each request and this object receives the typed response, so T must match the
 * method used.
 */
package br.com.vallavan.restaurants_android.network;

import android.app.Activity;

import br.com.vallavan.restaurants_android.BuildConfig;
import br.com.vallavan.restaurants_android.dto.Order;
import br.com.vallavan.restaurants_android.dto.SimpleResponse;

import java.util.List;

import retrofit2.Callback;

@SuppressWarnings("unused")
public abstract class OrderApi<T> extends RESTCallback<T> {

    protected OrderApi(Activity activity) {
        this(activity, true);
    }

    private OrderApi(Activity activity, boolean shouldShowProgress) {
        super(activity, shouldShowProgress);
    }

    /**
     * state and page go to the server unchanged; no bounds are checked here.
     */
    public void getOrders(String state, int page) {
        rest.getOrders(
                getBearer(),
                state,
                page,
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<List<Order>>) this);
    }

    public void cancelOrder(long orderId) {
        rest.cancelOrder(
                getBearer(),
                BuildConfig.BUNDLE_ID,
                orderId
        ).enqueue((Callback<SimpleResponse>) this);
    }
}
