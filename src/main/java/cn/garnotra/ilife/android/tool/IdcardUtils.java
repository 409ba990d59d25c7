/*
 * Validates ID numbers and reads their fields. The old 15-digit form is first widened by to18,
 * which puts "19" before the two-digit year and appends a computed check character. Birth-date and
 * sex fields are then read at fixed offsets. Only validateCard checks its input. The other getters
 * assume a well-formed number and throw StringIndexOutOfBoundsException on text that is too short.
 */
package cn.garnotra.ilife.android.tool;

import java.util.Calendar;

/**
 * Reads and checks mainland resident ID numbers (18 digits with a check character, or the old
 * 15-digit form).
 */
public class IdcardUtils {

    /**
     * One weight for each of the first 17 digits, in order, used by checkCode.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** Whether the number is well formed, has a real birth date and the right check character. */
    public static boolean validateCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String card = idCard.trim().toUpperCase();
        // A 15-digit number gets its check character computed here, so for that form only the date
        // checks can reject it.
        if (card.matches("\\d{15}")) {
            card = to18(card);
        }
        if (!card.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int year = Integer.parseInt(card.substring(6, 10));
        int month = Integer.parseInt(card.substring(10, 12));
        int day = Integer.parseInt(card.substring(12, 14));
        Calendar birth = Calendar.getInstance();
        // With a non-lenient calendar, a date such as February 30 throws when the time is computed
        // instead of rolling over into March.
        birth.setLenient(false);
        birth.clear();
        try {
            birth.set(year, month - 1, day);
            // Rejects birth dates in the future and years before 1900.
            if (birth.getTimeInMillis() > System.currentTimeMillis() || year < 1900) {
                return false;
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
        // Compares the 18th character with the one computed from the first 17, and 'X' is possible
        // because the input was upper-cased.
        return card.charAt(17) == checkCode(card.substring(0, 17));
    }

    /** "男" or "女", from the sequence digit. */
    public static String getGenderByIdCard(String idCard) {
        String card = to18(idCard);
        // Index 16 is the sequence digit's last place: an odd digit gives "男" and an even one
        // gives "女".
        return (card.charAt(16) - '0') % 2 == 0 ? "女" : "男";
    }

    /** The birth date as yyyyMMdd. */
    public static String getBirthByIdCard(String idCard) {
        return to18(idCard).substring(6, 14);
    }

    public static String getYearByIdCard(String idCard) {
        return to18(idCard).substring(6, 10);
    }

    public static String getMonthByIdCard(String idCard) {
        return to18(idCard).substring(10, 12);
    }

    public static String getDateByIdCard(String idCard) {
        return to18(idCard).substring(12, 14);
    }

    /** Age in whole years today. */
    public static int getAgeByIdCard(String idCard) {
        String card = to18(idCard);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(card.substring(6, 10));
        int monthDay = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        // The month and day are compared as MMDD numbers. Born 0315 and today 0314 gives 314 <
        // 315, so the birthday has not come yet and one year is taken off.
        if (monthDay < Integer.parseInt(card.substring(10, 14))) {
            age--;
        }
        return age;
    }

    private static String to18(String idCard) {
        String card = idCard.trim().toUpperCase();
        if (card.length() != 15) {
            // Any length other than 15 is returned trimmed and upper-cased, with no further
            // checks.
            return card;
        }
        String body = card.substring(0, 6) + "19" + card.substring(6);
        return body + checkCode(body);
    }

    private static char checkCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum modulo 11, a value from 0 to 10, indexes CHECK_CODES.
        return CHECK_CODES[sum % 11];
    }
}
