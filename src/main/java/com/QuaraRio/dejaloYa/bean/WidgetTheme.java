/*
 * Pairs a background color and a data color with a preview drawable and a flag for Pro-only
 * themes. Three static factories return ten themes each, for the 4x1, 3x1 and 2x1 drawables, in
 * the same color order. In every list only the first theme is open to all users.
 * WidgetPreviewAdapter reads preview and onlyPro.
 */
package com.QuaraRio.dejaloYa.bean;

import android.graphics.Color;

import com.QuaraRio.dejaloYa.R;

import java.util.ArrayList;
import java.util.List;

public class WidgetTheme {
	
	//COLORS
	private static final int BLACK = Color.parseColor("#000000");
	/**
	 * Same string as GRIS_CLAR_TEXT, but each is used separately: GRAY_TEXT on BLACK,
	 * GRIS_CLAR_TEXT on GRIS_CLAR_DATA.
	 */
	private static final int GRAY_TEXT = Color.parseColor( "#424242");

	private static final int WHITE = Color.parseColor("#ffffff");
	private static final int BLAU = Color.parseColor("#00b8d4");
	private static final int BLUE_GRAY = Color.parseColor("#607d8b");
	private static final int FUCSIA = Color.parseColor("#f50057");
	
	private static final int GRIS_CLAR_TEXT = Color.parseColor("#424242");
	private static final int GRIS_CLAR_DATA = Color.parseColor("#eeeeee");
	private static final int GRIS_FOSC = Color.parseColor("#464646");
	
	private static final int PURPLE = Color.parseColor("#6a1b9a");
	private static final int VERD = Color.parseColor("#009688");
	private static final int BLAU_QN = Color.parseColor("#4ac5ef");

	/**
	 * Holds color ints from Color.parseColor; six-digit strings give full alpha.
	 */
	protected int dataColor;
	protected int backgroundColor;
	/**
	 * Drawable resource id that WidgetPreviewAdapter passes to setImageResource.
	 */
	protected int preview;
	protected boolean onlyPro;

	/**
	 * The background comes first in the arguments, while the fields are assigned data first, so
	 * callers must pass the background as the first color.
	 */
	public WidgetTheme(int backgroundColor, int dataColor, int preview, boolean onlyPro) {
		this.dataColor = dataColor;
		this.backgroundColor = backgroundColor;
		this.preview = preview;
		this.onlyPro=onlyPro;
	}


	public int getDataColor() {
		return dataColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getPreview() {
		return preview;
	}

	public boolean isOnlyPro() {
		return onlyPro;
	}

	public void setDataColor(int dataColor) {
		this.dataColor = dataColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setPreview(int preview) {
		this.preview = preview;
	}

	public void setOnlyPro(boolean onlyPro) {
		this.onlyPro = onlyPro;
	}

	/**
	 * Builds a new list on each call, so changing it or its themes does not affect later calls.
	 * Index 0 has onlyPro false and indices 1 to 9 are Pro-only.
	 */
	public static List<WidgetTheme> getAll4x1Themes(){
		List<WidgetTheme> list = new ArrayList<WidgetTheme>();
		list.add(new WidgetTheme(BLAU_QN, WHITE, R.drawable.widget_four_to_one_blue_qn_white_text,false));
		list.add(new WidgetTheme(BLAU,WHITE, R.drawable.widget_four_to_one_blue,true));
		// This entry and the next share the BLACK background and differ only in data color.
		list.add(new WidgetTheme(BLACK, WHITE, R.drawable.widget_four_to_one_black_white_text,true));
		list.add(new WidgetTheme(BLACK, GRAY_TEXT, R.drawable.widget_four_to_one_black_gray_text,true));
		list.add(new WidgetTheme(BLUE_GRAY, WHITE, R.drawable.widget_four_to_one_blue_gray,true));
		list.add(new WidgetTheme(FUCSIA, WHITE, R.drawable.widget_four_to_one_fucsia,true));
		list.add(new WidgetTheme(GRIS_CLAR_DATA,GRIS_CLAR_TEXT, R.drawable.widget_four_to_one_gris_clar,true));
		list.add(new WidgetTheme(GRIS_FOSC, WHITE, R.drawable.widget_four_to_one_gris_fosc,true));
		list.add(new WidgetTheme(PURPLE, WHITE, R.drawable.widget_four_to_one_purple,true));
		list.add(new WidgetTheme(VERD, WHITE, R.drawable.widget_four_to_one_green,true));
		return list;
	}
	
	/**
	 * Same ten color pairs, order and Pro flags as getAll4x1Themes; only the preview drawables
	 * differ.
	 */
	public static List<WidgetTheme> getAll3x1Themes(){
		List<WidgetTheme> list = new ArrayList<WidgetTheme>();
		list.add(new WidgetTheme(BLAU_QN, WHITE, R.drawable.widget_three_to_one_blue_qn_white_text,false));
		list.add(new WidgetTheme(BLAU,WHITE, R.drawable.widget_three_to_one_blue,true));
		list.add(new WidgetTheme(BLACK, WHITE, R.drawable.widget_three_to_one_black_white_text,true));
		list.add(new WidgetTheme(BLACK, GRAY_TEXT, R.drawable.widget_three_to_one_black_gray_text,true));
		list.add(new WidgetTheme(BLUE_GRAY, WHITE, R.drawable.widget_three_to_one_blue_gray,true));
		list.add(new WidgetTheme(FUCSIA, WHITE, R.drawable.widget_three_to_one_fucsia,true));
		list.add(new WidgetTheme(GRIS_CLAR_DATA,GRIS_CLAR_TEXT, R.drawable.widget_three_to_one_gris_clar,true));
		list.add(new WidgetTheme(GRIS_FOSC, WHITE, R.drawable.widget_three_to_one_gris_fosc,true));
		list.add(new WidgetTheme(PURPLE, WHITE, R.drawable.widget_three_to_one_purple,true));
		list.add(new WidgetTheme(VERD, WHITE, R.drawable.widget_three_to_one_green,true));
		return list;
	}
	
	
	/**
	 * Matches the other two lists entry by entry. Adding a theme to one list but not the others
	 * makes the same index mean different colors in different sizes.
	 */
	public static List<WidgetTheme> getAll2x1Themes(){
		List<WidgetTheme> list = new ArrayList<WidgetTheme>();
		list.add(new WidgetTheme(BLAU_QN, WHITE, R.drawable.widget_two_to_one_blue_qn_white_text,false));
		list.add(new WidgetTheme(BLAU,WHITE, R.drawable.widget_two_to_one_blue,true));
		list.add(new WidgetTheme(BLACK, WHITE, R.drawable.widget_two_to_one_black_white_text,true));
		list.add(new WidgetTheme(BLACK, GRAY_TEXT, R.drawable.widget_two_to_one_black_gray_text,true));
		list.add(new WidgetTheme(BLUE_GRAY, WHITE, R.drawable.widget_two_to_one_blue_gray,true));
		list.add(new WidgetTheme(FUCSIA, WHITE, R.drawable.widget_two_to_one_fucsia,true));
		list.add(new WidgetTheme(GRIS_CLAR_DATA,GRIS_CLAR_TEXT, R.drawable.widget_two_to_one_gris_clar,true));
		list.add(new WidgetTheme(GRIS_FOSC, WHITE, R.drawable.widget_two_to_one_gris_fosc,true));
		list.add(new WidgetTheme(PURPLE, WHITE, R.drawable.widget_two_to_one_purple,true));
		list.add(new WidgetTheme(VERD, WHITE, R.drawable.widget_two_to_one_green,true));
		return list;
	}

}
