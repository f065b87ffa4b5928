/*
 * Wraps a fire record from the Parse class "SPFires". Its stored integer codes for cause, zone and
 * condition are turned into localized strings, or a color resource id, through a Context. Pointers
 * to a management unit, an MRC and a base are reduced to their names, with "ND" when a pointer is
 * absent. Location, start date, area and number are read straight from the record, and a distance
 * is measured against a coordinate the caller passes in.
 */
package ca.jalvilia.sopfeu.model;

import android.content.Context;

import ca.jalvilia.sopfeu.R;

import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.text.SimpleDateFormat;
import java.util.Date;

@ParseClassName("SPFires")
public class SPFire extends ParseObject {

    public static final String EXTRA_FIRE_ID = "EXTRA_FIRE_ID";

    /**
     * Codes stored in the "zone" field and matched by getZone(Context).
     */
    public static final int ZONE_INTENSIVE = 1;
	public static final int ZONE_NORDIQUE = 2;
	
	/**
	 * Codes stored in the "cause" field and matched by getCause; any other value shows as "ND".
	 */
	public static final int CAUSE_LIGHTING = 1;
	public static final int CAUSE_RAILROAD = 2;
	public static final int CAUSE_FORESTRY_OPERATION = 3;
	public static final int CAUSE_INDUSTRIAL_OPERATION = 4;
	public static final int CAUSE_INCENDARY = 5;
	public static final int CAUSE_RESIDENT = 6;
	public static final int CAUSE_RECREATION = 7;
	public static final int CAUSE_MISCELLANEOUS = 8;
	public static final int CAUSE_UNKNOWN = 9;
	
	/**
	 * Codes stored in the "condition" field, shared by getConditionString and getContidionColor.
	 * They start at 0, so the 0 that getInt gives for a missing field falls on
	 * CONDITION_IDENTIFIED.
	 */
	public static final int CONDITION_IDENTIFIED = 0;
	public static final int CONDITION_NEW = 1;
	public static final int CONDITION_UNDER_OBSERVATION = 2;
	public static final int CONDITION_OUT_OF_CONTROL = 3;
	public static final int CONDITION_BEING_ELD = 4;
	public static final int CONDITION_UNDER_CONTROLE = 5;
	public static final int CONDITION_OUT = 6;	
	
	public SPFire() {}
	
	/**
	 * Formats whatever is stored under "no" through String.valueOf(Object), so a missing field
	 * gives the text "null" instead of throwing.
	 */
	public String getFireName() {
		return String.valueOf(get("no"));
	}
	
	/**
	 * A missing "cause" reads as 0, which matches no case and falls to "ND".
	 */
	public String getCause(Context context) {
		switch (this.getInt("cause")) {
		case CAUSE_LIGHTING:
			return context.getString(R.string.fire_cause_lighthing);			
		case CAUSE_RAILROAD:
			return context.getString(R.string.fire_cause_railroad);			
		case CAUSE_FORESTRY_OPERATION:
			return context.getString(R.string.fire_cause_forestry_operation);								
		case CAUSE_INDUSTRIAL_OPERATION:
			return context.getString(R.string.fire_cause_industrial_operation);									
		case CAUSE_INCENDARY:
			return context.getString(R.string.fire_cause_incendiary);										
		case CAUSE_RESIDENT:
			return context.getString(R.string.fire_cause_resident);												
		case CAUSE_RECREATION:
			return context.getString(R.string.fire_cause_recreation);														
		case CAUSE_MISCELLANEOUS:
			return context.getString(R.string.fire_cause_miscellaneous);																
		case CAUSE_UNKNOWN:
			return context.getString(R.string.fire_cause_unknown);																
		default:
			return "ND";
		}
	}
	
	/**
	 * Unknown or missing zones give an empty string, unlike the other lookups, which give "ND".
	 */
	public String getZone(Context context) {
		switch (this.getInt("zone")) {
		case ZONE_INTENSIVE:
			return context.getString(R.string.fire_zone_intensive);
		case ZONE_NORDIQUE:
			return context.getString(R.string.fire_zone_nordique);
		default:
			return "";
		}
	}
	
	public int getZone() {
		return this.getInt("zone");
	}
	
