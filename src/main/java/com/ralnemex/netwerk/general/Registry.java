package com.ralnemex.netwerk.general;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

/**
 * Reads and writes values under HKEY_LOCAL_MACHINE by running the Windows reg command and parsing
 * its text output.
 */
public class Registry {

    private static final String REGQUERY_UTIL = "reg query ";
    private static final String REGADD_UTIL = "reg add ";
    private static final String REGSTR_TOKEN = "REG_SZ";
    private static final String REGDWORD_TOKEN = "REG_DWORD";
    private static final String ROOT_KEY = "HKEY_LOCAL_MACHINE\\";
    private static final String PRODUCT_ID_XP_CMD =
        REGQUERY_UTIL + "\"" + ROOT_KEY + "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\"" + " /v ProductId";
    private static final String PRODUCT_ID_VISTA_CMD =
        REGQUERY_UTIL + "\"" + ROOT_KEY + "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\"" + " /v ProductId";
    private static final String IEXPLORE_CMD =
        REGQUERY_UTIL + "\"" + ROOT_KEY + "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\IEXPLORE.EXE\"" +
        " /ve";

    private char[] productIdChars = new char[] {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
    };

    /**
     * Turns the digits of the Windows ProductId into letters, two digits per letter. Example:
     * "12-345" gives reversed digits "54321". The odd last digit is dropped, 54 % 26 = 2 gives 'C'
     * and 32 % 26 = 6 gives 'G', so the result is "CG".
     */
    public String getApplicationId() {
        // baseer applicatie id op volgende methode
        String winProdId = readProductKey();

        // bereken eigen producten code uit ProductId.
        // 1. ProductId word achterstevoren gelezen
        // 2. de eerste twee posities van de ProductId worden gepakt, deze zijn een getal tussen 0 en 99
        // 3. de mod 26 van dit getal wordt bepaald, wat een getal tussen de 0 en 25 oplevert
        // 4. het getal wordt bij 65 opgeteld, zodat je een getal krijgt tussen de 65 en 90
        // 5. als teken is dit een letter A..Z
        // 6. deze letter is de code voor het 1ste element van onze ApplicatieID.
        // 7. de volgende twee posities worden gepakt en dezelfde bewerking wordt uitgevoerd.
        //    zo verkrijgen we de volgende letter.
        int length = winProdId.length();
        String reverseProdId = "";
        String ycProdId = "";
        int index = 0;

        // pas alleen cijfers aan. de overige tekens (-) worden niet meegenomen.
        for (int i = 0; i < length; i++) {
            char c = winProdId.charAt(length - i - 1);

            // Only 0-9 pass validChar, so letters are skipped as well as dashes.
            if ((c != '-') && validChar(c)) {
                reverseProdId += String.valueOf(c);
                index++;
            }
        }

        index = 0;

        // bij een oneven aantal cijfers wordt het laatste cijfer niet gebruikt
        int maxLen = 0;

        if (reverseProdId.length() % 2 == 0) {
            maxLen = reverseProdId.length();
        } else {
            maxLen = reverseProdId.length() - 1;
        }

        for (int i = 0; (i < reverseProdId.length()) && (i < maxLen); i += 2) {
            int num =
                Integer.parseInt(String.valueOf(reverseProdId.charAt(i)) +
                                 String.valueOf(reverseProdId.charAt(i + 1)));
            int letter = 65 + (num % 26);
            ycProdId = ycProdId + String.valueOf((char)letter);
            index++;
        }

        return ycProdId;
    }

    private boolean validChar(char c) {
        boolean result = false;

        for (char cur : productIdChars) {
            if (c == cur) {
                result = true;
            }
        }

        return result;
    }

    public String readProductKey() {

        String result = readKey(PRODUCT_ID_XP_CMD, REGSTR_TOKEN);

        if (result == null) {
            result = readKey(PRODUCT_ID_VISTA_CMD, REGSTR_TOKEN);
        }

        // defaultwaarde
        if (result == null) {
            // Fixed value used when neither registry location yields a ProductId.
            result = "55679-770-4263024-22151";
        }

        return result;
    }

    public String readIExploreLocation() {
        return readKey(IEXPLORE_CMD, REGSTR_TOKEN);
    }

