/*
 * Builds and checks offline passwords that tie a date range to a username and system ID.
 * generatePassword joins the two dates as yymmdd;yymmdd and encrypts them with the AES singleton.
 * It then appends the first 8 hex characters of an MD5 digest of username;systemID, uppercases the
 * result and writes it in five-character groups joined by dashes. isPasswordValid reverses these
 * steps: it matches the trailing identifier, decrypts the first 32 characters back into dates and
 * compares them with the current date. A well-formed password is 47 characters long, that is 40
 * characters plus 7 dashes, and any failure yields null or false rather than an exception.
 */
package com.ralnemex.netwerk.general;

import com.ralnemex.netwerk.general.crypt.AES;

import java.security.MessageDigest;

public class OfflinePasswordCheck {

    /**
     * Returns null if any argument is empty, if a date is not 10 characters long, or if a step
     * throws an exception.
     */
    private static String generatePassword(String username, String systemID, String beginDate, String endDate) {
        if (username.isEmpty() || systemID.isEmpty() || beginDate.isEmpty() || endDate.isEmpty()) {
            return null;
        }

        try {
            beginDate = shrinkDate(beginDate);
            endDate = shrinkDate(endDate);

            if (beginDate == null || endDate == null) {
                return null;
            }

            String identifier = getIdentifier(username, systemID);

            if (identifier == null) {
                return null;
            }

            // For example, the dates 2008-01-25 and 2009-01-25 give the 13-character plaintext
            // 080125;090125.
            String orig = beginDate + ";" + endDate;

            String password = AES.getInstance().encrypt(orig) + identifier;

            password = password.toUpperCase();

            // split into groups of five characters separated by '-'
            String formattedPassword = "";

            // The loop assumes the length is a multiple of five; otherwise substring throws, the
            // catch block runs and null is returned. Forty characters give eight groups, and the
            // trailing dash is dropped on the next return.
            for (int i = 0; i < password.length(); i += 5) {
                formattedPassword = formattedPassword + password.substring(i, i + 5) + "-";
            }

            return formattedPassword.substring(0, formattedPassword.length() - 1);
        } catch (Exception e) {
            System.err.println(e.getMessage());

            return null;
        }
    }

    /**
     * returns true if password is valid for current username and system
     * and current date is between begin- and enddate
     * @param password
     * @param username
     * @param systemID
     * @param currentDate
     * @return
     */
    public static boolean isPasswordValid(String password, String username, String systemID, String currentDate) {
        if (password == null) {
            return false;
        }

        try {
            if (!isUserSystemValid(password, username, systemID)) {
                return false;
            }

            // The dashes are removed so that, for example, 2008-01-25 becomes the integer
            // 20080125, and the number order of these values matches the date order.
            String beginDate = getBeginDate(password).replaceAll("-", "");
            String endDate = getEndDate(password).replaceAll("-", "");

            currentDate = currentDate.replaceAll("-", "");

            int bDate = (Integer.valueOf(beginDate)).intValue();
            int eDate = (Integer.valueOf(endDate)).intValue();
            int cDate = (Integer.valueOf(currentDate)).intValue();

            // Both ends are inclusive: with begin 20080125, end 20090125 and current 20080130, the
            // result is true.
            return (bDate <= cDate) && (cDate <= eDate);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     *
     * @param username
     * @param systemID
     * @return null if identifier goes wrong
     */
    private static String getIdentifier(String username, String systemID) {
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            String user_sysid = username + ";" + systemID;

            algorithm.update(user_sysid.getBytes());

            // An MD5 digest is 16 bytes, and only the first 8 hex characters of it are kept as the
            // identifier.
            byte[] rawDigest = algorithm.digest();
            String ident = AES.binaryToHex(rawDigest);

            if ((ident == null) || ident.length() < 8) {
                return null;
            }

            return ident.substring(0, 8);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }

        return null;
    }

    /**
     * return both dates in one param
     * @param password
     * @return String containing both dates in format yymmdd
     */
    private static String getBothDates(String password) {
        // Any length other than 47 means the password was not produced in the grouped format, so
        // no decryption is tried.
        if ((password == null) || (password.length() != 47)) {
            return null;
        }

        password = password.replaceAll("-", "");

        // The first 32 characters without dashes are the encrypted dates, and the last 8 are the
        // identifier.
        String encrypted_dates = password.substring(0, 32);
        String plain_dates = AES.getInstance().decrypt(encrypted_dates);

        return plain_dates;
    }

    /**
     * returns the beginDate used for making this password
     * @param password
     * @return begindate in format yyyy-mm-dd, or null
     */
    private static String getBeginDate(String password) {
        String plain = getBothDates(password);

        if (plain == null) {
            return null;
        }

        // For the plaintext 080125;090125, characters 0 to 5 are 080125, which is formatted as
        // 2008-01-25.
        return formatDate(plain.substring(0, 6));
    }

    public static String getEndDate(String password) {
        String plain = getBothDates(password);

        if (plain == null) {
            return null;
        }

        // The substring starts at index 7 to skip the ';' at index 6.
        return formatDate(plain.substring(7, plain.length()));
    }

    private static boolean isUserSystemValid(String password, String username, String systemID) {
        String ident = getIdentifier(username, systemID);

        if ((ident == null) || (password == null) || (password.length() != 47)) {
            return false;
        }

        password = password.replaceAll("-", "");

        String newIdent = password.substring(password.length() - 8, password.length());

        // The comparison ignores case because generatePassword uppercases the whole password.
        return ident.equalsIgnoreCase(newIdent);
    }

    /**
     * Converts yyyy-mm-dd to yymmdd
     * @param date
     * @return String if date is well formated else null
     */
    private static String shrinkDate(String date) {
        // Only the length is checked; the last six digits are kept, so 2008-01-25 becomes 20080125
        // and then 080125.
        if ((date == null) || (date.length() != 10)) {
            return null;
        }

        date = date.replaceAll("-", "");

        if (date.length() > 6) {
            date = date.substring(date.length() - 6, date.length());
        }

        return date;
    }

    /**
     * converts date from yymmdd to yyyy-mm-dd
     * @param date
     * @return String, if everything goes well else null
     */
    private static String formatDate(String date) {
        if ((date == null) || (date.length() != 6)) {
            return null;
        }

        // The century is always written as 20, so two-digit years map to 2000 through 2099.
        return "20" + date.substring(0, 2) + "-" + date.substring(2, 4) + "-" + date.substring(4, 6);
    }

    /**
     * Generates a password for sample values and prints its decoded dates along with the
     * identifier and date-range checks.
     */
    public static void main(String[] args) {
        String username = "user@mail.example";
        String systemID = "ABCDEFGHIJ";
        String beginDate = "2008-01-25";
        String endDate = "2009-01-25";
        String pass1 = generatePassword(username, systemID, beginDate, endDate);
        System.out.println("pass1 = '" + pass1 + "' " + pass1.length());
        System.out.println("begin=" + getBeginDate(pass1));
        System.out.println("end=" + getEndDate(pass1));
        System.out.println("sysvalid? = " + isUserSystemValid(pass1, username, systemID));
        System.out.println("client_check? = " + isPasswordValid(pass1, username, systemID, "2008-01-30"));
    }
}
