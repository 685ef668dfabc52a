/*
 * Declares the Retrofit service for the app's server calls. RestClient.create turns it into an
 * implementation whose paths resolve against the configured base URL, with Gson mapping the JSON
 * bodies to the dto classes. Every method sends a bundle header. The ones that need a signed-in
 * user also take an Authorization value, for which RESTCallback offers both this service and
 * getBearer. A method only builds a Call; nothing is sent until that Call is executed or enqueued
 * with a callback such as RestBase.
 */
package br.com.vallavan.restaurants_android.network;

import br.com.vallavan.restaurants_android.dto.Address;
import br.com.vallavan.restaurants_android.dto.Cart;
import br.com.vallavan.restaurants_android.dto.CreditCard;
import br.com.vallavan.restaurants_android.dto.Dish;
import br.com.vallavan.restaurants_android.dto.Freight;
import br.com.vallavan.restaurants_android.dto.Order;
import br.com.vallavan.restaurants_android.dto.PasswordChange;
import br.com.vallavan.restaurants_android.dto.Product;
import br.com.vallavan.restaurants_android.dto.SimpleObject;
import br.com.vallavan.restaurants_android.dto.SimpleResponse;
import br.com.vallavan.restaurants_android.dto.VersionNumber;
import br.com.vallavan.restaurants_android.dto.Voucher;
import br.com.vallavan.restaurants_android.dto.restaurant.Restaurant;

