package com.baidu.idl.face.ui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Checks a mainland resident ID number: 18 characters (or the older 15 digits), the birth date it
 * holds, its province code and, for 18 characters, its check digit.
 */
public class IDCardUtil {
    public static final String VALID = "该身份证有效";

    private static final Set<String> PROVINCE_CODES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91"));
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    /**
     * Returns VALID, or a message naming what is wrong: the length, the characters, the birth
     * date, the area code or the check digit.
     */
    public static String iDCardValidate(String idCard) throws ParseException {
        if (idCard.length() != 15 && idCard.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard;
        if (!body.matches("\\d+") || (idCard.length() == 18 && !idCard.substring(17).matches("[0-9Xx]"))) {
            return "身份证号码除最后一位外都应为数字，最后一位可为X";
        }
        String birth = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        Date birthDate = format.parse(birth);
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.YEAR, -150);
        if (birthDate.after(new Date()) || birthDate.before(earliest.getTime())) {
            return "身份证生日不在有效范围";
        }
        if (!PROVINCE_CODES.contains(idCard.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            if (Character.toUpperCase(idCard.charAt(17)) != CHECK_DIGITS.charAt(sum % 11)) {
                return "身份证校验码错误";
            }
        }
        return VALID;
    }
}
