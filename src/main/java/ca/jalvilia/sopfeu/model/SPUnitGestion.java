/*
 * Maps the Parse class "SPUniteGestion" and exposes its "name" field, which SPFire.getUnitGestion
 * displays.
 */
package ca.jalvilia.sopfeu.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@SuppressWarnings("serial")
@ParseClassName("SPUniteGestion")
public class SPUnitGestion extends ParseObject {
	
	public String getName() {
		return this.getString("name");
	}
	
	

}
