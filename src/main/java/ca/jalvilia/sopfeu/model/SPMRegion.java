/*
 * Wraps a region row from the Parse class "SPRegion", exposing its name, numeric id, a position
 * converted to an Android Location, and its "geojson" field as text.
 */
package ca.jalvilia.sopfeu.model;

import android.location.Location;
import android.util.Log;

import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.util.Iterator;

@ParseClassName("SPRegion")
public class SPMRegion extends ParseObject {

    public static final String EXTRA_REGION = "EXTRA_REGION"; 	

	public SPMRegion() {}
	
	/**
	 * Debug aid that logs every key on the row under the tag "sp".
	 */
	public void printKey() {
		Iterator<String> iterator = this.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			Log.d("sp", "SPPMPresse key set : " + key);
		}
	}

	public String getName() {
		return this.getString("name");
	}			
	
	public Integer getRegionId() {
		return this.getInt("regionId");
	}
	
	/**
	 * Copies the "position" geo point into a new Location with an empty provider; SPLocalUserPlace
	 * uses this as its fallback position.
	 */
	public Location getLocation() {
		ParseGeoPoint parseGeoPoint = this.getParseGeoPoint("position");
		Location location = new Location("");
		location.setLatitude(parseGeoPoint.getLatitude());
		location.setLongitude(parseGeoPoint.getLongitude());
		return location;
	}
	
	/**
	 * Uses toString on whatever the "geojson" field holds, so a stored JSON object comes back in
	 * its string form.
	 */
	public String getGeoJson() {
		return this.get("geojson").toString();
	}
	
}
