/*
 * Checks License's answers for a map that holds only the FLASHBUILDER45 key, and collects every
 * logged message in a list so each test can count them and compare their text.
 */
package flex.license;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LicenseTest {
    /**
     * JUnit creates a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> logged = new ArrayList<String>();

    private static Map<String, String> properties(String key)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(License.FLASHBUILDER45, key);
        return properties;
    }

    private License license(String key)
    {
        return new License(properties(key), logged::add);
    }

    @Test
    public void premiumRefusesKeyAfterTryingBothTypes()
    {
        // A refused premium key logs the same message twice, while the standard check below logs
        // it once.
        assertFalse(license("ABCD-1234-EFGH").isFlashBuilderPremiumValid());
        assertEquals(2, logged.size());
        assertEquals("Invalid or missing license.", logged.get(0));
        assertEquals(logged.get(0), logged.get(1));
    }

    @Test
    public void emptyKeyIsRefusedWithoutLogging()
    {
        // An empty key is refused with no log entry at all.
        assertFalse(license("").isFlashBuilderPremiumValid());
        assertTrue(logged.isEmpty());
    }

    @Test
    public void standardRefusesKey()
    {
        assertFalse(license("ABCD-1234").isFlashBuilderStandardValid());
        assertEquals(1, logged.size());
        assertEquals("Invalid or missing license.", logged.get(0));
    }

    @Test
    public void notBetaAndExpiresEndOfJune2011()
    {
        License license = license("ABCD");
        assertFalse(license.isBeta());
        assertFalse(license.isBetaExpired());
        assertFalse(license.isFlashBuilderBetaExpired());
        Calendar expected = Calendar.getInstance();
        // clear zeroes the fields that getInstance filled from the current time, so the expected
        // value is midnight of that day in the default time zone.
        expected.clear();
        expected.set(2011, Calendar.JUNE, 30);
        assertEquals(expected.getTimeInMillis(), license.getExpirationDate().getTimeInMillis());
        // Every call returns the same Calendar object, so a change made to it shows up in later
        // calls.
        assertSame(license.getExpirationDate(), license.getExpirationDate());
    }

    @Test
    public void checksWithoutLoggerFailSilently()
    {
        // Without a logger, the check still answers false and does not throw.
        assertFalse(new License(properties("ABCD-1234")).isFlashBuilderPremiumValid());
    }
}