	/**
	 * Formats the area with one decimal in the default locale, e.g. 12.345 becomes "12.3", or
	 * "12,3" under a French locale. A missing value returns "0.0" from String.valueOf, without
	 * locale formatting.
	 */
	public String getSuperficie() {
		if(this.getNumber("superficie") != null){
			return String.format("%.1f", this.getNumber("superficie").floatValue());
		} else {
			return String.valueOf(0.0);
		}		
	}
	
	/**
	 * Reads "no" as a Number and renders it with String.valueOf; an absent field renders as
	 * "null".
	 */
	public String getNumber() {
		return String.valueOf(getNumber("no"));
	}
	
	public int getCondition() {
		return this.getInt("condition");
	}
	
	/**
	 * A missing condition reads as 0 and so shows as identified; only codes outside 0–6 reach
	 * "ND".
	 */
	public String getConditionString(Context context) {
		switch (this.getInt("condition")) {
		case CONDITION_IDENTIFIED:
			return context.getString(R.string.fire_condition_identified);
		case CONDITION_NEW:
			return context.getString(R.string.fire_condition_new);
		case CONDITION_UNDER_OBSERVATION:
			return context.getString(R.string.fire_conditon_under_observation);
		case CONDITION_OUT_OF_CONTROL:
			return context.getString(R.string.fire_condition_out_of_control);			
		case CONDITION_BEING_ELD:
			return context.getString(R.string.fire_condition_beingheld);						
		case CONDITION_UNDER_CONTROLE:
			return context.getString(R.string.fire_condition_under_control);									
		case CONDITION_OUT:
			return context.getString(R.string.fire_condition_out);
		default:
			return "ND";
		}
	}
	
	/**
	 * The pattern gives the day without padding, the month abbreviated in the default locale and a
	 * four-digit year.
	 */
	public String getDisplayStartDate() {
		SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");	
		return format.format(this.getDate("date"));
	}
	
	public Date getStartDate() {
		return getDate("date");
	}
	
	public ParseGeoPoint getLocation() {		
		return getParseGeoPoint("location");
	}
	
	/**
	 * Returns "ND" when the record has no "unite" pointer, otherwise the name of the linked row.
	 */
	public String getUnitGestion() {
		SPUnitGestion spunitgestion = (SPUnitGestion) this.getParseObject("unite");
		
		if(spunitgestion == null)
			return "ND";
		
		return spunitgestion.getName();	
	}
	
	/**
	 * Same pattern as getUnitGestion, applied to the "mrc" pointer.
	 */
	public String getMRC() {
		SPMMrc spmrc = (SPMMrc) this.getParseObject("mrc");
		
		if(spmrc == null)
			return "ND";
		
		return spmrc.getName();
	}
	
	/**
	 * Same pattern applied to the "base" pointer.
	 */
	public String getBaseName() {
		SPBase spbase = (SPBase) this.getParseObject("base");
		
		if(spbase == null)
			return "ND";
		
		return spbase.getName();
	}
		
	/**
	 * Builds a ParseGeoPoint from the given latitude and longitude and returns its distance in
	 * kilometres from the fire's "location".
	 */
	public double getDistanceFrom(double lat, double lng) {
		ParseGeoPoint parseGeoPoint = new ParseGeoPoint(lat, lng); 
		return this.getLocation().distanceInKilometersTo(parseGeoPoint);		
	}
	
	/**
	 * Starts from the "new" color, so a code outside 0–6 is shown like a new fire, while a missing
	 * condition reads as 0 and gets the identified color. The result is a color resource id that
	 * still has to be resolved through Resources.
	 */
	public int getContidionColor(){
		int color = R.color.sf_fire_new;
		
		switch (this.getInt("condition")) {
		case CONDITION_IDENTIFIED:
			color = R.color.sf_fire_identified;
			break;
		case CONDITION_NEW:
			color = R.color.sf_fire_new;
			break;
		case CONDITION_UNDER_OBSERVATION:
			color = R.color.sf_fire_under_observation;
			break;
		case CONDITION_OUT_OF_CONTROL:
			color = R.color.sf_fire_out_of_control;		
			break;
		case CONDITION_BEING_ELD:
			color = R.color.sf_fire_beingheld;						
			break;
		case CONDITION_UNDER_CONTROLE:
			color = R.color.sf_fire_under_control;									
			break;
		case CONDITION_OUT:
			color = R.color.sf_fire_out;
			break;
		}
		
		return color;
		
	}
	
}
