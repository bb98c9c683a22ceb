package unnamed;

/** Logout progress, shared with LogoutProvider. */
public final class LogoutState {
    public static volatile boolean logoutComplete = false;
    public static volatile boolean loggingOut = false;
    public static long logoutDelay = 1000L;

    public static void log(String message) {
        EventReporter.report(message);
    }
}
