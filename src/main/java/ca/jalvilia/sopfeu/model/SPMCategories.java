/*
 * Reads a category row from the Parse class "SPCategories": its integer id and a title chosen by
 * the device language.
 */
package ca.jalvilia.sopfeu.model;

import android.util.Log;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Iterator;
import java.util.Locale;

@SuppressWarnings("serial")
@ParseClassName("SPCategories")
public class SPMCategories extends ParseObject {
	
	/**
	 * Only logs each key present on the object at debug level; it returns nothing.
	 */
	public void getAll() {
		for (Iterator<String> iterator = this.keySet().iterator(); iterator.hasNext();) {
			String string = iterator.next();
			Log.d("sp", "categorie key set : " + string);
		}		
	}
	
	public Integer getCategoryId() {
		return this.getInt("categoryId");
	}
	
	/**
	 * getLanguage drops the country, so "fr_CA" still gives "fr" and the French title; every other
	 * language gets the English title.
	 */
	public String getTitle()  {
		String lang = Locale.getDefault().getLanguage();		
		return lang.equals("fr") ? this.getString("title_fr") : this.getString("title_en");
	}	
	
}
