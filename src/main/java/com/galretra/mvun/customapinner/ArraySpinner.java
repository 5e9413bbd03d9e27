/*
 * Supplies the fixed option lists for the app's dropdowns. Each call returns a new list of
 * code/label entries, opened by a "-" placeholder. The language and age segment lists are the same
 * for every caller. Gender, registration motive and registration origin take a locale string and
 * use Portuguese labels when it starts with "pt", English otherwise. The element types match what
 * KeyValueStrSpinner and KeyValueIntSpinner take, and those adapters read each entry's ID and
 * description back.
 */
package com.galretra.mvun.customapinner;

import java.util.ArrayList;

public class ArraySpinner {
	
	/**
	 * Entries pair a string code with a label; the "-" entry uses the same text for both.
	 */
	public ArrayList<CustomStrSpinnerAdapter> getLanguage(){
		ArrayList<CustomStrSpinnerAdapter> alDescription = new ArrayList<CustomStrSpinnerAdapter>();
		
		alDescription.add(new CustomStrSpinnerAdapter("-", "-"));
		alDescription.add(new CustomStrSpinnerAdapter("PT", "Portuguese"));
		alDescription.add(new CustomStrSpinnerAdapter("EN", "English, American"));
		
		return alDescription;
	}

	/**
	 * Codes 1 and 2 split ages at 13, and 0 is the placeholder.
	 */
	public ArrayList<CustomIntSpinnerAdapter> getAgeSegment(){
		ArrayList<CustomIntSpinnerAdapter> alDescription = new ArrayList<CustomIntSpinnerAdapter>();
		
		alDescription.add(new CustomIntSpinnerAdapter(0, "-"));
		alDescription.add(new CustomIntSpinnerAdapter(1, "< 13"));
		alDescription.add(new CustomIntSpinnerAdapter(2, ">= 13"));
		
		return alDescription;
	}
	
	public ArrayList<CustomIntSpinnerAdapter> getGender(String locale){
		ArrayList<CustomIntSpinnerAdapter> alDescription = new ArrayList<CustomIntSpinnerAdapter>();
		// The test is case-sensitive and needs a non-null locale: "pt_BR" gives Portuguese, "PT"
		// or "en_US" gives English, and null throws a NullPointerException.
		if(locale.startsWith("pt")){
			alDescription.add(new CustomIntSpinnerAdapter(0, "-"));
			alDescription.add(new CustomIntSpinnerAdapter(1, "Feminino"));
			alDescription.add(new CustomIntSpinnerAdapter(2, "Masculino"));
		} else {
			alDescription.add(new CustomIntSpinnerAdapter(0, "-"));
			alDescription.add(new CustomIntSpinnerAdapter(1, "Female"));
			alDescription.add(new CustomIntSpinnerAdapter(2, "Male"));
		}
		
		
		return alDescription;
	}
	
	public ArrayList<CustomIntSpinnerAdapter> getRegistrationMotive(String locale){
		ArrayList<CustomIntSpinnerAdapter> alDescription = new ArrayList<CustomIntSpinnerAdapter>();
		// Codes skip 2, so list position and code differ from the second entry on: position 2
		// holds code 3 ("Pesquisa"/"Research"). Read codes with getIDFromIndex, not from the
		// position.
		if(locale.startsWith("pt")){
			alDescription.add(new CustomIntSpinnerAdapter(0, "-"));
			alDescription.add(new CustomIntSpinnerAdapter(1, "Visita de Estudo"));
			alDescription.add(new CustomIntSpinnerAdapter(3, "Pesquisa"));
			alDescription.add(new CustomIntSpinnerAdapter(4, "Turismo"));
			alDescription.add(new CustomIntSpinnerAdapter(5, "Espontâneo"));
		} else {
			alDescription.add(new CustomIntSpinnerAdapter(0, "-"));
			alDescription.add(new CustomIntSpinnerAdapter(1, "Study Visit"));
			alDescription.add(new CustomIntSpinnerAdapter(3, "Research"));
			alDescription.add(new CustomIntSpinnerAdapter(4, "Tourism"));
			alDescription.add(new CustomIntSpinnerAdapter(5, "Spontaneous"));
		}
		
		
		return alDescription;
	}
	
	public ArrayList<CustomIntSpinnerAdapter> getRegistrationOrigin(String locale){
		ArrayList<CustomIntSpinnerAdapter> alDescription = new ArrayList<CustomIntSpinnerAdapter>();
		// Both branches use codes 0 to 5 in the same order, so a stored code means the same origin
		// in either language.
		if(locale.startsWith("pt")){
			alDescription.add(new CustomIntSpinnerAdapter(0, "-"));
			alDescription.add(new CustomIntSpinnerAdapter(1, "Jornais"));
			alDescription.add(new CustomIntSpinnerAdapter(2, "Internet"));
			alDescription.add(new CustomIntSpinnerAdapter(3, "Espontâneo"));
			alDescription.add(new CustomIntSpinnerAdapter(4, "Recomendado"));
			alDescription.add(new CustomIntSpinnerAdapter(5, "Centro de Turismo"));
		} else {
			alDescription.add(new CustomIntSpinnerAdapter(0, "-"));
			alDescription.add(new CustomIntSpinnerAdapter(1, "Newspapers"));
			alDescription.add(new CustomIntSpinnerAdapter(2, "Internet"));
			alDescription.add(new CustomIntSpinnerAdapter(3, "Spontaneous"));
			alDescription.add(new CustomIntSpinnerAdapter(4, "Recommended"));
			alDescription.add(new CustomIntSpinnerAdapter(5, "Tourism Centre"));
		}
		
		
		return alDescription;
	}
}
