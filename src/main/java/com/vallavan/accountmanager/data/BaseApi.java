/*
 * Groups the account requests (login, sign-up, Facebook login, password reset) as abstract
 * RestBase subclasses whose constructors enqueue the request at once, so creating an instance
 * starts the call and the subclass's RestBase callbacks handle the reply.
 */
package com.vallavan.accountmanager.data;

import com.vallavan.accountmanager.BuildConfig;
import com.vallavan.accountmanager.model.ConfirmationResponse;
import com.vallavan.accountmanager.model.FacebookUser;
import com.vallavan.accountmanager.model.LoggedInUser;
import com.vallavan.restful.RestBase;

class BaseApi {

    /**
     * The request is enqueued inside this constructor, before any subclass field initializers or
     * constructor body run.
     */
    abstract static class LoginOperations extends RestBase<LoggedInUser> {
        LoginOperations(IRestful restful, LoggedInUser loggedInUser) {
            restful.postLogin(loggedInUser, BuildConfig.BUNDLE_ID).enqueue(this);
        }
    }

    abstract static class SignUpOperations extends RestBase<LoggedInUser> {
        SignUpOperations(IRestful restful, LoggedInUser loggedInUser) {
            restful.postSignUp(loggedInUser, BuildConfig.BUNDLE_ID).enqueue(this);
        }
    }

    abstract static class LoginWithFacebookOperations extends RestBase<LoggedInUser> {
        LoginWithFacebookOperations(IRestful restful, FacebookUser facebookUser) {
            restful.postLoginWithFacebook(facebookUser, BuildConfig.BUNDLE_ID).enqueue(this);
        }
    }

    /**
     * Unlike the others, the reply is a ConfirmationResponse rather than a LoggedInUser.
     */
    abstract static class ResetPasswordOperations extends RestBase<ConfirmationResponse> {
        ResetPasswordOperations(IRestful restful, LoggedInUser loggedInUser) {
            restful.postResetPassword(loggedInUser, BuildConfig.BUNDLE_ID).enqueue(this);
        }
    }
}
