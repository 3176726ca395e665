/*
 * Logger has a single method, so a method reference such as System.err::println or a list's add
 * can serve as one.
 */
package flex.license;

/** Handed in by the host program; License tells it why a check failed. */
public interface Logger {
    void log(String message);
}
