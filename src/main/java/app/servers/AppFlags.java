/*
 * Static flags shared across screens: the login listeners, the countdown timer and
 * ConnectedFragment set and reset them.
 */
package app.servers;

public class AppFlags {
    public static boolean fileFetched = false;
    public static boolean timerFinished = false;
    public static boolean disconnectPending = false;
}
