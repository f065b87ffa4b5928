/*
 * Gson model of a received push payload. It holds an action and an alert; the alert's loc-key
 * names the kind of message and its loc-args supply the variable text. lockKeyEqual compares the
 * loc-key without failing on null. getMessage and getNotificationType check the key constants in
 * the same order and return at the first match. getMessage builds the shown text from localized
 * string resources plus the alert arguments. getNotificationType maps the key to an integer
 * category, or to 0.
 */
package ca.jalvilia.sopfeu.model.receiveNotification;

import android.content.Context;

import ca.jalvilia.sopfeu.R;

import com.google.gson.annotations.SerializedName;

public class SPReceiveNotification {
    /**
     * Loc-key values compared by exact, case-sensitive equality in lockKeyEqual.
     */
    public static final String NEW_FIRE_NEAR_YOU = "SP_PUSH_FIRE_NEAR_YOU";
    public static final String NEW_FIRE = "SP_PUSH_NEW_FIRE";
    public static final String FIRE_CONDITION_CHANGE_0 = "SP_PUSH_FIRE_CONDITION_CHANGE_0";
    public static final String FIRE_CONDITION_CHANGE_1 = "SP_PUSH_FIRE_CONDITION_CHANGE_1";
    public static final String FIRE_CONDITION_CHANGE_2 = "SP_PUSH_FIRE_CONDITION_CHANGE_2";
    public static final String FIRE_CONDITION_CHANGE_3 = "SP_PUSH_FIRE_CONDITION_CHANGE_3";
    public static final String FIRE_CONDITION_CHANGE_4 = "SP_PUSH_FIRE_CONDITION_CHANGE_4";
    public static final String FIRE_CONDITION_CHANGE_5 = "SP_PUSH_FIRE_CONDITION_CHANGE_5";
    public static final String FIRE_CONDITION_CHANGE_6 = "SP_PUSH_FIRE_CONDITION_CHANGE_6";
    public static final String MEASURES_A = "SP_PUSH_MEASURES_A";


    public static final String INDICE_ALERT_3 = "SP_PUSH_INDICE_ALERT_3";
    public static final String INDICE_ALERT_4 = "SP_PUSH_INDICE_ALERT_4";
    public static final String INDICE_ALERT_5 = "SP_PUSH_INDICE_ALERT_5";
    public static final String INDICE_NOW_AVALIBLE = "SP_PUSH_INDICE_NOW_AVALIBLE";
    public static final String INDICE_END_3 = "SP_PUSH_INDICE_END_3";
    public static final String INDICE_END_4 = "SP_PUSH_INDICE_END_4";
    public static final String INDICE_END_5 = "SP_PUSH_INDICE_END_5";
    public static final String PRESSE_RELEASE = "SP_PUSH_NEW_PRESSE_RELEASE";
    public static final String REGIONAL_NOTIFICATION = "SP_PUSH_REGIONALE_NOTIFICATION";

    /**
     * Categories returned by getNotificationType; 0 covers keys with no category and unknown keys.
     */
    public static final int NOTIFICATION_TYPE_FIRE = 1;
    public static final int NOTIFICATION_TYPE_PRESSE = 2;
    public static final int NOTIFICATION_TYPE_MEASURE = 3;
    public static final int NOTIFICATION_TYPE_INDICE_NOW_AVALIBLE = 4;
    public static final int NOTIFICATION_TYPE_NEW_FIRE_NEAR_YOU = 5;
    public static final int NOTIFICATION_TYPE_REGIONAL = 6;

    @SerializedName("action")
    public SPReceiveNotificationAction action;

    @SerializedName("alert")
    public SPReceiveNotificationAlert alert;

    /**
     * Returns false when the alert or its loc-key is missing. Because of this, getMessage never
     * calls alert.getFirstArgs() on a null alert.
     */
    public boolean lockKeyEqual(String key){
        if(this.alert == null) return false;
        if(this.alert.locKey == null) return false;
        return this.alert.locKey.equals(key);
    }

