package com.ralnemex.netwerk.service.navigatie.layers.nmea.ais;

import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAString;

import java.util.ArrayList;

/**
 * AISParser handles incoming NMEA messages and parses incoming AIS sentences.
 */
public class AISParser {

    /**
     * Static, so fragments from every parser instance share one pool until their sentence is
     * complete.
     */
    private static ArrayList<NMEAString> aispool = new ArrayList<NMEAString>();

    /**
     * Parses an AIS NMEA sentence, combining multi-part sentences first.
     * @param currentNMEAstring Complete NMEA message.
     */

    public void parseAISData(NMEAString currentNMEAstring) {

        String currentParams[] = currentNMEAstring.getRawString().split(",");

        // Check if there are multiple iterations.
        if (currentParams != null && currentParams[1] != null && !currentParams[1].equalsIgnoreCase("1")) {
            synchronized (aispool) {
                aispool.add(currentNMEAstring);
                // Returns null until the last fragment arrives, so earlier fragments produce no parse.
                currentParams = getCompleteAISSentence();
            }
        }

        // Field 5 is the payload and field 6 holds the fill bits and checksum.
        if (currentParams != null && currentParams.length > 6) {
            if (currentParams[0].contains("VDM")) {
                new AISVDMParser(currentParams[5], currentParams[6]);
            } else if (currentParams[0].contains("VDO")) {
                if (NavigatieSettings.getInstance().isShowAISObject()) {
                    new AISVDOParser(currentParams[5], currentParams[6]);
                }
            }
        }
    }

    private synchronized String[] getCompleteAISSentence() {
        try {

            String returnMessage[] = null;

            StringBuffer completeMessage = new StringBuffer();

            // Get the last string that was added to the pool
            String laatsteParams[] = aispool.get(aispool.size() - 1).getRawString().split(",");

            // Get the idendifier of the sentence
            String sVolgnummer = laatsteParams[3];

            // Field 2 is the fragment number; joining only starts when it equals the count.
            if (!laatsteParams[2].equalsIgnoreCase(laatsteParams[1])) {
                return null;
            }

            int iCheck = 1;
            int lusmax = aispool.size();


            // Loop through the entire pool
            for (int i = 0; i < lusmax; i++) {

                NMEAString temp = aispool.get(i);
                String poolString = temp.getRawString();
                String poolParams[] = poolString.split(",");

                // Fragments too short to carry an id and payload are dropped from the pool.
                if (poolParams.length < 6) {
                    aispool.remove(temp);
                    i--;
                    lusmax--;
                    continue;
                }

                // A new first fragment with the same id starts the join again.
                if (poolParams[3].equalsIgnoreCase(sVolgnummer) && poolParams[2].equals("1")) {
                    completeMessage.setLength(0);
                    iCheck = 1;
                }

                // Fragments with the same id (field 3) are joined in order 1, 2, ... as they sit
                // in the pool. i and lusmax step back for each removal.
                if (poolParams[3].equalsIgnoreCase(sVolgnummer) && poolParams[2].equalsIgnoreCase(String.valueOf(iCheck))) {
                    completeMessage.append(poolParams[5]);
                    iCheck++;
                    aispool.remove(temp);
                    i--;
                    lusmax--;
                }
            }

            aispool.trimToSize();

            // The last fragment's fields are reused, so field 6 comes from that fragment.
            returnMessage = laatsteParams;

            returnMessage[5] = completeMessage.toString();

            // Clear the pool when too many fragments remain.
            if (lusmax > 100) {
                aispool.clear();
            }

            // Only a sentence with every fragment present is returned.
            if (iCheck - 1 != Integer.parseInt(laatsteParams[1])) {
                return null;
            }

            return returnMessage;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
