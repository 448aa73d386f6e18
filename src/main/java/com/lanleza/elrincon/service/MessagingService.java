/*
 * Every incoming message runs through onMessageReceived: an ORDER message becomes two EventBus
 * events that share one JSONObject built from its data map, and then every message, whatever its
 * type, goes to showNotification. The events are plain posts on the default EventBus, so only
 * subscribers registered when the message arrives receive them.
 */
package com.lanleza.elrincon.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.home.SplashScreenActivity;
import com.lanleza.elrincon.model.OrderRecord;
import com.lanleza.foodmenu.model.OrderInfo;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The app's push messages. Their data: "type" (ORDER or PROMOTION), "message", and for an order
 * "orderId" and "status". An order's update reloads the open order history and shows the food
 * menu's order dialog; every message shows a notification that opens the splash with its type.
 */
public class MessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "orders";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Comparing against the literal keeps a message without a type from throwing.
        if ("ORDER".equals(data.get("type"))) {
            JSONObject order = new JSONObject(data);
            EventBus.getDefault().post(new OrderRecord(data.get("type"), data.get("message"), order));
            EventBus.getDefault().post(new OrderInfo(data.get("status"), order));
        }
        // A missing message key gives a null text; the notification still shows, with the app name
        // as its title.
        showNotification(data.get("type"), data.get("message"));
    }

    private void showNotification(String type, String message) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so calling
            // this for each message is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.order_history), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(this, SplashScreenActivity.class).putExtra("type", type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Id 0 and request code 0 mean each notification replaces the last one, and
        // FLAG_UPDATE_CURRENT rewrites the pending intent's type extra to the newest message's.
        manager.notify(0, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }
}