    /**
     * Returns an empty string for a missing alert or an unknown key. The pieces are joined with no
     * added spaces except the literal separators, so the final spacing depends on the resources.
     * Example: NEW_FIRE with loc-args ["A"] gives the notification_new_fire text followed directly
     * by A.
     */
    public String getMessage(Context context){
        if(lockKeyEqual(NEW_FIRE)) return context.getString(R.string.notification_new_fire) + alert.getFirstArgs();
        // The seven condition-change keys share one base prefix. They differ only in the suffix
        // resource placed after the first argument and a space.
        if(lockKeyEqual(FIRE_CONDITION_CHANGE_0)) return context.getString(R.string.notification_fire_condition_change_base) + alert.getFirstArgs() + " " + context.getString(R.string.notification_fire_condition_change_0);
        if(lockKeyEqual(FIRE_CONDITION_CHANGE_1)) return context.getString(R.string.notification_fire_condition_change_base) + alert.getFirstArgs() + " " + context.getString(R.string.notification_fire_condition_change_1);
        if(lockKeyEqual(FIRE_CONDITION_CHANGE_2)) return context.getString(R.string.notification_fire_condition_change_base) + alert.getFirstArgs() + " " + context.getString(R.string.notification_fire_condition_change_2);
        if(lockKeyEqual(FIRE_CONDITION_CHANGE_3)) return context.getString(R.string.notification_fire_condition_change_base) + alert.getFirstArgs() + " " + context.getString(R.string.notification_fire_condition_change_3);
        if(lockKeyEqual(FIRE_CONDITION_CHANGE_4)) return context.getString(R.string.notification_fire_condition_change_base) + alert.getFirstArgs() + " " + context.getString(R.string.notification_fire_condition_change_4);
        if(lockKeyEqual(FIRE_CONDITION_CHANGE_5)) return context.getString(R.string.notification_fire_condition_change_base) + alert.getFirstArgs() + " " + context.getString(R.string.notification_fire_condition_change_5);
        if(lockKeyEqual(FIRE_CONDITION_CHANGE_6)) return context.getString(R.string.notification_fire_condition_change_base) + alert.getFirstArgs() + " " + context.getString(R.string.notification_fire_condition_change_6);
        if(lockKeyEqual(MEASURES_A)) return context.getString(R.string.notification_measures_a) + alert.getFirstArgs();

        // The alert keys put " : " between the label and the argument. The end keys reuse the same
        // labels, append the argument directly and then add the notification_fire_end text.
        if(lockKeyEqual(INDICE_ALERT_3)) return context.getString(R.string.notification_fire_alert_3) + " : " + alert.getFirstArgs();
        if(lockKeyEqual(INDICE_ALERT_4)) return context.getString(R.string.notification_fire_alert_4) + " : " + alert.getFirstArgs();
        if(lockKeyEqual(INDICE_ALERT_5)) return context.getString(R.string.notification_fire_alert_5) + " : " + alert.getFirstArgs();
        if(lockKeyEqual(INDICE_END_3)) return context.getString(R.string.notification_fire_alert_3) + alert.getFirstArgs() + context.getString(R.string.notification_fire_end);
        if(lockKeyEqual(INDICE_END_4)) return context.getString(R.string.notification_fire_alert_4) + alert.getFirstArgs() + context.getString(R.string.notification_fire_end);
        if(lockKeyEqual(INDICE_END_5)) return context.getString(R.string.notification_fire_alert_5) + alert.getFirstArgs() + context.getString(R.string.notification_fire_end);

        if(lockKeyEqual(PRESSE_RELEASE)) return context.getString(R.string.notification_presse_release) + alert.getFirstArgs();

        if(lockKeyEqual(INDICE_NOW_AVALIBLE)) return context.getString(R.string.notification_indice_now_avalible) + " " + alert.getFirstArgs() + " " + context.getString(R.string.notification_indice_now_avalible_2);
        // Uses both arguments: label, first argument, second label, second argument, each
        // separated by a space. A missing second argument leaves a trailing space.
        if(lockKeyEqual(NEW_FIRE_NEAR_YOU)) return context.getString(R.string.notification_fire_near_you) + " " + alert.getFirstArgs() + " " + context.getString(R.string.notification_fire_near_you_2) + " " + alert.getSecondArgs();

        // Regional notices show only the first argument, with no resource text.
        if(lockKeyEqual(REGIONAL_NOTIFICATION)) return alert.getFirstArgs();
        return "";
    }

    public int getNotificationType(){
        if(lockKeyEqual(NEW_FIRE)) return NOTIFICATION_TYPE_FIRE;
        if(lockKeyEqual(FIRE_CONDITION_CHANGE_0)) return NOTIFICATION_TYPE_FIRE;
        if(lockKeyEqual(FIRE_CONDITION_CHANGE_1)) return NOTIFICATION_TYPE_FIRE;
        if(lockKeyEqual(FIRE_CONDITION_CHANGE_2)) return NOTIFICATION_TYPE_FIRE;
        if(lockKeyEqual(FIRE_CONDITION_CHANGE_3)) return NOTIFICATION_TYPE_FIRE;
        if(lockKeyEqual(FIRE_CONDITION_CHANGE_4)) return NOTIFICATION_TYPE_FIRE;
        if(lockKeyEqual(FIRE_CONDITION_CHANGE_5)) return NOTIFICATION_TYPE_FIRE;
        if(lockKeyEqual(FIRE_CONDITION_CHANGE_6)) return NOTIFICATION_TYPE_FIRE;
        if(lockKeyEqual(MEASURES_A)) return NOTIFICATION_TYPE_MEASURE;
        // The level 3 and 4 alert and end keys return 0 here. The level 5 keys have no line of
        // their own and reach the final 0, so all six end up in category 0.
        if(lockKeyEqual(INDICE_ALERT_3)) return 0;
        if(lockKeyEqual(INDICE_ALERT_4)) return 0;
        if(lockKeyEqual(INDICE_END_3)) return 0;
        if(lockKeyEqual(INDICE_END_4)) return 0;
        if(lockKeyEqual(PRESSE_RELEASE)) return NOTIFICATION_TYPE_PRESSE;

        if(lockKeyEqual(INDICE_NOW_AVALIBLE)) return NOTIFICATION_TYPE_INDICE_NOW_AVALIBLE;
        if(lockKeyEqual(NEW_FIRE_NEAR_YOU)) return NOTIFICATION_TYPE_NEW_FIRE_NEAR_YOU;

        if(lockKeyEqual(REGIONAL_NOTIFICATION)) return NOTIFICATION_TYPE_REGIONAL;
        return 0;
    }
}
