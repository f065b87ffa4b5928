package ca.jalvilia.sopfeu.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Parse class "SPMRC": a regional county municipality (MRC), pointed to by a fire's "mrc" field.
 */
@SuppressWarnings("serial")
@ParseClassName("SPMRC")
public class SPMMrc extends ParseObject {

	public String getName() {
		return getString("name");
	}

}
