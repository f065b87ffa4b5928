/*
 * Parses push payloads with Gson into SPReceiveNotification and checks the two things read from
 * them: the message text built from loc-key and loc-args, and the numeric type chosen by the key
 * family. Each payload is built by push from a key constant and an optional JSON array of
 * arguments. Edge cases cover missing arguments, keys the class does not know, and an object with
 * no alert.
 */
package ca.jalvilia.sopfeu.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import ca.jalvilia.sopfeu.AppTestCase;
import ca.jalvilia.sopfeu.model.receiveNotification.SPReceiveNotification;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The text and type of a push for each family of keys, with missing arguments and unknown keys.
 */
public class SPReceiveNotificationTest extends AppTestCase {

    /**
     * Produces {"alert":{"loc-key":KEY,"loc-args":ARGS}}, leaving out loc-args entirely when args
     * is null; args must already be a JSON array literal, such as ["12"].
     */
    private static SPReceiveNotification push(String key, String args) {
        return new Gson().fromJson("{\"alert\":{\"loc-key\":\"" + key + "\"" + (args == null ? "" : ",\"loc-args\":" + args) + "}}",
                SPReceiveNotification.class);
    }

    private static String message(String key, String args) {
        return push(key, args).getMessage(RuntimeEnvironment.getApplication());
    }

    @Test
    public void messageJoinsTextsAndArguments() {
        assertEquals("New fire: #12", message(SPReceiveNotification.NEW_FIRE, "[\"12\"]"));
        assertEquals("Fire #12 is now out.", message(SPReceiveNotification.FIRE_CONDITION_CHANGE_6, "[\"12\"]"));
        assertEquals("New preventive measure: Ban", message(SPReceiveNotification.MEASURES_A, "[\"Ban\"]"));
        // The double space before the colon is part of the expected text.
        assertEquals("Extreme fire danger  : Abitibi", message(SPReceiveNotification.INDICE_ALERT_5, "[\"Abitibi\"]"));
        assertEquals("High fire danger Abitibi: alert lifted.", message(SPReceiveNotification.INDICE_END_3, "[\"Abitibi\"]"));
        assertEquals("The fire danger index for Abitibi is now available.", message(SPReceiveNotification.INDICE_NOW_AVALIBLE, "[\"Abitibi\"]"));
        // Two arguments fill two slots in order: the fire number first, then the place.
        assertEquals("New fire 12 reported near Amos", message(SPReceiveNotification.NEW_FIRE_NEAR_YOU, "[\"12\",\"Amos\"]"));
        assertEquals("Road closed", message(SPReceiveNotification.REGIONAL_NOTIFICATION, "[\"Road closed\"]"));
        // Missing arguments read as empty, an unknown key or no alert gives no text.
        assertEquals("New fire 12 reported near ", message(SPReceiveNotification.NEW_FIRE_NEAR_YOU, "[\"12\"]"));
        // With no loc-args at all, the number slot still reads as empty, giving "New fire: #" with
        // nothing after it.
        assertEquals("New fire: #", message(SPReceiveNotification.NEW_FIRE, null));
        assertEquals("", message("SP_PUSH_SOMETHING_ELSE", "[\"12\"]"));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", new SPReceiveNotification().getMessage(context));
    }

    @Test
    public void typeFollowsTheKeyFamily() {
        // The type depends only on the key, so these pushes need no arguments.
        assertEquals(SPReceiveNotification.NOTIFICATION_TYPE_FIRE, push(SPReceiveNotification.FIRE_CONDITION_CHANGE_0, null).getNotificationType());
        assertEquals(SPReceiveNotification.NOTIFICATION_TYPE_PRESSE, push(SPReceiveNotification.PRESSE_RELEASE, null).getNotificationType());
        assertEquals(SPReceiveNotification.NOTIFICATION_TYPE_MEASURE, push(SPReceiveNotification.MEASURES_A, null).getNotificationType());
        assertEquals(SPReceiveNotification.NOTIFICATION_TYPE_INDICE_NOW_AVALIBLE, push(SPReceiveNotification.INDICE_NOW_AVALIBLE, null).getNotificationType());
        assertEquals(SPReceiveNotification.NOTIFICATION_TYPE_NEW_FIRE_NEAR_YOU, push(SPReceiveNotification.NEW_FIRE_NEAR_YOU, null).getNotificationType());
        assertEquals(SPReceiveNotification.NOTIFICATION_TYPE_REGIONAL, push(SPReceiveNotification.REGIONAL_NOTIFICATION, null).getNotificationType());
        // INDICE_ALERT_5 has a message above but gets type 0, so a key having text does not mean
        // it maps to a type.
        assertEquals(0, push(SPReceiveNotification.INDICE_ALERT_5, null).getNotificationType());
        assertEquals(0, push("SP_PUSH_SOMETHING_ELSE", null).getNotificationType());
        assertEquals(0, new SPReceiveNotification().getNotificationType());
    }
}
