/*
 * Receives Firebase Cloud Messaging callbacks and turns them into system notifications plus in-app
 * broadcasts. A data message is shown through the configurable target activity with its title,
 * source and ids as extras; a notification-only message opens NotificationActivity. Each posting
 * path calls getData first to load the name, icon, target class and channel, posts with
 * notification id 0, and then broadcasts the body with updateMyActivity. Token refreshes are
 * rebroadcast the same way by onNewToken.
 */
package com.vallavan.fbpushnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * These keys name both the entries read from a data message and the extras put on the opened
     * intent.
     */
    public static final String TAG_ID = "view_id";
    public static final String TAG_SUB_ID = "view_sub_id";
    public static final String TAG_SOURCE = "view_source";
    public static final String TAG_TITLE = "TITLE";
    public static final String TAG_BADGE_COUNT = "badge";
    /**
     * Action of the broadcast sent by updateMyActivity; TAG_UPDATE_INTENT_TEXT carries the message
     * body.
     */
    public static final String TAG_UPDATE_INTENT = "pushUpdateIntent";
    public static final String TAG_UPDATE_INTENT_TEXT = "pushUpdateIntentText";
    /**
     * Action and extra key of the broadcast sent when the messaging token changes.
     */
    public static final String TAG_UPDATE_TOKEN = "fbToken";
    public static final String TAG_UPDATE_TOKEN_VALUE = "fbTokenValue";

    private static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    private static final String CHANNEL_ID = "CHANNEL_ID";

    public static final String FRAGMENT = "FRAGMENT";

    /**
     * Payload key for the notification text.
     */
    private String TAG_BODY = "body";
    /**
     * Fallback title, used only if getData fails before it assigns appName.
     */
    private String appName = "FB Notification";
    /**
     * Set by getData; if it does not name a loadable class, the data-message path posts nothing.
     */
    private String activityToOpen = "";
    private int icon;
    /**
     * Assigned only on Android 8.0 and later; below that it stays null, where notification
     * channels do not apply.
     */
    private String channelId;

    /**
     * Forwards the refreshed token to the static broadcast helper using the application context.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        onNewToken(getApplicationContext(), token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A data payload wins over a notification payload; absent keys come through as null, e.g.
        // a message without badge reaches sendNotification with badge null.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> dados = remoteMessage.getData();
            sendNotification(dados.get(TAG_TITLE), dados.get(TAG_BODY), dados.get(TAG_ID), dados.get(TAG_SUB_ID), dados.get(TAG_SOURCE), dados.get(TAG_BADGE_COUNT));
        } else {
            // Messages with neither data nor a notification part post nothing.
            if (remoteMessage.getNotification() != null) {
                sendNotification(remoteMessage.getNotification().getBody());
            }
        }
    }

    private void sendNotification(String title, String body, String id, String subId, String source, String badge) {
        // Must run first: it sets activityToOpen, icon and channelId used below.
        getData();
        Intent intent;
        try {
            // The target activity is resolved from its class name at runtime; a
            // ClassNotFoundException drops this notification and skips the broadcast.
            Class activity = Class.forName(activityToOpen);
            intent = new Intent(this, activity);
        } catch (ClassNotFoundException classNotFoundException) {
            return;
        }
        // A missing source or "Pedido"/"pedido" tags the intent with the openOrderFragment action;
        // any other source, e.g. "promo", opens the activity with no action.
        if(source == null || source.equals("Pedido") || source.equals("pedido")) {
            intent.setAction("openOrderFragment");
        }
        intent.putExtra(TAG_TITLE, title);
        intent.putExtra(TAG_SOURCE, source);
        intent.putExtra(TAG_ID, id);
        intent.putExtra(TAG_SUB_ID, subId);
        // NEW_TASK lets a service start an activity, and CLEAR_TOP clears activities above an
        // existing instance of the target instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the target's declared parent activities beneath it so back navigation from the
        // notification leads into the app.
        stackBuilder.addNextIntentWithParentStack(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT means a later message reuses this pending intent
        // and replaces its extras with the newest ones.
        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder mBuilder;
        try {
            // Badge parsing picks the builder: "3" gives a counted notification with setNumber(3),
            // "0" or "-2" give one without a count, and null or "x" throw NumberFormatException
            // and fall to the catch, which builds the same uncounted form.
            int badgeCount = Integer.parseInt(badge);
            if (badgeCount > 0) {
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mBuilder =
                        new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(icon)
                            .setContentTitle(appName)
                            .setContentText(body)
                            .setAutoCancel(true)
                            .setNumber(badgeCount)
                            .setSound(soundUri)
                            .setContentIntent(contentIntent);
            }else{
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mBuilder =
                        new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(icon)
                            .setContentTitle(appName)
                            .setContentText(body)
                            .setAutoCancel(true)
                            .setSound(soundUri);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder =
                    new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(icon)
                        .setContentTitle(appName)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(soundUri);
        }


        // This replaces any content intent set above, so in every branch a tap opens the
        // stack-built intent.
        mBuilder.setContentIntent(pendingIntent);
        // Id 0 is shared with the other sendNotification, so each new notification replaces the
        // one currently shown.
        mNotificationManager.notify(0, mBuilder.build());

        // Also tells in-app receivers about the message body.
        updateMyActivity(getApplicationContext(), body);
    }

    /**
     * Handles notification-only messages: it opens NotificationActivity rather than
     * activityToOpen, and carries no extras.
     */
    private void sendNotification(String messageBody) {

        Intent intent = new Intent(this, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT);

        // Called after the intent is built but before the builder, which needs icon, appName and
        // channelId.
        getData();

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(icon)
                .setContentTitle(appName)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        updateMyActivity(getApplicationContext(), messageBody);
    }


    /**
     * Loads the name, icon and target activity from BuildConfig, and registers the channel. The
     * metaData bundle is read but not used. If it fails, the values stay at their field defaults.
     */
    private void getData() {
        Bundle bundle = null;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            bundle = ai.metaData;
            appName = BuildConfig.FBP_APP_NAME;
            icon = R.mipmap.ic_notification;
            activityToOpen = BuildConfig.FBP_ACTIVITY_PACK;
            // Channels exist only from Android 8.0; re-creating one with the same id on each
            // notification leaves the existing channel in place, updating only its name and
            // description.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // Ids derive from the app name, e.g. appName "Shop" gives channel id
                // "Shop_channel" and name "Shop_app".
                channelId = appName + "_channel";
                String channelName = appName + "_app";
                String channelDescription = "Channel para notifica\u00e7\u00f5es do " + appName;

                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(channelDescription);
                channel.setShowBadge(true);
                getSystemService(NotificationManager.class).createNotificationChannel(channel);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * setPackage limits delivery to this app's receivers; the method is static and package-visible
     * so other classes in the package can reuse it.
     */
    static void updateMyActivity(Context context, String message) {
        Intent intent = new Intent(TAG_UPDATE_INTENT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(TAG_UPDATE_INTENT_TEXT, message);
        context.sendBroadcast(intent);
    }

    /**
     * Same package-limited broadcast, carrying the new token under TAG_UPDATE_TOKEN_VALUE with
     * action TAG_UPDATE_TOKEN.
     */
    static void onNewToken(Context context, String token){
        Intent intent = new Intent(TAG_UPDATE_TOKEN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(TAG_UPDATE_TOKEN_VALUE, token);
        context.sendBroadcast(intent);
    }

}
