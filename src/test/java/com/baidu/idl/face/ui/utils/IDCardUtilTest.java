/*
 * Checks that iDCardValidate returns VALID for well-formed 15- and 18-digit numbers, returns a
 * message naming the failed rule otherwise, and throws ParseException for a birth date that cannot
 * exist.
 */
package com.baidu.idl.face.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.text.ParseException;

import org.junit.Test;

public class IDCardUtilTest {
    @Test
    public void acceptsValidNumbersOfBothLengths() throws ParseException {
        assertEquals(IDCardUtil.VALID, IDCardUtil.iDCardValidate("11010519491231002X"));
        // A lowercase x as the last character is accepted like an uppercase X.
        assertEquals(IDCardUtil.VALID, IDCardUtil.iDCardValidate("11010519491231002x"));
        // The 15-digit form is accepted with no check character.
        assertEquals(IDCardUtil.VALID, IDCardUtil.iDCardValidate("110105491231002"));
    }

    @Test
    public void namesWhatIsWrong() throws ParseException {
        assertEquals("身份证号码长度应该为15位或18位", IDCardUtil.iDCardValidate("1101051949123100"));
        assertEquals("身份证号码除最后一位外都应为数字，最后一位可为X", IDCardUtil.iDCardValidate("1101051949123100AX"));
        // Birth year 2999 makes the birthday fail the range rule.
        assertEquals("身份证生日不在有效范围", IDCardUtil.iDCardValidate("110105299912310023"));
        assertEquals("身份证地区编码错误", IDCardUtil.iDCardValidate("990105194912310021"));
        // Differs from a valid number only in its last character, so only the check code rule
        // fails.
        assertEquals("身份证校验码错误", IDCardUtil.iDCardValidate("110105194912310021"));
    }

    @Test
    public void anImpossibleBirthDateThrows() {
        // February 30 throws rather than returning a message.
        assertThrows(ParseException.class, () -> IDCardUtil.iDCardValidate("110105194902300021"));
    }
}
