/*
 * Account, address, payment card, favorites and app-version calls. Every method enqueues one
 * request on the inherited rest client with this object as the callback, so a subclass instance
 * serves the call whose response type matches its T. All requests carry BuildConfig.BUNDLE_ID and
 * most carry the getBearer token; getCitiesById, becomeAPartner and getAppVersion send no token.
 */
package br.com.vallavan.restaurants_android.network;

import android.app.Activity;

import br.com.vallavan.restaurants_android.BuildConfig;
import br.com.vallavan.restaurants_android.dto.Address;
import br.com.vallavan.restaurants_android.dto.CreditCard;
import br.com.vallavan.restaurants_android.dto.PasswordChange;
import br.com.vallavan.restaurants_android.dto.SimpleObject;
import br.com.vallavan.restaurants_android.dto.SimpleResponse;
import br.com.vallavan.restaurants_android.dto.VersionNumber;
import br.com.vallavan.restaurants_android.dto.restaurant.Restaurant;

import com.vallavan.accountmanager.model.LoggedInUser;

import java.util.List;

import retrofit2.Callback;

@SuppressWarnings("unused")
public abstract class ProfileApi<T> extends RESTCallback<T> {
    /**
     * Defaults shouldShowProgress to true; unlike in CartApi, the two-argument form is protected,
     * so subclasses may pass false.
     */
    protected ProfileApi(Activity activity) {
        this(activity, true);
    }

    protected ProfileApi(Activity activity, boolean shouldShowProgress) {
        super(activity, shouldShowProgress);
    }

    /**
     * Sends the edited user as the body; the server's reply is delivered typed as LoggedInUser.
     */
    public void updateUserData(LoggedInUser loggedInUser) {
        rest.updateUserData(
                getBearer(),
                loggedInUser,
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<LoggedInUser>) this);
    }

    public void getUserData() {
        rest.getUserData(
                getBearer(),
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<LoggedInUser>) this);
    }

    public void addAddress(Address address) {
        rest.addAddress(
                getBearer(),
                BuildConfig.BUNDLE_ID,
                address
        ).enqueue((Callback<Address>) this);
    }

    /**
     * The edited address goes in the body and addressId picks the record to change.
     */
    public void editAddress(Address address, long addressId) {
        rest.editAddress(
                getBearer(),
                BuildConfig.BUNDLE_ID,
                address,
                addressId
        ).enqueue((Callback<Address>) this);
    }

    /**
     * Typed as Callback<Void>, so a subclass should expect no response body.
     */
    public void deleteAddress(long addressId) {
        rest.deleteAddress(
                getBearer(),
                BuildConfig.BUNDLE_ID,
                addressId
        ).enqueue((Callback<Void>) this);
    }

    public void getUserAddresses() {
        rest.getUserAddresses(
                getBearer(),
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<List<Address>>) this);
    }

    public void getUserAddressById(long addressId) {
        rest.getUserAddressById(
                getBearer(),
                BuildConfig.BUNDLE_ID,
                addressId
        ).enqueue((Callback<Address>) this);
    }

    public void getStates() {
        rest.getStates(
                getBearer(),
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<List<SimpleObject>>) this);
    }

    /**
     * Sent without a bearer token, unlike getStates, so it does not call getBearer.
     */
    public void getCitiesById(long stateId) {
        rest.getCitiesById(
                BuildConfig.BUNDLE_ID,
                stateId
        ).enqueue((Callback<List<SimpleObject>>) this);
    }

    public void getCreditCardList() {
        rest.getCreditCardList(
                getBearer(),
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<List<CreditCard>>) this);
    }

    public void addCreditCard(CreditCard creditCard) {
        rest.addCreditCard(
                getBearer(),
                creditCard,
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<CreditCard>) this);
    }

    public void editCreditCard(CreditCard creditCard, long creditCardId) {
        rest.editCreditCard(
                getBearer(),
                creditCard,
                BuildConfig.BUNDLE_ID,
                creditCardId
        ).enqueue((Callback<CreditCard>) this);
    }

    public void deleteCreditCard(long creditCardId) {
        rest.deleteCreditCard(
                getBearer(),
                BuildConfig.BUNDLE_ID,
                creditCardId
        ).enqueue((Callback<Void>) this);
    }

    public void getFavorites() {
        rest.getFavorites(
                getBearer(),
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<List<Restaurant>>) this);
    }

    /**
     * Takes the user data as the body and sends no bearer token.
     */
    public void becomeAPartner(LoggedInUser loggedInUser) {
        rest.becomeAPartner(
                loggedInUser,
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<SimpleResponse>) this);
    }

    /**
     * The reply is typed as LoggedInUser rather than a SimpleResponse.
     */
    public void changePassword(PasswordChange passwordChange) {
        rest.changePassword(
                getBearer(),
                passwordChange,
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<LoggedInUser>) this);
    }

    /**
     * The zipcode lookup result is delivered typed as LoggedInUser, so a handling subclass needs T
     * compatible with that type.
     */
    public void getAddressByZipcode(String zipcode) {
        rest.getAddressByZipcode(
                getBearer(),
                BuildConfig.BUNDLE_ID,
                zipcode
        ).enqueue((Callback<LoggedInUser>) this);
    }

    /**
     * Sends the literal platform name "android" with the bundle id and no token; the reply is a
     * VersionNumber.
     */
    public void getAppVersion() {
        rest.getAppVersion(
                "android",
                BuildConfig.BUNDLE_ID
        ).enqueue((Callback<VersionNumber>) this);
    }
}
