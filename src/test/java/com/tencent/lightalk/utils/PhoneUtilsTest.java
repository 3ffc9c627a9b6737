/*
 * These tests call PhoneUtils' static helpers directly with literal numbers and check how numbers
 * are normalised, split into country code and national part, formatted, validated, extracted from
 * text and joined into contact keys. The one shared state is the self account set with
 * setSelfAccount, and its country code becomes the home country for national numbers and display.
 * The @After method clears it, so only the test that sets it sees a home country other than the
 * default.
 */
package com.tencent.lightalk.utils;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.qphone.base.remote.SimpleAccount;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Phone numbers as the dial pad, contacts and sign-in handle them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneUtilsTest {

    @After
    public void signOut() {
        // Without this reset, the country code 44 set by one test would decide how later tests
        // split and format national numbers.
        PhoneUtils.setSelfAccount(null);
    }

    @Test
    public void numbersAreNormalisedAndSplitByCountryCode() {
        // The leading 00 becomes '+', and spaces and dashes are dropped.
        assertEquals("+8613800138000", PhoneUtils.normalizePhoneNumber("0086 138-0013 8000"));
        assertEquals("+16505550100", PhoneUtils.normalizePhoneNumber("+1 (650) 555-0100"));
        assertEquals(Arrays.asList("44", "7911123456"), PhoneUtils.splitPhoneNumber("+447911123456"));
        // The 00 prefix is also recognised when splitting, giving code 1.
        assertEquals(Arrays.asList("1", "6505550100"), PhoneUtils.splitPhoneNumber("001 650 555 0100"));
        // A three-digit country code is split off as well.
        assertEquals(Arrays.asList("852", "91234567"), PhoneUtils.splitPhoneNumber("+85291234567"));
        // A national number is in the home country, 86 unless the account says otherwise.
        assertEquals(Arrays.asList("86", "13800138000"), PhoneUtils.splitPhoneNumber("138 0013 8000"));
        // The country code is taken with or without its '+'.
        assertEquals("+8613800138000", PhoneUtils.toFullNumber("+86", "138-0013-8000"));
        // A number that already starts with '+' keeps its own code, and the 86 passed in is
        // ignored.
        assertEquals("+447911123456", PhoneUtils.toFullNumber("86", "+447911123456"));
    }

    @Test
    public void displayGroupsHomeMobilesAndKeepsForeignCodes() {
        // Home mobiles are grouped 3-4-4 whether or not they carry +86.
        assertEquals("138 0013 8000", PhoneUtils.formatPhoneNumber("+8613800138000"));
        assertEquals("138 0013 8000", PhoneUtils.formatPhoneNumber("13800138000"));
        // A landline is stripped of dashes but not grouped.
        assertEquals("01088886666", PhoneUtils.formatPhoneNumber("010-8888-6666"));
        // A foreign number keeps its code, separated by a space.
        assertEquals("+44 7911123456", PhoneUtils.formatPhoneNumber("+447911123456"));
        // Text that is not a number is returned unchanged.
        assertEquals("unknown", PhoneUtils.formatPhoneNumber("unknown"));
        // isLocalNumber returns 0 for the home country and 1 for a foreign one.
        assertEquals(0, PhoneUtils.isLocalNumber("13800138000"));
        assertEquals(1, PhoneUtils.isLocalNumber("+447911123456"));
    }

    @Test
    public void theHomeCountryFollowsTheSignedInAccount() {
        SimpleAccount account = new SimpleAccount();
        account.setCountryCode("44");
        account.setPhoneNum("+447911123456");
        PhoneUtils.setSelfAccount(account);
        // With the account's code 44, a national number splits under 44.
        assertEquals(Arrays.asList("44", "2079460000"), PhoneUtils.splitPhoneNumber("2079460000"));
        // 86 is now foreign, so the number shows with its code and without grouping.
        assertEquals("+86 13800138000", PhoneUtils.formatPhoneNumber("+8613800138000"));
        assertTrue(PhoneUtils.isSelfPhone("7911 123456"));
        // The account's number matches in national form and with the 0044 prefix, and a single
        // changed digit does not match.
        assertTrue(PhoneUtils.isSelfPhone("0044 7911 123456"));
        assertFalse(PhoneUtils.isSelfPhone("+447911123457"));
    }

    @Test
    public void validationTakesCallableNumbersOnly() {
        assertTrue(PhoneUtils.isValidPhoneNumber("13800138000"));
        assertTrue(PhoneUtils.isValidPhoneNumber("+86 138-0013-8000"));
        // Three-digit service numbers count as valid.
        assertTrue(PhoneUtils.isValidPhoneNumber("110"));
        assertFalse(PhoneUtils.isValidPhoneNumber(null));
        assertFalse(PhoneUtils.isValidPhoneNumber(""));
        assertFalse(PhoneUtils.isValidPhoneNumber("12"));
        assertFalse(PhoneUtils.isValidPhoneNumber("138abc00138"));
        // After the +86 code, 123 is too short, even though a bare 110 passes.
        assertFalse(PhoneUtils.isValidPhoneNumber("+86 123"));
        assertFalse(PhoneUtils.isValidPhoneNumber("1234567890123456"));
    }

    @Test
    public void aPastedTextGivesItsFirstNumber() {
        // The first run of digits and separators is taken, and the later 9 is ignored.
        assertEquals("13800138000", PhoneUtils.extractPhoneNumber("call me on 138-0013-8000 at 9"));
        assertEquals("+447911123456", PhoneUtils.extractPhoneNumber("uk: +44 7911 123456"));
        // The 12 is not taken as a number, and no match gives an empty string.
        assertEquals("", PhoneUtils.extractPhoneNumber("room 12, no phone"));
        assertEquals("86138", PhoneUtils.extractDigits("+86 (138)"));
    }

    @Test
    public void aContactKeyJoinsTheNumberAndTheContact() {
        String key = PhoneUtils.buildPhoneKey("138 0013 8000", "42");
        // The digits of the number and the contact id are joined by '|', and that form is what
        // isThirdPartyUin recognises.
        assertEquals("13800138000|42", key);
        assertTrue(PhoneUtils.isThirdPartyUin(key));
        assertEquals("42", PhoneUtils.getThirdPartyId(key));
        assertFalse(PhoneUtils.isThirdPartyUin("10001"));
    }
}
