package ca.jalvilia.sopfeu.center;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.model.receiveNotification.SPReceiveNotification;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives Parse pushes (action com.parse.push.intent.RECEIVE, JSON payload in the com.parse.Data
 * extra) and shows each as a notification. Opening it starts MainActivity with the extra that
 * opens the matching detail screen, its value being the payload's action.id.
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_RECEIVE = "com.parse.push.intent.RECEIVE";
    public static final String EXTRA_PUSH_DATA = "com.parse.Data";
    public static final String CHANNEL_ID = "sopfeu_push";

    private static final String TAG = "PushReceiver";

    /**
     * Notification id and PendingIntent request code; a new value per push, so one notification
     * neither replaces nor reuses the intent of another.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger((int) (System.currentTimeMillis() & 0xFFFFFFF));

    @Override
    @SuppressWarnings("deprecation") // new JsonParser().parse works on every Gson version
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || !ACTION_PUSH_RECEIVE.equals(intent.getAction())) return;

        String data = intent.getStringExtra(EXTRA_PUSH_DATA);
        if (data == null) return;

        SPReceiveNotification notification;
        String plainAlert = null;
        try {
            JsonElement root = new JsonParser().parse(data);
            if (!root.isJsonObject()) return;
            JsonObject json = root.getAsJsonObject();
            // A plain Parse push carries "alert" as a string instead of a loc-key object.
            JsonElement alert = json.get("alert");
            if (alert != null && alert.isJsonPrimitive()) {
                plainAlert = alert.getAsString();
                json.remove("alert");
            }
            notification = new Gson().fromJson(json, SPReceiveNotification.class);
        } catch (JsonParseException | IllegalStateException e) {
            Log.w(TAG, "unreadable push payload: " + data, e);
            return;
        }
        if (notification == null) return;

        String message = notification.getMessage(context);
        if ((message == null || message.isEmpty()) && plainAlert != null) {
            message = plainAlert;
        }
        if (message == null || message.isEmpty()) {
            Log.w(TAG, "push without a known message: " + data);
            return;
        }

        int id = NEXT_ID.incrementAndGet();

        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String extraKey = extraKeyFor(notification.getNotificationType());
        String objectId = notification.action != null ? notification.action.id : null;
        if (extraKey != null && objectId != null) {
            openIntent.putExtra(extraKey, objectId);
        }

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 31) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, openIntent, flags);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        notificationManager.notify(id, builder.build());
    }

    /**
     * The MainActivity extra for a notification type, or null when the push opens no detail.
     */
    private static String extraKeyFor(int notificationType) {
        switch (notificationType) {
            case SPReceiveNotification.NOTIFICATION_TYPE_FIRE:
                return MainActivity.EXTRA_FIRE_ID;
            case SPReceiveNotification.NOTIFICATION_TYPE_PRESSE:
                return MainActivity.EXTRA_PRESSE_ID;
            case SPReceiveNotification.NOTIFICATION_TYPE_MEASURE:
                return MainActivity.EXTRA_PREVENTIVE_MEASURE_ID;
            case SPReceiveNotification.NOTIFICATION_TYPE_INDICE_NOW_AVALIBLE:
                return MainActivity.EXTRA_INDICE_NOW_AVAILABLE_ID;
            case SPReceiveNotification.NOTIFICATION_TYPE_NEW_FIRE_NEAR_YOU:
                return MainActivity.EXTRA_NEW_FIRE_NEAR_YOU_ID;
            default:
                return null;
        }
    }
}
