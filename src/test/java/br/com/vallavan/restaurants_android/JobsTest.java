/*
 * Drives the API callbacks, account operations, screens and push service end to end against a
 * local Backend started for each test. The backend's URL goes into restful.base_url before
 * anything builds a service. Every call helper builds an anonymous callback that writes its answer
 * into the shared static answer field, as single-quoted JSON or as "error" plus the HTTP code.
 * answer() then idles the main looper, where RestClient posts callbacks, until that field is set,
 * and clears it for the next call. Calls therefore run one at a time, and each test reads as a
 * list of requests and their expected replies.
 */
package br.com.vallavan.restaurants_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.vallavan.restaurants_android.activity.MainActivity;
import br.com.vallavan.restaurants_android.dto.Address;
import br.com.vallavan.restaurants_android.dto.Cart;
import br.com.vallavan.restaurants_android.dto.CreditCard;
import br.com.vallavan.restaurants_android.dto.PasswordChange;
import br.com.vallavan.restaurants_android.network.CartApi;
import br.com.vallavan.restaurants_android.network.OrderApi;
import br.com.vallavan.restaurants_android.network.ProfileApi;
import br.com.vallavan.restaurants_android.network.RestaurantApi;
import br.com.vallavan.restaurants_android.network.VoucherApi;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.vallavan.accountmanager.data.AccountApi;
import com.vallavan.accountmanager.model.FacebookUser;
import com.vallavan.accountmanager.model.LoggedInUser;
import com.vallavan.fbpushnotification.MyFirebaseMessagingService;
import com.vallavan.fbpushnotification.NotificationActivity;
import com.vallavan.restful.RestBase;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each job from its start, on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Single-quoted because json() swaps the quotes. It is a user as the server answers it, with
     * no password or token, and Gson's lenient parsing reads it back too.
     */
    private static final String ANA = "{'id':1,'name':'Ana','email':'ana@x'}";

    private static Activity activity;
    /**
     * Written by a callback, then read and cleared by answer(); null means no reply has come yet.
     */
    private static String answer;
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend(0);
        // Set before any callback or AccountApi exists, since RestClient reads the property at
        // create time.
        System.setProperty("restful.base_url", backend.url());
        // A bare activity gives the callbacks a context for the token preferences and for the
        // progress dialog.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void signUpKeepsTheTokenAndRefusesATakenEmail() {
        // Sign-up stores the token, so the profile call right after is authorized; signing up
        // again with the same email gets 409.
        signUp("ana@x");
        assertEquals(ANA, profile(ProfileApi::getUserData));
        assertEquals("error 409", account((api, a) -> api.signUp(user("ana@x", "x"), a)));
    }

    @Test
    public void loginChecksThePassword() {
        signUp("ana@x");
        signUp("bia@x");
        // The wrong password gets 401. The right one stores this user's token again in place of
        // the second sign-up's, so the profile shows the first user.
        assertEquals("error 401", account((api, a) -> api.login(user("ana@x", "x"), a)));
        account((api, a) -> api.login(user("ana@x", "secret"), a));
        assertEquals(ANA, profile(ProfileApi::getUserData));
    }

    @Test
    public void facebookUserIsCreatedThenFound() {
        // FacebookUser has only name and email, so the id in the text is dropped.
        FacebookUser ana = new Gson().fromJson(ANA, FacebookUser.class);
        account((api, a) -> api.loginWithFacebook(ana, a));
        // The second login finds the user the first one created: with the token stripped, the
        // answer has id 1, the same as ANA.
        assertEquals(ANA, account((api, a) -> api.loginWithFacebook(ana, a)).replaceFirst(",'token.*", "}"));
    }

    @Test
    public void resetPasswordRefusesAnUnknownEmail() {
        signUp("ana@x");
        // A known email gets a confirmation that ends with that address; an unknown one gets 404.
        assertTrue(account((api, a) -> api.resetPassword(user("ana@x", null), a)).endsWith("sent to ana@x'}"));
        assertEquals("error 404", account((api, a) -> api.resetPassword(user("bia@x", null), a)));
    }

    @Test
    public void profileIsUpdatedAndPasswordChangedWithTheCurrentOne() {
        signUp("ana@x");
        LoggedInUser update = new LoggedInUser();
        update.name = "Bia";
        // Gson leaves the null fields out of this body, and the later answer keeps the email next
        // to the new name.
        profile(api -> api.updateUserData(update));
        PasswordChange change = new Gson().fromJson("{currentPassword: 'x', newPassword: 'y'}", PasswordChange.class);
        // "x" is not the sign-up password, so 403; with the real current password the change
        // returns the user.
        assertEquals("error 403", profile(api -> api.changePassword(change)));
        change.currentPassword = "secret";
        assertEquals(ANA.replace("Ana", "Bia"), profile(api -> api.changePassword(change)));
    }

    @Test
    public void addressesAreEachUsersOwn() {
        signUp("ana@x");
        // The expected ids assume one running count across all objects: the user is 1, and these
        // addresses are 2 and 3.
        addAddress(1);
        addAddress(3);
        // Address 3 moves to city 2 and address 2 is deleted, leaving only 3.
        profile(api -> api.editAddress(new Gson().fromJson("{cityId: 2}", Address.class), 3));
        profile(api -> api.deleteAddress(2));
        assertEquals("[{'id':3,'cityId':2}]", profile(ProfileApi::getUserAddresses));
        assertEquals("{'id':3,'cityId':2}", profile(api -> api.getUserAddressById(3)));
        assertEquals("1,2", ids(profile(ProfileApi::getStates)));
        assertEquals("1,2", ids(profile(api -> api.getCitiesById(1))));
        assertTrue(profile(api -> api.getAddressByZipcode("20040002")).contains("'street':'Avenida Rio Branco'"));
        // A second sign-up replaces the stored token, and the first user's address 3 is then not
        // found.
        signUp("bia@x");
        assertEquals("error 404", profile(api -> api.getUserAddressById(3)));
    }

    @Test
    public void creditCardsAreAddedEditedAndDeleted() {
        signUp("ana@x");
        // The same empty card is posted twice, becoming ids 2 and 3; holderName is set on it
        // before the edit, so the edit body carries the name.
        CreditCard card = new CreditCard();
        profile(api -> api.addCreditCard(card));
        profile(api -> api.addCreditCard(card));
        card.holderName = "Bia";
        profile(api -> api.editCreditCard(card, 3));
        profile(api -> api.deleteCreditCard(2));
        assertEquals("[{'id':3,'holderName':'Bia'}]", profile(ProfileApi::getCreditCardList));
    }

    @Test
    public void favoritedRestaurantsAreListed() {
        signUp("ana@x");
        // Listed in the order favorited: 2 before 1.
        restaurant(api -> api.favoriteRestaurant(2));
        restaurant(api -> api.favoriteRestaurant(1));
        assertEquals("2,1", ids(profile(ProfileApi::getFavorites)));
    }

    @Test
    public void restaurantMenuAndProductAreFetched() {
        signUp("ana@x");
        assertEquals("{'id':1,'name':'Cantina'}", restaurant(api -> api.getRestaurantById(1)));
        assertEquals("{'id':2,'name':'Sushi Bar'}", cart(api -> api.getRestaurantById(2, "")));
        assertTrue(restaurant(api -> api.getRestaurantDishList(1)).contains("},{'id':2,'name':'Nhoque'"));
        assertTrue(restaurant(api -> api.getProductById(2, "")).contains("'price':15.0"));
    }

    @Test
    public void vouchersAreListedAndCouponsValidated() {
        signUp("ana@x");
        // The voucher list ends with METADE at 50 percent.
        assertTrue(voucher(VoucherApi::getVoucherList).endsWith("},{'code':'METADE','percent':50.0}]"));
        assertEquals("{'code':'METADE','percent':50.0}", voucher(api -> api.validateCoupon("METADE")));
        // An unknown code answers 404 through CartApi too.
        assertEquals("error 404", cart(api -> api.validateCoupon("NADA")));
    }

    @Test
    public void checkoutAddsTheFreightAndTakesOffTheVoucher() {
        signUp("ana@x");
        addAddress(3);
        // Address 2 lies in city 3, and its freight is 7.0.
        assertEquals("{'price':7.0}", cart(api -> api.getFreight(2)));
        // Subtotal 55 = 2 × 20 + 15, with product 2 at 15.0 from the menu check; the discount 5.5
        // is 10 percent of 55; total = 55 + 7 − 5.5 = 56.5.
        assertEquals("{'id':3,'state':'open','subtotal':55.0,'freight':7.0,'discount':5.5,'total':56.5}",
                cart(api -> api.checkout(cartOf("BEMVINDO10"))));
    }

    @Test
    public void ordersAreFilteredPagedAndCanceledOnce() {
        signUp("ana@x");
        addAddress(1);
        // Seven orders, ids 3 to 9, after the user (1) and the address (2).
        for (int i = 0; i < 7; i++) {
            cart(api -> api.checkout(cartOf(null)));
        }
        // Order 3 is canceled; canceling it again gets 409.
        order(api -> api.cancelOrder(3));
        assertEquals("error 409", order(api -> api.cancelOrder(3)));
        // Pages hold five. All orders, page 1, is 3 to 7. The open orders are 4 to 9, so their
        // page 2 holds only 9. The canceled list is just 3.
        assertEquals("3,4,5,6,7", ids(order(api -> api.getOrders(null, 1))));
        assertEquals("9", ids(order(api -> api.getOrders("open", 2))));
        assertEquals("3", ids(order(api -> api.getOrders("canceled", 1))));
    }

    @Test
    public void partnerAndVersionNeedNoSignInButProfileDoes() {
        // This test signs no one up, so no token is stored: partner and version still answer, and
        // the profile call gets 401.
        assertTrue(profile(api -> api.becomeAPartner(user("caio@x", null))).endsWith("contact you at caio@x'}"));
        assertEquals("{'version':'1.3.12'}", profile(ProfileApi::getAppVersion));
        assertEquals("error 401", profile(ProfileApi::getUserData));
    }

    @Test
    public void mainActivityShowsTheSignedInUsersOrders() {
        signUp("ana@x");
        addAddress(1);
        cart(api -> api.checkout(cartOf(null)));
        cart(api -> api.checkout(cartOf("METADE")));
        // MainActivity adds OrderFragment, whose text view becomes the first child of the content
        // frame.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView screen = (TextView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Waits for the callback to fill the text. 60.00 and 32.50 differ by 27.50, which is half
        // the 55 subtotal, taken off by the METADE coupon.
        await(() -> screen.getText().length() > 0);
        System.out.println(screen.getText());
        assertEquals("Pedido 3: open, R$ 60.00\nPedido 4: open, R$ 32.50\n", screen.getText().toString());
    }

    @Test
    public void orderPushWithBadgeHasACountAndOpensTheOrderScreenUnlikeOthers() {
        // A badge that is not a number is expected to give count 0, and this push's tap intent has
        // no action.
        Notification notification = push(new Intent().putExtra("view_source", "Promocao").putExtra("badge", "x"));
        assertEquals(0, notification.number);
        assertEquals("Aurum_app", channelName(notification));
        assertNull(shadowOf(notification.contentIntent).getSavedIntent().getAction());
        // A numeric badge sets the count; this push's tap opens MainActivity with
        // openOrderFragment, and its body is broadcast.
        notification = push(new Intent().putExtra("body", "Saiu").putExtra("badge", "2"));
        assertEquals(2, notification.number);
        assertEquals("Aurum_app", channelName(notification));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("openOrderFragment", tap.getAction());
        assertEquals("Saiu", broadcast(MyFirebaseMessagingService.TAG_UPDATE_INTENT_TEXT));
    }

    @Test
    public void notificationOnlyPushOpensNotificationActivity() {
        // A gcm.notification.body key makes this a notification-only push; launching its tap
        // intent makes NotificationActivity start MainActivity.
        Notification notification = push(new Intent().putExtra("gcm.notification.body", "Oi"));
        assertEquals("Aurum_app", channelName(notification));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("Oi", broadcast(MyFirebaseMessagingService.TAG_UPDATE_INTENT_TEXT));
        NotificationActivity opened = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newTokenIsBroadcast() {
        // The ACTION_NEW_TOKEN intent carries the token, which is expected back in the broadcast.
        push(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "t1"));
        assertEquals("t1", broadcast(MyFirebaseMessagingService.TAG_UPDATE_TOKEN_VALUE));
    }

    /** Starts the service as the host would; the notification it posted. */
    private static Notification push(Intent intent) {
        // startCommand hands the intent to the service; the notification read back is the one
        // posted with id 0.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        return shadowOf(notificationManager()).getNotification(0);
    }

    private static NotificationManager notificationManager() {
        return activity.getSystemService(NotificationManager.class);
    }

    /** Without its channel a notification is not shown. */
    private static CharSequence channelName(Notification notification) {
        return notificationManager().getNotificationChannel(notification.getChannelId()).getName();
    }

    /** The extra of the last broadcast in the app. */
    private static String broadcast(String extra) {
        // Throws if nothing has been broadcast yet, since the index would then be −1.
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        return broadcasts.get(broadcasts.size() - 1).getStringExtra(extra);
    }

    private static void await(BooleanSupplier done) {
        // Idles the main looper so posted Retrofit callbacks run. It gives up after 5 seconds
        // without failing, so the caller sees an unset result.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static LoggedInUser user(String email, String password) {
        // Same fixed name for every user; only the email and password vary.
        return new Gson().fromJson("{name: 'Ana', email: '" + email + "', password: '" + password + "'}", LoggedInUser.class);
    }

    private static void signUp(String email) {
        // Every sign-up uses the same password, which the login and password-change tests rely on.
        account((api, a) -> api.signUp(user(email, "secret"), a));
    }

    private static void addAddress(long cityId) {
        profile(api -> api.addAddress(new Gson().fromJson("{cityId: " + cityId + "}", Address.class)));
    }

    /** The ids of the objects in a JSON answer. */
    private static String ids(String json) {
        // For example [{'id':3,'cityId':2},{'id':4}] becomes 3,4: each flat object collapses to
        // its id, then the brackets go.
        return json.replaceAll("\\{'id':(\\d+)[^}]*}", "$1").replaceAll("[\\[\\]]", "");
    }

    /** Two of product 1 and one of product 2, to the address 2. */
    private static Cart cartOf(String couponCode) {
        // addressId 2 is the first address each checkout test adds.
        Cart cart = new Gson().fromJson("{addressId: 2, items: [{productId: 1, quantity: 2}, {productId: 2, quantity: 1}]}", Cart.class);
        cart.couponCode = couponCode;
        return cart;
    }

    /**
     * Raw RestBase, because AccountApi's methods want callbacks with different body types; hence
     * the unchecked warning.
     */
    @SuppressWarnings("unchecked")
    private static String account(BiConsumer<AccountApi, RestBase> call) {
        call.accept(new AccountApi(activity), new RestBase<Object>() {
            // Keeps only the code of an error, not its message.
            public void onSuccess(Object body) { answer = json(body); }
            public void onError(int code, String message) { answer = "error " + code; }
        });
        return answer();
    }

    private static String profile(Consumer<ProfileApi<Object>> call) {
        // The lambda calls a method on this same callback, so one instance both sends the request
        // and receives the reply.
        call.accept(new ProfileApi<Object>(activity) {
            public void onSuccess(Object body) { answer = json(body); }
            public void onError(int code, String message) { answer = "error " + code; }
        });
        return answer();
    }

    private static String restaurant(Consumer<RestaurantApi<Object>> call) {
        call.accept(new RestaurantApi<Object>(activity) {
            public void onSuccess(Object body) { answer = json(body); }
            public void onError(int code, String message) { answer = "error " + code; }
        });
        return answer();
    }

    private static String cart(Consumer<CartApi<Object>> call) {
        call.accept(new CartApi<Object>(activity) {
            public void onSuccess(Object body) { answer = json(body); }
            public void onError(int code, String message) { answer = "error " + code; }
        });
        return answer();
    }

    private static String voucher(Consumer<VoucherApi<Object>> call) {
        call.accept(new VoucherApi<Object>(activity) {
            public void onSuccess(Object body) { answer = json(body); }
            public void onError(int code, String message) { answer = "error " + code; }
        });
        return answer();
    }

    private static String order(Consumer<OrderApi<Object>> call) {
        call.accept(new OrderApi<Object>(activity) {
            public void onSuccess(Object body) { answer = json(body); }
            public void onError(int code, String message) { answer = "error " + code; }
        });
        return answer();
    }

    private static String json(Object body) {
        // Gson leaves out null fields, and double quotes become single ones to match the expected
        // strings.
        return new Gson().toJson(body).replace('"', '\'');
    }

    /** The call's body as JSON, or "error" and the code. */
    private static String answer() {
        await(() -> answer != null);
        String body = answer;
        // Clearing the field means the next call's wait sees only its own reply.
        answer = null;
        return body;
    }
}
