/*
 * Decodes one AIS payload from a VDM sentence, the reports of other vessels, into the record of
 * the vessel it names. The constructor does all the work: it turns the six-bit text into a bitset
 * using the fill-bit count, reads the header fields, fetches the DataFactory record for the MMSI
 * or creates one, and stores the report in the slot for its type. A new record is registered only
 * after that slot is set. Failures are printed and swallowed, so the caller never sees an
 * exception.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea.ais;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISBaseStationReport;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISClassAPosition;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISClassBPosition;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISStaticAndVoyageData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISStaticDataReportPart1;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISStaticDataReportPart2;

import java.util.BitSet;

/**
 * Handles all ship's positions of other ships.
 * Distributes received bitsets into the various AIS data containers.
 */
public class AISVDMParser{

    private BitSet bsAIS;

    public AISVDMParser(String encapsulatedAISData, String trailingZerosString)
    {
        try{
            // The field reads like "2*1C", with the fill-bit count before the '*' that starts the
            // checksum; without a '*' the count stays 0.
            int endPos = trailingZerosString.indexOf('*');
            int trailingZeros = 0;

            if(endPos > 0){
                trailingZeros = Integer.valueOf(trailingZerosString.substring(0, endPos));
            }

            bsAIS = AISFunctions.create_6bit_BitSet_From_8bit_IEC_String(encapsulatedAISData,trailingZeros);

            // Header fields come from fixed bit ranges: a 6-bit message type, a 2-bit repeat
            // indicator and a 30-bit MMSI.
            int msgNr = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 1, 6);
            int repeat = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 7, 8);
            int MMSI = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 9, 38);

            boolean bAddObject = false;
            AISData aisData = DataFactory.getInstance().getAISData(MMSI);

            if (aisData == null) {
                bAddObject = true;
                aisData = new AISData(MMSI, repeat);
            }

            // Unlisted message types change nothing, though a newly created record is still added
            // below.
            switch (msgNr) {
                case 1:
                case 2:
                case 3:
                    aisData.setClassAPosition(new AISClassAPosition(bsAIS));
                    break;
                case 4:
                case 11:
                    aisData.setBaseStationReport(new AISBaseStationReport(bsAIS));
                    break;
                case 5:
                    aisData.setStaticAndVoyageData(new AISStaticAndVoyageData(bsAIS));
                    break;
                case 18: // Class B position
                    aisData.setClassBPosition(new AISClassBPosition(bsAIS));
                    break;
                case 24:
                    // Type 24 arrives in two parts: part number 0 fills the first static report
                    // and any other value fills the second.
                    int partNumber = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 39, 40);
                    if (partNumber == 0) {
                        aisData.setStaticData1(new AISStaticDataReportPart1(bsAIS));
                    } else {
                        aisData.setStaticData2(new AISStaticDataReportPart2(bsAIS));
                    }
                    break;
            }

            if (bAddObject){
                DataFactory.getInstance().addAISData(aisData);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
