/*
 * Holds a polygon-style geometry that Gson fills from the "type" and "coordinates" keys, and
 * flattens its nested rings of [longitude, latitude] positions into one list of map points.
 */
package ca.jalvilia.sopfeu.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GeoJson {

    public GeoJson(){}

    @SerializedName("type")
    public String type;

    @SerializedName("coordinates")
    public List<List<List<Double>>> coordinates = new ArrayList<List<List<Double>>>();
    
    /**
     * Walks each ring in order and each position within it, so the rings come out joined end to
     * end. An empty coordinates list gives an empty list, and every position needs at least two
     * entries.
     */
    public ArrayList<LatLng> getLatLng(){
    	ArrayList<LatLng> list = new ArrayList<LatLng>();
    	
    	for(List<List<Double>> l : coordinates){
    		for(List<Double> g : l){
    			// GeoJSON stores positions as [longitude, latitude]
    			LatLng latLng = new LatLng(g.get(1), g.get(0));
    			list.add(latLng);
    		}
    	}    	
    	
    	return list;
    }

}
