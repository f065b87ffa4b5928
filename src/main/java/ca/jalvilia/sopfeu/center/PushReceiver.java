package ca.jalvilia.sopfeu.center;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.model.receiveNotification.SPReceiveNotification;

import com.google.gson.Gson;

/**
 * Receives Parse pushes (com.parse.push.intent.RECEIVE, JSON payload in the com.parse.Data extra)
 * and shows each as a notification. Opening it starts MainActivity with the extra that opens the
 * matching detail screen, its value being the payload's action id.
 */
public class PushReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "sopfeu_push";

    /**
     * Notification id and request code, new for each push so that one does not replace another.
     */
    private static int lastId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        SPReceiveNotification notification = new Gson().fromJson(intent.getStringExtra("com.parse.Data"), SPReceiveNotification.class);
        if (notification == null) return;

        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String extraKey = extraKeyFor(notification.getNotificationType());
        if (extraKey != null && notification.action != null) {
            openIntent.putExtra(extraKey, notification.action.id);
        }
        int id = ++lastId;
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        String message = notification.getMessage(context);
        notificationManager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build());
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
