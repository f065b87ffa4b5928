/*
 * Reads a press-release row from the Parse class "SPPresse" and adjusts some fields for display: a
 * blank image becomes null, a missing date becomes the current time and a missing place becomes an
 * empty string.
 */
package ca.jalvilia.sopfeu.model;

import android.util.Log;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

@ParseClassName("SPPresse")
public class SPPMPresse extends ParseObject {
	
	public static final String SPPMPRESSE_INTENT_EXTRAT = "SPPMPRESSE_INTENT_EXTRAT";
	
	public SPPMPresse() {
	}
	
	public String getShortDescription() {
		return this.getString("shortDescription");
	}	
	
	public String getDescription() {
		return this.getString("description");
	}

	public String getSource() {
		return this.getString("source");
	}

	/**
	 * Logs the raw value at assert level, then treats whitespace-only text as no image. For
	 * example, "  " returns null, while null itself passes through.
	 */
	public String getImage() {
		String string = this.getString("image");
		Log.wtf("sopfeu", "image url : " + string);
		if (string != null && string.trim().isEmpty() == true) {
			return null;
		}else {			
			return string;
		}
	}
	
	/**
	 * Falls back to the time of the call, so two calls on a row with no date can return different
	 * times.
	 */
	public Date getDate() {
		Date date = this.getDate("date");
		if (date == null) {
			return new Date();
		}else {
			return date;
		}
	}

	public String getName() {
		return this.getString("name");
	}
	
	public String getPlace() {
		String string = this.getString("place");
		if (string == null)  {
			return "";
		}
		
		return string;
	}	
	
	public int getPressId() {
		return this.getInt("presseId");
	}
}
