/*
 * Retrofit service for the account endpoints, which AccountApi passes to its BaseApi operations.
 * None of these calls takes an Authorization header. Each one posts a JSON body along with the
 * bundle header, and the sign-in replies carry the user's token.
 */
package com.vallavan.accountmanager.data;

import com.vallavan.accountmanager.model.ConfirmationResponse;
import com.vallavan.accountmanager.model.FacebookUser;
import com.vallavan.accountmanager.model.LoggedInUser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface IRestful {

    @POST("login")
    Call<LoggedInUser> postLogin(@Body LoggedInUser loggedInUser, @Header("bundle") String bundleId);

    @POST("signup")
    Call<LoggedInUser> postSignUp(@Body LoggedInUser loggedInUser, @Header("bundle") String bundleId);

    @POST("login/facebook")
    Call<LoggedInUser> postLoginWithFacebook(@Body FacebookUser facebookUser, @Header("bundle") String bundleId);

    @POST("password/reset")
    Call<ConfirmationResponse> postResetPassword(@Body LoggedInUser loggedInUser, @Header("bundle") String bundleId);
}
