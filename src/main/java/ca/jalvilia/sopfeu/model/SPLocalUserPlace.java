/*
 * Keeps a user's saved place as a plain object that Gson and Parceler can serialize. It holds the
 * region id and name, a display name and an Android Location. It is built from a region plus a
 * name and a LatLng or Location, or copied from a Parse-backed SPUserPlace, whose missing location
 * falls back to the region's position. The full region row is fetched again by id on demand
 * through a callback, and two places are equal when their display names match.
 */
package ca.jalvilia.sopfeu.model;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class SPLocalUserPlace {	
	
	/**
	 * Receives the result of getRegion; done calls either onSuccess or onFail, never both.
	 */
	public static abstract interface OnGetSPMRegion {		
		public abstract void onSuccess(SPMRegion result);
		public abstract void onFail();		
	}

	@SerializedName("region_id")
	public String regionID;

	/**
	 * Marked transient for Parceler so the Parse object is not written to a Parcel; only the
	 * SPUserPlace constructor sets it.
	 */
	@Transient
	public SPUserPlace spUserPlace;
	
	@SerializedName("region_name")
	public String city;

	@SerializedName("user_region_display_name")
	public String name;
	
	@SerializedName("user_location_lat")
	public Location location;
	
	public SPLocalUserPlace() {}	

	public SPLocalUserPlace(SPMRegion spmRegion, String name, LatLng pos) {
		// The empty provider name only satisfies Location's constructor; only latitude and
		// longitude are set.
		Location l = new Location("");
		l.setLatitude(pos.latitude);
		l.setLongitude(pos.longitude);
		this.init(spmRegion, name, l);
	}

	public SPLocalUserPlace(SPMRegion spmRegion, String name, Location location) {
		this.init(spmRegion, name, location);
	}	
	/**
	 * A null region leaves regionID and city as they were, which is null on a new object, unlike
	 * setRegion, which sets both to empty strings.
	 */
	private void init(SPMRegion spmRegion, String name, Location location) {
		if (spmRegion != null) {
			this.regionID = spmRegion.getObjectId();
			this.city = spmRegion.getName();
		}
		this.name = name;
		this.location = location;
	}

	/**
	 * A null argument leaves every field null. Otherwise setRegion runs first, so a place with no
	 * region gets empty region strings, and if it also has no location of its own, location stays
	 * null.
	 */
	public SPLocalUserPlace(SPUserPlace spUserPlace) {		
		if (spUserPlace == null)
			return;

		this.spUserPlace = spUserPlace;
		this.name = spUserPlace.getName();
		this.setRegion(spUserPlace.getRegion());	

		// Fall back to the region's position when the place has no location of its own
		if (spUserPlace.getLocation() != null) {
			this.setLocation(spUserPlace.getLocation().getLatitude(), spUserPlace.getLocation().getLongitude());
		}else {
			if (spUserPlace.getRegion() != null && spUserPlace.getRegion().getLocation() != null) {
				this.setLocation(spUserPlace.getRegion().getLocation().getLatitude(), spUserPlace.getRegion().getLocation().getLongitude());
			}
		}
	}

	/**
	 * Compares display names only; a null name on either side returns false.
	 */
	public boolean equals(Object other) {
		if (name == null)
			return false;
		
		if (other == null)
			return false;
		
		if (other instanceof SPLocalUserPlace) {
			SPLocalUserPlace spLUserPlace = (SPLocalUserPlace) other;
			if (spLUserPlace.name == null)
				return false;
			
			return name.equals(spLUserPlace.name);
		}
		return false;
	}
	
	/**
	 * Fetches the SPMRegion row by the stored regionID in the background and reports through the
	 * callback. A failed fetch or a null row calls onFail, and a null callback drops the result.
	 */
	public void getRegion(Context context, final OnGetSPMRegion callback) {
		ParseQuery<SPMRegion> query = ParseQuery.getQuery(SPMRegion.class);
		query.getInBackground(this.regionID, new GetCallback<SPMRegion>() {
			@Override
			public void done(SPMRegion object, ParseException e) {	
				if (callback != null) {
					if (object != null && e == null) {					
						callback.onSuccess(object);
					}else {
						callback.onFail();						
					}
				}
			}
		});
	}
	
	/**
	 * A null region clears both fields to empty strings rather than null, so getCity and
	 * getRegionID return non-null after a reset.
	 */
	public void setRegion(SPMRegion spmRegion) {
		if (spmRegion == null) {
			this.regionID = "";
			this.city = "";
			return;
		}
		this.regionID = spmRegion.getObjectId();
		this.city = spmRegion.getName();
	}
		
	//GETTER | SETTER
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	// CACHE PROP
	public String getCity() {		
		return this.city;
	}
	
	public String getRegionID() {		
		return this.regionID;
	}
	
	/**
	 * Replaces the Location object instead of changing it, so a Location handed out earlier by
	 * getLocation keeps its old coordinates.
	 */
	public void setLocation(double lat, double lang) {
		this.location = new Location("");
		this.location.setLatitude(lat);
		this.location.setLongitude(lang);
	}
	
	public Location getLocation() {
		return this.location;
	}
	
	public void setLocation(Location location) {
		this.location = location;
	}
	
}
