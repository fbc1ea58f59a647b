/*
 * A single static counter shared across the process, starting at zero.
 */
package unnamed;

/** Counts kept for one session of the home screen, reset when it is destroyed. */
public final class SessionCounters {
    public static int count;
}
