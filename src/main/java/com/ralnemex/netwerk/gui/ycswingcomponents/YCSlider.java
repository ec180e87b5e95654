package com.ralnemex.netwerk.gui.ycswingcomponents;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;
import javax.swing.plaf.SliderUI;

/**
 * YCToolbar components aim at providing a 'cleaner' implementation of components required in toucboard applications,
 * which by nature are always fullscreen (Menu, Menuitem, Checkmenuitem, Radiomenuitem etc, YCButton, YCRadioButton,
 * YCCheckbox, YCSlider, YCTextfield)
 * 
 * - Support for Touchboard and Popup implementations (larger touch buttons/menu items)
 * 
 * 
 * 
 * @see javax.swing.JSlider
 * 
 */
public class YCSlider extends JSlider {
	/**
	 * Creates a horizontal slider with the range 0 to 100 and an initial value of 50.
	 */
	public YCSlider() {
		// Implicitly calls JSlider() first: horizontal, range 0 to 100, value 50.
		initYCStuff();
	}

	/**
	 * Creates a slider with the specified orientation set to either JSlider.HORIZONTAL or JSlider.VERTICAL with the
	 * range 0 to 100 and an initial value of 50.
	 * 
	 * @param orientation
	 *            the orientation of the slider
	 */
	public YCSlider(final int orientation) {
		// Every constructor calls initYCStuff() after JSlider has built its model, so the custom
		// UI is installed whichever constructor is used.
		super(orientation);
		initYCStuff();
	}

	/**
	 * Creates a horizontal slider using the specified min and max with an initial value equal to the average of the min
	 * plus max.
	 * 
	 * @param min
	 *            the minimum value of the slider
	 * @param max
	 *            the maximum value of the slider
	 */
	public YCSlider(final int min, final int max) {
		super(min, max);
		initYCStuff();
	}

	/**
	 * Creates a horizontal slider using the specified BoundedRangeModel.
	 */
	public YCSlider(final BoundedRangeModel brm) {
		super(brm);
		initYCStuff();
	}

	/**
	 * Creates a horizontal slider using the specified min, max and value.
	 * 
	 * @param min
	 *            the minimum value of the slider
	 * @param max
	 *            the maximum value of the slider
	 * @param value
	 *            the initial value of the slider
	 */
	public YCSlider(final int min, final int max, final int value) {
		super(min, max, value);
		initYCStuff();
	}

	/**
	 * Creates a slider using the specified orientation, min, max, and value.
	 * 
	 * @param orientation
	 *            the orientation of the slider The orientation must have one of the following values: JSlider.HORIZONTAL
	 *            JSlider.VERTICAL
	 * @param min
	 *            the minimum value of the slider
	 * @param max
	 *            the maximum value of the slider
	 * @param value
	 *            the initial value of the slider
	 */
	public YCSlider(final int orientation, final int min, final int max, final int value) {
		super(orientation, min, max, value);
		initYCStuff();
	}

	private void initYCStuff() {
		// JSlider.updateUI(), for example after a look-and-feel change, installs the look-and-feel
		// slider UI and replaces this one.
		setUI(new MyCustonSliderUI());
	}

	/**
	 * Static nested class, so it holds no reference to the slider. It overrides nothing and keeps
	 * ComponentUI's default behaviour for every method.
	 */
	private static class MyCustonSliderUI extends SliderUI {
		public MyCustonSliderUI() {
		}
	}
}
