/*
 * Pins down the app's version rules. compareVersion compares dot-separated numeric parts one by
 * one and counts missing parts as zero. It rejects null and any part that is not digits.
 * CompatibleUtils compares a version with a per-feature target and, when no version is given, uses
 * the version of the stored school.
 */
package com.weldemex.kuozhi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.weldemex.kuozhi.core.util.CheckVersionUtils;
import com.weldemex.kuozhi.core.util.CompatibleUtils;
import com.weldemex.kuozhi.core.util.CompatibleUtils.SupportType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionRulesTest {

    @Test
    public void versionsCompareByNumericPartsWithPadding() {
        // The parts compare as numbers, so 10 beats 9 and "8.10" ranks above "8.9", though as text
        // it would sort lower.
        assertEquals(1, CheckVersionUtils.compareVersion("8.10", "8.9"));
        assertEquals(-1, CheckVersionUtils.compareVersion("8.3.1", "8.3.2"));
        // The shorter version is padded with zeros, so "8.3" is compared as 8.3.0 and the two are
        // equal.
        assertEquals(0, CheckVersionUtils.compareVersion("8.3", "8.3.0"));
        // Equality follows the same padding, so Version("1") equals Version("1.0.0").
        assertEquals(new CheckVersionUtils.Version("1"), new CheckVersionUtils.Version("1.0.0"));
        // Any version ranks above null.
        assertEquals(1, new CheckVersionUtils.Version("0").compareTo(null));
    }

    @Test
    public void malformedVersionsThrow() {
        assertThrows(IllegalArgumentException.class, () -> CheckVersionUtils.compareVersion(null, "1"));
        assertThrows(IllegalArgumentException.class, () -> CheckVersionUtils.compareVersion("v8.3", "1"));
        assertThrows(IllegalArgumentException.class, () -> CheckVersionUtils.compareVersion("8.3-beta", "1"));
        // The digits are valid but exceed int's range, so the integer parse throws
        // NumberFormatException.
        assertThrows(NumberFormatException.class, () -> CheckVersionUtils.compareVersion("99999999999", "1"));
    }

    @Test
    public void featureIsSupportedAtOrAboveItsTarget() {
        // Together these pin the testpaper target between 8.3.1 and 8.3.2; 8.3.10 passes because
        // 10 is compared as a number above 2.
        assertTrue(CompatibleUtils.isSupportVersion(SupportType.TESTPAPER_SUPPORT, "8.3.2"));
        assertTrue(CompatibleUtils.isSupportVersion(SupportType.TESTPAPER_SUPPORT, "8.3.10"));
        assertFalse(CompatibleUtils.isSupportVersion(SupportType.TESTPAPER_SUPPORT, "8.3.1"));
        // An empty version gives false rather than an exception.
        assertFalse(CompatibleUtils.isSupportVersion(SupportType.TESTPAPER_SUPPORT, ""));
        // This feature stays unsupported even at 99.0.0, so a high version alone does not enable
        // every type.
        assertFalse(CompatibleUtils.isSupportVersion(SupportType.STUDY_UPLOAD_SUPPORT, "99.0.0"));
    }

    @Test
    public void withoutAVersionTheStoredSchoolsVersionCounts() {
        // With no school stored and no version given, the answer is false.
        assertFalse(CompatibleUtils.isSupportVersion(SupportType.SMS_SUPPORT));
        Storage.school("20.4.6", "http://127.0.0.1:1/");
        // A stored 20.4.6 reaches the STUDY_TIME_UP target but not the PASS_SDK_SUPPORT one.
        assertTrue(CompatibleUtils.isSupportVersion(SupportType.STUDY_TIME_UP));
        assertFalse(CompatibleUtils.isSupportVersion(SupportType.PASS_SDK_SUPPORT));
    }
}
