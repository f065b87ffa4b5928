/*
 * Reads a fire-danger index row from the Parse class "SPIndice": the current level and two
 * later-day levels as integer codes, plus the row's update time. The static getDisplayIndice turns
 * any such code into a localized label without needing an instance.
 */
package ca.jalvilia.sopfeu.model;

import android.content.Context;

import ca.jalvilia.sopfeu.R;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

@SuppressWarnings("serial")
@ParseClassName("SPIndice")
public class SPMIndice extends ParseObject {
	
	/**
	 * INDICE_NB has no label of its own and is displayed as low.
	 */
	public static final int INDICE_NB = 0;
	public static final int INDICE_LOW = 1;
	public static final int INDICE_MODERATE = 2;
	public static final int INDICE_HIGH = 3;
	public static final int INDICE_VERY_HIGH = 4;
	public static final int INDICE_EXTREM = 5;
	
	/**
	 * Codes outside 1–5, including the 0 that getInt gives for a missing field, fall back to the
	 * low label.
	 */
	public static String getDisplayIndice(Context context, int indice) {
		switch (indice) {
		case INDICE_LOW:
			return context.getString(R.string.region_weather_fire_danger_low);
		case INDICE_MODERATE:
			return context.getString(R.string.region_weather_fire_danger_moderate);
		case INDICE_HIGH:
			return context.getString(R.string.region_weather_fire_danger_high);
		case INDICE_VERY_HIGH:
			return context.getString(R.string.region_weather_fire_danger_very_high);			
		case INDICE_EXTREM:
			return context.getString(R.string.region_weather_fire_danger_extrem);									
		default:
			return context.getString(R.string.region_weather_fire_danger_low);
		}
	}
	
	/**
	 * The int from getInt is autoboxed, so the result is never null, even when the field is
	 * absent.
	 */
	public Integer getIndice() {
		return this.getInt("indice");
	}
	
	public Integer getIndiceDayOne() {
		return this.getInt("indiceDayOne");
	}
	
	public Integer getIndiceDayTwo() {
		return this.getInt("indiceDayTwo");
	}
	
	/**
	 * Formats updatedAt as 24-hour hours and minutes, e.g. "14:05". The time zone set last, the
	 * device default, is the one applied.
	 */
	public String getUpdateDisplayTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		sdf.setTimeZone(TimeZone.getDefault());

		return sdf.format(this.getUpdatedAt());
	}	
	
	
}