import com.vallavan.accountmanager.model.LoggedInUser;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IRestful {

    /**
     * With a null bearer Retrofit leaves the header out, and the tests then expect 401 here.
     */
    @GET("user")
    Call<LoggedInUser> getUserData(@Header("Authorization") String bearer, @Header("bundle") String bundleId);

    @PUT("user")
    Call<LoggedInUser> updateUserData(@Header("Authorization") String bearer, @Body LoggedInUser loggedInUser, @Header("bundle") String bundleId);

    /**
     * A wrong currentPassword answers 403 in the tests; a match returns the updated user, just as
     * updateUserData does.
     */
    @PUT("user/password")
    Call<LoggedInUser> changePassword(@Header("Authorization") String bearer, @Body PasswordChange passwordChange, @Header("bundle") String bundleId);

    @GET("addresses")
    Call<List<Address>> getUserAddresses(@Header("Authorization") String bearer, @Header("bundle") String bundleId);

    /**
     * Addresses belong to one user, so asking for another user's address id answers 404 in the
     * tests.
     */
    @GET("addresses/{id}")
    Call<Address> getUserAddressById(@Header("Authorization") String bearer, @Header("bundle") String bundleId, @Path("id") long addressId);

    @POST("addresses")
    Call<Address> addAddress(@Header("Authorization") String bearer, @Header("bundle") String bundleId, @Body Address address);

    /**
     * Argument order differs between methods (here the body comes before the path id, while
     * addCreditCard puts the body before the bundle), so callers must follow each signature.
     */
    @PUT("addresses/{id}")
    Call<Address> editAddress(@Header("Authorization") String bearer, @Header("bundle") String bundleId, @Body Address address, @Path("id") long addressId);

    /**
     * A Call<Void> success has no body, so RestBase hands onSuccess a null.
     */
    @DELETE("addresses/{id}")
    Call<Void> deleteAddress(@Header("Authorization") String bearer, @Header("bundle") String bundleId, @Path("id") long addressId);

    @GET("states")
    Call<List<SimpleObject>> getStates(@Header("Authorization") String bearer, @Header("bundle") String bundleId);

    /**
     * Unlike getStates, this sends no Authorization header.
     */
    @GET("states/{id}/cities")
    Call<List<SimpleObject>> getCitiesById(@Header("bundle") String bundleId, @Path("id") long stateId);

    /**
     * The answer is a LoggedInUser with its address fields filled; the zipcode stays a String in
     * the path, so leading zeros survive.
     */
    @GET("zipcodes/{zipcode}")
    Call<LoggedInUser> getAddressByZipcode(@Header("Authorization") String bearer, @Header("bundle") String bundleId, @Path("zipcode") String zipcode);

    @GET("cards")
    Call<List<CreditCard>> getCreditCardList(@Header("Authorization") String bearer, @Header("bundle") String bundleId);

    @POST("cards")
    Call<CreditCard> addCreditCard(@Header("Authorization") String bearer, @Body CreditCard creditCard, @Header("bundle") String bundleId);

    @PUT("cards/{id}")
    Call<CreditCard> editCreditCard(@Header("Authorization") String bearer, @Body CreditCard creditCard, @Header("bundle") String bundleId, @Path("id") long creditCardId);

    @DELETE("cards/{id}")
    Call<Void> deleteCreditCard(@Header("Authorization") String bearer, @Header("bundle") String bundleId, @Path("id") long creditCardId);

    @GET("favorites")
    Call<List<Restaurant>> getFavorites(@Header("Authorization") String bearer, @Header("bundle") String bundleId);

    /**
     * POST with no body; the tests expect favorites to be listed in the order they were added.
     */
    @POST("favorites/{id}")
    Call<SimpleResponse> favoriteRestaurant(@Header("Authorization") String bearer, @Header("bundle") String bundleId, @Path("id") long restaurantId);

    @GET("restaurants/{id}")
    Call<Restaurant> getRestaurantById(@Header("Authorization") String bearer, @Header("bundle") String bundleId, @Path("id") long restaurantId);

    /**
     * Sends no Authorization header.
     */
    @GET("restaurants/{id}/dishes")
    Call<List<Dish>> getRestaurantDishList(@Header("bundle") String bundleId, @Path("id") long restaurantId);

    /**
     * The bundle id travels twice, as the bundleId query parameter and, through appBundleId, as
     * the bundle header.
     */
    @GET("products/{id}")
    Call<Product> getProductById(@Path("id") long productId, @Query("bundleId") String bundleId, @Header("bundle") String appBundleId);

    @GET("vouchers")
    Call<List<Voucher>> getVoucherList(@Header("Authorization") String bearer, @Header("bundle") String bundleId);

    /**
     * couponCode and bundleId are both Strings, so swapping them still compiles; an unknown code
     * answers 404 in the tests.
     */
    @GET("vouchers/{code}")
    Call<Voucher> validateCoupon(@Header("Authorization") String bearer, @Path("code") String couponCode, @Header("bundle") String bundleId);

    /**
     * Priced per saved address; in the tests an address in city 3 costs 7.0.
     */
    @GET("freight/{addressId}")
    Call<Freight> getFreight(@Header("Authorization") String bearer, @Header("bundle") String bundleId, @Path("addressId") long addressId);

    /**
     * Returns the created order with its amounts filled in; for example a 55 subtotal, 7 freight
     * and a 10 percent coupon give a 5.5 discount and a 56.5 total.
     */
    @POST("orders")
    Call<Order> checkout(@Header("Authorization") String bearer, @Body Cart cart, @Header("bundle") String bundleId);

    /**
     * Retrofit drops a null state, so all states are listed; pages start at 1, and in the tests
     * each page holds five orders.
     */
    @GET("orders")
    Call<List<Order>> getOrders(@Header("Authorization") String bearer, @Query("state") String state, @Query("page") int page, @Header("bundle") String bundleId);

    /**
     * Canceling an order a second time answers 409 in the tests.
     */
    @POST("orders/{id}/cancel")
    Call<SimpleResponse> cancelOrder(@Header("Authorization") String bearer, @Header("bundle") String bundleId, @Path("id") long orderId);

    /**
     * Takes no Authorization header, so it works without a sign-in; the reply is a message.
     */
    @POST("partners")
    Call<SimpleResponse> becomeAPartner(@Body LoggedInUser loggedInUser, @Header("bundle") String bundleId);

    /**
     * The platform goes in the path, and no Authorization header is sent.
     */
    @GET("version/{platform}")
    Call<VersionNumber> getAppVersion(@Path("platform") String platform, @Header("bundle") String bundleId);
}