    /**
     * Returns 1 when the value is missing and Integer.MIN_VALUE when it cannot be parsed. reg
     * prints DWORDs as 0x hex, which Integer.decode accepts. Values above 0x7FFFFFFF overflow int
     * and also give MIN_VALUE.
     */
    public static int readRegistryDWord(String BaseKey, String key) {
        String result = readRegistryString(BaseKey, key, REGDWORD_TOKEN);
        int return_value = 1;

        if (result == null) {
            return return_value;
        }

        try {
            return_value = Integer.decode(result).intValue();
        } catch (Exception e) {
            e.printStackTrace();

            return_value = Integer.MIN_VALUE;
        }

        return return_value;
    }

    public static String readRegistryString(String BaseKey, String key, String token) {
        // if code ends with "\" remove it
        if (BaseKey.endsWith("\\")) {
            BaseKey = BaseKey.substring(0, BaseKey.length() - 1);
        }

        return readKey(REGQUERY_UTIL + "\"" + ROOT_KEY + BaseKey + "\"" + " /v " + key, token);
    }

    /**
     * Like the three-argument form with REG_SZ, but returns an empty string instead of null when
     * the value is missing.
     */
    public static String readRegistryString(String BaseKey, String key) {
        // if code ends with "\" remove it
        if (BaseKey.endsWith("\\")) {
            BaseKey = BaseKey.substring(0, BaseKey.length() - 1);
        }
        String result = readKey(REGQUERY_UTIL + "\"" + ROOT_KEY + BaseKey + "\"" + " /v " + key, REGSTR_TOKEN);

        if (result == null) {
            result = "";
        }

        return result;
    }

    /**
     * Returns the trimmed text between the first and second occurrence of token, or everything
     * after the first if there is no second. Returns null if the token is absent, sits at position
     * 0, or the command fails.
     */
    private static String readKey(String key, String token) {

        String result = null;

        try {
            Process process = Runtime.getRuntime().exec(key);
            // Output is drained on its own thread so the process cannot stall on a full output
            // buffer while waitFor waits.
            StreamReader reader = new StreamReader(process.getInputStream());
            reader.start();
            process.waitFor();
            // Joining ensures all output has been read before parsing.
            reader.join();
            process.getInputStream().close();
            process.getErrorStream().close();
            process.getOutputStream().close();

            String temp_result = reader.getResult();
            int p = temp_result.indexOf(token);
            int p2 = temp_result.indexOf(token, p + 1);

            if (p > 0) {
                if (p2 < 0) {
                    result = temp_result.substring(p + token.length()).trim();
                } else {
                    result = temp_result.substring(p + token.length(), p2).trim();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Copies a stream byte by byte into a string. Each byte becomes one char, so the output is not
     * decoded with any charset. A read error ends the copy with what was read so far.
     */
    static class StreamReader extends Thread {
        private InputStream is;
        private StringWriter sw;

        StreamReader(InputStream is) {
            this.is = is;
            setName("StreamReader");
            sw = new StringWriter();
        }

        public void run() {
            try {
                int c;

                while ((c = is.read()) != -1) {
                    sw.write(c);
                }
            } catch (IOException e) {
            }
        }

        String getResult() {
            return sw.toString();
        }
    }

    /*
     * return 1 if succesfull
     * return -1 if unsuccesfull
     */
    public static int setRegistryString(String baseKey, String key, String strValue) {
        int result = -1;
        // /f overwrites an existing value without prompting.
        String t_key = REGADD_UTIL + "\"" + ROOT_KEY + baseKey + "\"" + " /v " + key + " /t " + REGSTR_TOKEN + " /d " +
                       "\"" + strValue + "\"" + " /f";

        Settings.printMsg("Add key " + t_key);

        // 1 only when reg ends with exit value 0, that is when the value was written.
        try {
            Process process = Runtime.getRuntime().exec(t_key);
            int exitValue = process.waitFor();
            process.getInputStream().close();
            process.getErrorStream().close();
            process.getOutputStream().close();
            process.destroy();
            if (exitValue == 0) {
                result = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * enableProxySettings
     *
     * @todo Implement this com.ralnemex.netwerk.general.Registry
     *   method
     */
    public int enableProxySettings(String connectionName, String fullProxyAddress) {
        final int returnValue = -1;

        return returnValue;
    }

    /**
     * disableProxySettings
     *
     * @todo Implement this com.ralnemex.netwerk.general.Registry
     *   method
     */
    public int disableProxySettings(String connectionName) {

        final int returnValue = -1;

        return returnValue;
    }
}
