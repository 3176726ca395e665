/*
 * Validates a Flash Builder serial number from a properties map against binary licensing data
 * bundled beside the class, and reports a beta expiry cutoff. Both tier checks funnel into
 * checkLicense, which lazily loads the bundled resource, normalizes the user key and asks an h
 * decoder to parse it; the decoded type field decides validity. The expiry date is built once and
 * cached, and the beta flag gates both expiry checks.
 */
package flex.license;

import com.adobe.asneu.AsnException;
import com.adobe.asneu.a;
import com.adobe.asneu.h;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Map;

public class License {
	public static final String LICENSE_FILE_NAME = "license.properties";
	public static final String FLASHBUILDER4 = "flashbuilder4";
	public static final String FLASHBUILDER45 = "flashbuilder45";
    private static final int PREMIUM_PLUS_TYPE = 499;
    private static final int PREMIUM_TYPE = 424;
    private static final int STANDARD_TYPE = 423;
    private static final int EXPIRATION_YEAR = 2011;
    private static final int DEFAULT_VALUE = 6;
    private static final int EXPIRATION_DAY = 30;
    private Calendar expirationDate;
    private boolean beta = false;
    /**
     * Null until loadLicenseData succeeds; a failed load leaves it null, so the next check tries
     * again.
     */
    private byte licenseData[];
    private Map properties;
    private Logger logger;

    public License(Map properties)
    {
        this.properties = properties;
    }

    public License(Map properties, Logger logger)
    {
        this.properties = properties;
        this.logger = logger;
        // Only enforced when assertions are enabled with -ea; otherwise a null logger is accepted
        // and logging is skipped.
        assert logger != null;
    }

    /**
     * Swallows close failures so cleanup in a finally block never masks the original outcome.
     */
    private void closeQuietly(InputStream bis)
    {
        if(bis != null)
            try
            {
                bis.close();
            }
            catch(Exception ignored) { }
    }

    public boolean isBeta()
    {
        return beta;
    }

    public Calendar getExpirationDate()
    {
        if(expirationDate == null)
        {
            expirationDate = Calendar.getInstance();
            // clear() unsets every field so milliseconds and other values from the current moment
            // do not carry over.
            expirationDate.clear();
            // Field numbers: 11 is HOUR_OF_DAY, 12 MINUTE, 13 SECOND, 1 YEAR, 2 MONTH (zero-based,
            // so 5 is the sixth month) and 5 DAY_OF_MONTH; the result is midnight at the start of
            // the expiry day.
            expirationDate.set(11, 0);
            expirationDate.set(12, 0);
            expirationDate.set(13, 0);
            expirationDate.set(1, EXPIRATION_YEAR);
            expirationDate.set(2, 5);
            expirationDate.set(5, EXPIRATION_DAY);
        }
        return expirationDate;
    }

    public boolean isBetaExpired()
    {
        boolean result = false;
        if(beta)
        {
            Calendar currentTime = Calendar.getInstance();
            // after() means strictly later, so expiry starts from the first instant past that
            // midnight.
            if(currentTime.after(getExpirationDate()))
                result = true;
        }
        return result;
    }

    public boolean isFlashBuilderBetaExpired()
    {
        boolean result = false;
        if(beta)
        {
            Calendar currentTime = Calendar.getInstance();
            if(currentTime.after(getExpirationDate()))
                result = true;
        }
        return result;
    }

    public boolean isFlashBuilderStandardValid()
    {
        boolean result = false;
        result = checkLicense(new h(STANDARD_TYPE));
        return result;
    }

    public boolean isFlashBuilderPremiumValid()
    {
        boolean result = false;
        result = checkLicense(new h(PREMIUM_TYPE));
        if(!result)
            result = checkLicense(new h(PREMIUM_PLUS_TYPE));

        return result;
    }

    private boolean checkLicense(h nsh)
    {
        boolean result = false;
        // Both tiers read this same property; an absent or empty key returns false without loading
        // the resource.
        String userKey = (String)properties.get(FLASHBUILDER45);
        if((userKey != null) && (userKey.length() > 0))
        {
            if(licenseData == null)
                loadLicenseData();
            // Dashes are dropped, so a key like "AB-CD" is passed on as "ABCD".
            userKey = userKey.replaceAll("-", "");
            try
            {
                char chars[] = userKey.toCharArray();
                nsh.do__2(chars);
                String userKey2 = null;
                // Rebuilt from the array after do__2, so any in-place changes to the array are
                // picked up.
                userKey2 = new String(chars);
                a lic = null;
                lic = nsh.a(userKey2, licenseData);
                // Validity depends only on the decoded g field matching one of the two premium
                // constants.
                if((lic.g == PREMIUM_TYPE) || (lic.g == PREMIUM_PLUS_TYPE))
                    result = true;
            }
            catch(AsnException asne1)
            {
                // Retry with the key as entered, without the character transformation
                try
                {
                    a lic = nsh.a(userKey, licenseData);
                    if((lic.g == PREMIUM_TYPE) || (lic.g == PREMIUM_PLUS_TYPE))
                        result = true;
                }
                catch(AsnException asne2)
                {
                    // Reached only after both the transformed and the raw key were rejected.
                    if(logger != null)
                        logger.log("Invalid or missing license.");
                }
            }
        }
        return result;
    }

    private void loadLicenseData()
    {
        // Resolved relative to this class's package on the classpath.
        InputStream is = getClass().getResourceAsStream("application.sif");
        DataInputStream dis = new DataInputStream(is);
        try
        {
            if (dis != null)
            {
                // Sized from available(); readFully throws if fewer bytes arrive, and the catch
                // below logs it.
                licenseData = new byte[dis.available()];
                dis.readFully(licenseData);
            }          
        }
        catch(Throwable e)
        {
            if(logger != null)
                logger.log("Licensing resource files are not available.");
        }
        finally
        {
            closeQuietly(dis);
        }
    }
}
