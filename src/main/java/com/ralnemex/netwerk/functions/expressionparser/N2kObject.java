/*
 * Describes one bracketed reference of an expression and reads its current value on demand. parse
 * splits the text between the brackets into exactly four comma-separated parts and stores the name
 * and three integers; getValue then chooses a data class by name and asks it for the live
 * instance.
 */
package com.ralnemex.netwerk.functions.expressionparser;

import com.ralnemex.netwerk.data.nmea2000.BinarySwitchBankStatusData;
import com.ralnemex.netwerk.data.nmea2000.SwitchBankControlData;
import com.ralnemex.netwerk.data.nmea2000.TankData;

public class N2kObject {
    // object format: name,deviceinstance,pgninstance,source
    // supported names: bss, scd, flp
    private int objNrId = 0;
    /**
     * These defaults hold only until parse succeeds; objRaw is built from the default fields at
     * construction.
     */
    private String objStringId = "obj_0";
    private String objName = "xxx";
    private int iDevInst = -1;
    private int iPGNInst = -1;
    private int iSource = 1;
    private String objRaw = "[" + objName + "," + iDevInst + "," + iPGNInst + "," + iSource + "]";

    public boolean parse(String obj, int id) {
        objNrId = id;
        // The string id is the variable name the expression script uses in place of the brackets.
        objStringId = "obj_" + id;
        objRaw = obj;
        // No trimming happens here; ExpressionParser has already removed spaces and lowercased the
        // text, so names compare in lower case.
        String[] objSA = objRaw.split(",");
        if (objSA.length != 4) {
            System.err.println("expression object error: wrong format in [" + objRaw + "]");
            return false;
        }
        objName = objSA[0];
        try {
            iDevInst = Integer.parseInt(objSA[1]);
            iPGNInst = Integer.parseInt(objSA[2]);
            iSource = Integer.parseInt(objSA[3]);
        } catch (NumberFormatException nfe) {
            System.err.println("expression object error: NumberFormatException in [" + objRaw + "]");
            return false;
        }
        return true;
    }


    public double getValue() {
        // NaN marks an unknown name or a missing instance; scd looks up by PGN instance only, flp
        // by all three numbers, and in bss and scd the source number picks the switch.
        double result = Double.NaN;
        if (objName.equals("bss")) {
            BinarySwitchBankStatusData bss = BinarySwitchBankStatusData.getInstance(iDevInst, iPGNInst);
            if (bss != null) result = bss.getBinarySwitchBankStatusValue(iSource);
        } else if (objName.equals("scd")) {
            SwitchBankControlData scd = SwitchBankControlData.getInstance(iPGNInst);
            if (scd != null) result = scd.getSwitchBankControlStatusValue(iSource);
        } else if (objName.equals("flp")) {
            TankData td = TankData.getInstance(iDevInst, iPGNInst, iSource);
            if (td != null) return td.getFluidLevel();
        }
        return result;
    }

    public int getNrId() {
        return objNrId;
    }

    public String getRawObject() {
        return objRaw;
    }

    public String getStringId() {
        return objStringId;
    }
}
