/*
 * Reads license.properties from the directory named by the first argument, builds a License whose
 * logger writes refusal reasons to standard error, and prints each of License's answers on
 * standard output.
 */
import flex.license.License;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/** Plays the host's part: loads DIR/license.properties and prints each answer of License. */
public class CheckLicense {
    public static void main(String[] args) throws Exception
    {
        Properties properties = new Properties();
        // A missing argument stops the program with ArrayIndexOutOfBoundsException, and a missing
        // file with FileNotFoundException, before anything is printed.
        try(InputStream in = new FileInputStream(new File(args[0], License.LICENSE_FILE_NAME)))
        {
            properties.load(in);
        }
        // System.err::println fits Logger's single method, which keeps failure reasons apart from
        // the answers on standard output.
        License license = new License(properties, System.err::println);
        System.out.println("premium valid: " + license.isFlashBuilderPremiumValid());
        System.out.println("standard valid: " + license.isFlashBuilderStandardValid());
        System.out.println("beta: " + license.isBeta());
        System.out.println("beta expired: " + license.isBetaExpired());
        // getTime turns the returned Calendar into a Date, printed in the default time zone.
        System.out.println("expiration date: " + license.getExpirationDate().getTime());
    }
}
