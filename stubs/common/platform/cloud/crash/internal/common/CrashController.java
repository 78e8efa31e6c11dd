package common.platform.cloud.crash.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the crash reporter's controller (see FirebaseCrashlytics): whether its check was
 * started, and the pending answer about unsent reports.
 */
public class CrashController {
    public final AtomicBoolean checkStarted = new AtomicBoolean(false);
    public final ReportsSource unsentReportsSource = new ReportsSource();

    public static class ReportsSource {
        public final Task<Boolean> task = new TaskCompletionSource<Boolean>().getTask();
    }
}
