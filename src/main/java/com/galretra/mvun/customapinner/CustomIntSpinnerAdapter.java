package com.galretra.mvun.customapinner;

/**
 * One spinner choice with an integer ID, as ArraySpinner lists them.
 */
public class CustomIntSpinnerAdapter {

	private int id;
	private String description;

	/**
	 * Both values are set only here and there are no setters, so a choice never changes after it
	 * is built.
	 */
	public CustomIntSpinnerAdapter(int id, String description) {
		this.id = id;
		this.description = description;
	}

	public int getID() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
