/*
 * Exposes a preventive-measure row from the Parse class "SPMesures" through typed getters for its
 * date, title, source, full and short descriptions, place, status and geographic location.
 */
package ca.jalvilia.sopfeu.model;

import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.util.Date;

@SuppressWarnings("serial")
@ParseClassName("SPMesures")
public class SPMMesurePreventive extends ParseObject {
	
	public static final String SPMMESUREPREVENTIVE_INTENT_EXTRA = "SPMMESUREPREVENTIVE_INTENT_EXTRA";
			
	/**
	 * Each getter reads its field directly, so a missing field gives null rather than a default.
	 */
	public Date getDate() {
		return this.getDate("date");
	}
	
	public String getTitle() {
		return this.getString("title");
	}
	
	public String getSource() {
		return this.getString("source");
	}
	
	public String getDescription() {
		return this.getString("description");
	}
	
	public String getShortDescription() {
		return this.getString("shortDescription");
	}
	
	
	public String getPlace() {
		return this.getString("place");
	}
	
	public String getStatus() {
		return this.getString("status");
	}
	
	public ParseGeoPoint getLocation() {
		return this.getParseGeoPoint("location");
	}
}
