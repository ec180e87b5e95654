/*
 * Mutable record of one chart's state: its location type (one of the TYPE_ constants), its
 * cartridge and subscription results, subscription text fields and UI flags, with every field
 * starting at Unknown, empty or false instead of null.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics3;

public class NavionicsMap3 {
	public final static int TYPE_UNKNOWN = 0, TYPE_READER = 1, TYPE_HDD = 2;
	public int chartType = TYPE_UNKNOWN;
	public EnumCartridgeResult cartridgeResult = EnumCartridgeResult.Unknown;
	public EnumSubscriptionStatus subscriptionStatus = EnumSubscriptionStatus.Unknown;
	public String chartPath = "";
	public String chartCode = "";
	public String chartTitle = "";
	public boolean isValidForBiz = false;
	public String copyDate = "";
	public String expirationDate = "";
	public boolean selected = false;
	public boolean delete = false;
	public boolean nTag = false;
	public boolean loaded = false;

}
