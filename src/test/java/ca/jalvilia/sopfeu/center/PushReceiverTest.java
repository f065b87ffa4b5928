/*
 * Sends the broadcast Parse uses for an incoming push. Its JSON payload has an alert given as a
 * localization key with arguments and an action that names a fire. The test checks the posted
 * notification's text, then follows its content intent into MainActivity and on to the fire detail
 * screen.
 */
package ca.jalvilia.sopfeu.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import ca.jalvilia.sopfeu.AppTestCase;
import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.controler.fire.ActiveFireDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A push as Parse delivers it shows its message, and opening it starts MainActivity,
 * which opens the fire it names.
 */
public class PushReceiverTest extends AppTestCase {

    @Test
    public void pushShowsMessageAndOpensItsFire() {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app, so it reaches the receiver declared in the
        // manifest.
        context.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(context.getPackageName())
                .putExtra("com.parse.Data", "{\"alert\":{\"loc-key\":\"SP_PUSH_FIRE_CONDITION_CHANGE_3\",\"loc-args\":[\"107\"]},"
                        + "\"action\":{\"name\":\"fire\",\"id\":\"fire42\"}}"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read only after exactly one has been posted.
        waitFor("the notification", () -> shadowOf(manager).size() == 1);

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The loc-key picks the message string and the argument 107 fills in the fire number.
        assertEquals("Fire #107 is now out of control.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent returns the intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActiveFireDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id from the push action reaches the detail screen under the EXTRA_FIRE_ID key.
        assertEquals("fire42", detail.getStringExtra(MainActivity.EXTRA_FIRE_ID));
    }
}
