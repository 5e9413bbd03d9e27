package com.galretra.mvun.customapinner;

/**
 * One spinner choice with a string code, as ArraySpinner lists the languages.
 */
public class CustomStrSpinnerAdapter {

	private String id;
	private String description;

	/**
	 * As with the integer choice, both values are fixed at construction and never change
	 * afterwards.
	 */
	public CustomStrSpinnerAdapter(String id, String description) {
		this.id = id;
		this.description = description;
	}

	public String getID() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
