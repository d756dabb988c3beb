/*
 * Gives the process one lazily created task executor whose disk-IO posting, main-thread posting
 * and main-thread check all forward to the delegate in b, which starts as a DefaultTaskExecutor.
 */
package archcore;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

public class ArchTaskExecutor extends TaskExecutor {
    // Hands each task straight to the shared instance's delegate.
    public static final Executor d = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            // Fetches the instance on each call, so a delegate later stored in b is used here too.
            getInstance().b.postToMainThread(runnable);
        }
    };

    public static volatile ArchTaskExecutor c;

    public TaskExecutor b = new DefaultTaskExecutor();

    public static ArchTaskExecutor getInstance() {
        // Double-checked locking: the volatile field allows a lock-free return once set, and the
        // second check stops racing threads from each building an instance.
        if (c != null) {
            return c;
        }
        synchronized (ArchTaskExecutor.class) {
            if (c == null) {
                c = new ArchTaskExecutor();
            }
        }
        return c;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        b.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        b.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return b.isMainThread();
    }
}
