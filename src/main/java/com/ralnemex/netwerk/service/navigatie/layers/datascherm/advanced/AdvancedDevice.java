/*
 * Holds one selected device's four integer identifiers, each -1 until set.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.advanced;

public class AdvancedDevice {
	public int deviceInstance = -1;
	public int manufacturerCode = -1;
	public int uniqueId = -1;
	public int productCode = -1;
}
