/*
 * Maps the Parse class "SPBase" and reads its "name" field as a string.
 */
package ca.jalvilia.sopfeu.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@SuppressWarnings("serial")
@ParseClassName("SPBase")
public class SPBase extends ParseObject {
	
	public String getName() {
		return getString("name");
	}
	
}
