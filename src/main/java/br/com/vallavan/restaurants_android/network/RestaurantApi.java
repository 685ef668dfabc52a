/*
 * Restaurant menu, product and favorite calls sharing the enqueue pattern of the other
 * RESTCallback subclasses: each builds a request on rest and passes this object as its typed
 * callback.
 */
package br.com.vallavan.restaurants_android.network;

import android.app.Activity;

import br.com.vallavan.restaurants_android.BuildConfig;
import br.com.vallavan.restaurants_android.dto.Dish;
import br.com.vallavan.restaurants_android.dto.Product;
import br.com.vallavan.restaurants_android.dto.SimpleResponse;
import br.com.vallavan.restaurants_android.dto.restaurant.Restaurant;

import java.util.List;

import retrofit2.Callback;

@SuppressWarnings("unused")
public abstract class RestaurantApi<T> extends RESTCallback<T> {
    /**
     * Uses RESTCallback's one-argument constructor, so the progress default comes from there
     * rather than from a true passed here.
     */
    protected RestaurantApi(Activity activity) {
        super(activity);
    }

    protected RestaurantApi(Activity activity, boolean shouldShowProgress) {
        super(activity, shouldShowProgress);
    }

    public void favoriteRestaurant(long restaurantId) {
        rest.favoriteRestaurant(
                getBearer(),
                BuildConfig.BUNDLE_ID,
                restaurantId
        ).enqueue((Callback<SimpleResponse>) this);
    }

    /**
     * Dish lists are requested without a bearer token.
     */
    public void getRestaurantDishList(long restaurantId) {
        rest.getRestaurantDishList(
                BuildConfig.BUNDLE_ID,
                restaurantId
        ).enqueue((Callback<List<Dish>>) this);
    }

    /**
     * Sends two bundle values: the caller's bundleId and the app's BuildConfig.BUNDLE_ID, in that
     * order after the product id.
     */
    public void getProductById(long productId, String bundleId) {
        rest.getProductById(
                productId,
                bundleId,
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<Product>) this);
    }

    public void getRestaurantById(long restaurantId) {
        rest.getRestaurantById(
                getBearer(),
                BuildConfig.BUNDLE_ID,
                restaurantId
        ).enqueue((Callback<Restaurant>) this);
    }
}
