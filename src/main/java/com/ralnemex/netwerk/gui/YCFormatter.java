/*
 * Builds, once, two 8 by 9 grids of DecimalFormat objects that pad a number to a minimum count of
 * integer digits and round it to a fixed count of decimals. One grid prints NaN as "-" and the
 * other prints it as an empty string. The constructor, reached through getInstance, fills both
 * grids. The getters clamp their arguments to grid indices and return the shared formatter, and
 * the format methods pass a double through it, in the Abs variants after Math.abs. Every formatter
 * uses '.' as decimal separator.
 */
package com.ralnemex.netwerk.gui;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * Shared, pre-built number formatters for a range of digit and decimal counts.
 */
public class YCFormatter {

	static private final DecimalFormat df = new DecimalFormat();
	/**
	 * getDecimalFormatSymbols returns a fresh copy on each call, so the two symbol sets can be
	 * given different NaN text independently.
	 */
	static private final DecimalFormatSymbols dfsMinusWhenNaN = df.getDecimalFormatSymbols();
	static private final DecimalFormatSymbols dfsEmptyWhenNaN = df.getDecimalFormatSymbols();
	
	/**
	 * Each constant's symbol is the same text that the matching symbol set prints for NaN.
	 */
	public static enum NANTYPE {
		MINUS("-"), EMPTY(""); 

		private NANTYPE(String _symbol) {
			symbol = _symbol;
		}

		String symbol;

		@Override
		public String toString() {
			return symbol;
		}
	}

	private static YCFormatter _instance = null;

	private YCFormatter() {
		dfsMinusWhenNaN.setDecimalSeparator('.');
		dfsEmptyWhenNaN.setDecimalSeparator('.');
		dfsMinusWhenNaN.setNaN("-");
		dfsEmptyWhenNaN.setNaN("");
		String fdig = "#";
		// Row i gets "#" followed by i+1 zeros, and column j adds "." with j zeros; e.g. [2][3] is
		// "#000.000", so 7.5 prints as "007.500".
		for (int i = 0; i < MAX; i++) {
			fdig += "0";

			String fdec = "";
			for (int j = 0; j <= MAX; j++) {
				if (j == 1)
					fdec += ".0";
				else if (j > 1)
					fdec += "0";
				// Both grids share one pattern per cell, and only the symbol set, and so the NaN
				// text, differs.
				formatNaNMinus[i][j] = new DecimalFormat(fdig + fdec);
				formatNaNEmpty[i][j] = new DecimalFormat(fdig + fdec);
				((DecimalFormat) formatNaNMinus[i][j]).setDecimalFormatSymbols(dfsMinusWhenNaN);
				((DecimalFormat) formatNaNEmpty[i][j]).setDecimalFormatSymbols(dfsEmptyWhenNaN);
			}
		}
	}

	/**
	 * The grids are static but only the constructor fills them, so they hold nulls until
	 * getInstance has run once.
	 */
	public static YCFormatter getInstance() {
		if (_instance == null)
			_instance = new YCFormatter();
		return _instance;
	}

	private static final int MAX = 8;
	private static final NumberFormat[][] formatNaNMinus = new DecimalFormat[MAX][MAX + 1];
	private static final NumberFormat[][] formatNaNEmpty = new DecimalFormat[MAX][MAX + 1];

	public NumberFormat getFormatter(int digits, int decimals) {
		// A digit count becomes a row index: 3 maps to row 2 ("#000", so 5 prints "005"), 0 or 1
		// map to row 0, and anything over 8 maps to row 7. Decimals are clamped to 0..8.
		digits = Math.min(MAX - 1, Math.max(0, digits - 1));
		decimals = Math.min(MAX, Math.max(0, decimals));
		return formatNaNMinus[digits][decimals];
	}

	public NumberFormat getFormatterNaNEmpty(int digits, int decimals) {
		digits = Math.min(MAX - 1, Math.max(0, digits - 1));
		decimals = Math.min(MAX, Math.max(0, decimals));
		return formatNaNEmpty[digits][decimals];
	}


	/**
	 * Uses row 0, so at least one integer digit shows; e.g. 0.25 with 1 decimal prints "0.2" under
	 * the default half-even rounding.
	 */
	public NumberFormat getFormatterDecimals(int decimals) {
		decimals = Math.min(MAX, Math.max(0, decimals));
		return formatNaNMinus[0][decimals];
	}

	public NumberFormat getFormatterDecimalsNaNEmpty(int decimals) {
		decimals = Math.min(MAX, Math.max(0, decimals));
		return formatNaNEmpty[0][decimals];
	}
	
	
	/**
	 * Uses column 0, so the value is rounded to a whole number.
	 */
	public NumberFormat getFormatterDigits(int digits) {
		digits = Math.min(MAX - 1, Math.max(0, digits - 1));
		return formatNaNMinus[digits][0];
	}

	public NumberFormat getFormatterDigitsNaNEmpty(int digits) {
		digits = Math.min(MAX - 1, Math.max(0, digits - 1));
		return formatNaNEmpty[digits][0];
	}

	public String format(double val, int digits, int decimals){
		return getFormatter(digits, decimals).format(val);
	}

	/**
	 * Math.abs leaves NaN as NaN, so it still prints "-", while -0.0 becomes 0.0 and prints
	 * without a sign.
	 */
	public String formatAbs(double val, int digits, int decimals){
		val = Math.abs(val);
		return getFormatter(digits, decimals).format(val);
	}
	
	public String formatNaNEmpty(double val, int digits, int decimals){
		return getFormatterNaNEmpty(digits, decimals).format(val);
	}

	public String formatNaNEmptyAbs(double val, int digits, int decimals){
		val = Math.abs(val);
		return getFormatterNaNEmpty(digits, decimals).format(val);
	}

	public String formatDecimals(double val, int decimals){
		return getFormatterDecimals(decimals).format(val);
	}

	public String formatDecimalsAbs(double val, int decimals){
		val = Math.abs(val);
		return getFormatterDecimals(decimals).format(val);
	}
	
	public String formatDecimalsNaNEmpty(double val, int decimals){
		return getFormatterDecimalsNaNEmpty(decimals).format(val);
	}

	public String formatDecimalsNaNEmptyAbs(double val, int decimals){
		val = Math.abs(val);
		return getFormatterDecimalsNaNEmpty(decimals).format(val);
	}

	public String formatDigits(double val, int digits){
		return getFormatterDigits(digits).format(val);
	}

	public String formatDigitsAbs(double val, int digits){
		val = Math.abs(val);
		return getFormatterDigits(digits).format(val);
	}
	
	public String formatDigitsNaNEmpty(double val, int digits){
		return getFormatterDigitsNaNEmpty(digits).format(val);
	}

	public String formatDigitsNaNEmptyAbs(double val, int digits){
		val = Math.abs(val);
		return getFormatterDigitsNaNEmpty(digits).format(val);
	}
}
