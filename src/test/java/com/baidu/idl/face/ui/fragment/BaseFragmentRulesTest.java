/*
 * Robolectric tests of BaseFragment's input rules: name checks and number formats for each card
 * type, selected through the currentType field.
 */
package com.baidu.idl.face.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentRulesTest {
    /**
     * One fragment is shared, so a check made without as() uses the card type set by the last as()
     * call.
     */
    private final BaseFragment fragment = new BaseFragment();

    private BaseFragment as(int cardType) {
        fragment.currentType = cardType;
        return fragment;
    }

    @Test
    public void namesAreChineseWithAtMostOneSeparatorExceptForForeigners() {
        // Names must be Chinese characters with at most one separating dot, neither doubled nor
        // trailing; Latin names pass only for the foreigner permanent card.
        assertTrue(as(BaseFragment.CARD_TYPE_MAINLAND_ID_CARD).isChineseName("张三"));
        assertTrue(fragment.isChineseName("阿依·古丽"));
        assertFalse(fragment.isChineseName("张··三"));
        assertFalse(fragment.isChineseName("张三·"));
        assertFalse(fragment.isChineseName("Zhang San"));
        assertTrue(as(BaseFragment.CARD_TYPE_FOREIGNER_PERMANENT_CARD).isChineseName("John Smith"));
    }

    @Test
    public void eachCardTypeHasItsNumberForm() {
        // Each type has its own form. The mainland card accepts a closing X, the foreigner card
        // needs upper case, and the two 18-digit residence permit strings differ only in their
        // first two digits.
        assertTrue(as(BaseFragment.CARD_TYPE_MAINLAND_ID_CARD).isIDCardValid("11010519491231002X"));
        assertFalse(fragment.isIDCardValid("110105194902300021"));
        assertTrue(as(BaseFragment.CARD_TYPE_HONGKONG_ID_CARD).isIDCardValid("H12345678"));
        assertTrue(fragment.isIDCardValid("12345678"));
        assertFalse(fragment.isIDCardValid("A12345678"));
        assertTrue(as(BaseFragment.CARD_TYPE_FOREIGNER_PERMANENT_CARD).isIDCardValid("ABC123456789012"));
        assertFalse(fragment.isIDCardValid("AbC123456789012"));
        assertTrue(as(BaseFragment.CARD_TYPE_CHINESE_PASSPORT).isIDCardValid("EA1234567"));
        assertFalse(fragment.isIDCardValid("G12345678"));
        assertTrue(as(BaseFragment.CARD_TYPE_HONGKONG_RESIDENCE_PERMIT).isIDCardValid("810000199001011234"));
        assertFalse(fragment.isIDCardValid("110000199001011234"));
        assertTrue(as(BaseFragment.CARD_TYPE_HONGKONG_NO_CHINESE).isIDCardValid("HA1234567"));
        assertFalse(fragment.isIDCardValid("HA123456"));
    }
}
