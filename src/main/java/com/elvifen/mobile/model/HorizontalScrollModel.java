package com.elvifen.mobile.model;

/**
 * A tile of the tools screen: its label and icon.
 */
public class HorizontalScrollModel {
	private String label;
	/**
	 * A drawable resource ID, not the image itself.
	 */
	private int drawableResId;

	public HorizontalScrollModel(String label, int drawableResId) {
		this.label = label;
		this.drawableResId = drawableResId;
	}

	public String getLabel() {
		return label;
	}

	public int getDrawableResId() {
		return drawableResId;
	}
}
