package com.ralnemex.netwerk.data.wpcbus;

/**
 * The values last received from one device on the bus (WPCBusDataHandler keeps one per source
 * address). Each field is a frame holding one object's value, minimum and maximum.
 */
public class WPCBusData {

	// battery: from the WPC (mode 111) or from the BSI (mode 222)
	public final WPCBusFrame wpc_bsi_battery_voltage = newFrame(EnumWPCObjectId.WPC_BATTERY_VOLTAGE);
	public final WPCBusFrame wpc_bsi_battery_current = newFrame(EnumWPCObjectId.WPC_BATTERY_CURRENT);
	public final WPCBusFrame wpc_battery_cycle_phase = newFrame(EnumWPCObjectId.WPC_BATTERY_CYCLE_PHASE);

	public final WPCBusFrame wpc_input_voltage = newFrame(EnumWPCObjectId.WPC_INPUT_VOLTAGE);
	public final WPCBusFrame wpc_input_current = newFrame(EnumWPCObjectId.WPC_INPUT_CURRENT);
	public final WPCBusFrame wpc_output_voltage = newFrame(EnumWPCObjectId.WPC_OUTPUT_VOLTAGE);
	public final WPCBusFrame wpc_output_current = newFrame(EnumWPCObjectId.WPC_OUTPUT_CURRENT);
	public final WPCBusFrame wpc_state_of_system = newFrame(EnumWPCObjectId.WPC_STATE_OF_SYSTEM);

	public final WPCBusFrame wpc_charger_allowed = newFrame(EnumWPCObjectId.WPC_CHARGER_ALLOWED);
	public final WPCBusFrame wpc_inverter_allowed = newFrame(EnumWPCObjectId.WPC_INVERTER_ALLOWED);
	public final WPCBusFrame wpc_max_input_current = newFrame(EnumWPCObjectId.WPC_MAX_AC_CURRENT);
	// no object on the bus reports it: stays NaN
	public final WPCBusFrame wpc_generator_auto_start = newFrame(null);

	public final WPCBusFrame bsi_state_of_charge = newFrame(EnumWPCObjectId.BSI_STATE_OF_CHARGE);
	public final WPCBusFrame bsi_time_remaining = newFrame(EnumWPCObjectId.BSI_REMAINING_AUTONOMY);

	private static WPCBusFrame newFrame(EnumWPCObjectId object_id) {
		EnumWPCObjectType type = (object_id != null) ? object_id.getObjectType() : EnumWPCObjectType.SYS_STATE;
		EnumWPCPropertyId property = (type == EnumWPCObjectType.PARAMETER) ? EnumWPCPropertyId.VALUE_QSP : EnumWPCPropertyId.VALUE;
		return new WPCBusFrame(WPCBusFrame.TYPE_DATA, 0, EnumWPCServiceId.READ, type, object_id, property, null);
	}

	/**
	 * Takes the value of a read reply into the field of its object, and into the request for that
	 * object and device, whose minimum and maximum WPCBusManager waits for.
	 */
	public void parseFrame(WPCBusFrame frame) {
		WPCBusFrame field = getField(frame.getObject_id());
		if (field != null) field.setValue(frame);

		for (WPCBusFrame request : WPCBusDataHandler.getInstance().getRequestMessages()) {
			if (request.getDest_addr() == frame.getSrc_addr() && request.getObject_id() == frame.getObject_id()) {
				request.setValue(frame);
			}
		}
	}

	private WPCBusFrame getField(EnumWPCObjectId object_id) {
		if (object_id == null) return null;
		switch (object_id) {
		case WPC_BATTERY_VOLTAGE:
		case BSI_BATTERY_VOLTAGE:		return wpc_bsi_battery_voltage;
		case WPC_BATTERY_CURRENT:
		case BSI_BATTERY_CURRENT:		return wpc_bsi_battery_current;
		case WPC_BATTERY_CYCLE_PHASE:	return wpc_battery_cycle_phase;
		case WPC_INPUT_VOLTAGE:			return wpc_input_voltage;
		case WPC_INPUT_CURRENT:			return wpc_input_current;
		case WPC_OUTPUT_VOLTAGE:		return wpc_output_voltage;
		case WPC_OUTPUT_CURRENT:		return wpc_output_current;
		case WPC_STATE_OF_SYSTEM:		return wpc_state_of_system;
		case WPC_CHARGER_ALLOWED:		return wpc_charger_allowed;
		case WPC_INVERTER_ALLOWED:		return wpc_inverter_allowed;
		case WPC_MAX_AC_CURRENT:		return wpc_max_input_current;
		case BSI_STATE_OF_CHARGE:		return bsi_state_of_charge;
		case BSI_REMAINING_AUTONOMY:	return bsi_time_remaining;
		default:						return null;
		}
	}
}
