package async;

import b0.e_2;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import n8.j0_2;
import n8.y;

public final class AwaitingCompletion implements TransportScheduleCallback {
    public final TaskRunner taskRunner;
    public final TaskCompletionSource resultListener;
    public final y result;

    public AwaitingCompletion(TaskRunner taskRunner, TaskCompletionSource resultListener, y result) {
        this.taskRunner = taskRunner;
        this.resultListener = resultListener;
        this.result = result;
    }

    @Override
    public final void onSchedule(Exception exc) {
        TaskRunner taskRunner = this.taskRunner;
        TaskCompletionSource resultListener = this.resultListener;
        y result = this.result;
        // This throws if taskRunner is null, even when an exception is being reported.
        Objects.requireNonNull(taskRunner);
        // A non-null exception goes straight to the task without starting the thread or waiting.
        if (exc != null) {
            resultListener.trySetException(exc);
            return;
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        new Thread(new e_2(taskRunner, countDownLatch, 4)).start();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        ExecutorService executorService = j0_2.a;
        boolean interrupted = false;
        long nanos = timeUnit.toNanos(2L);
        long nanoTime = System.nanoTime() + nanos;
        // Wait up to two seconds, remembering interruptions and restoring them afterwards
        while (true) {
            try {
                countDownLatch.await(nanos, TimeUnit.NANOSECONDS);
                // The loop exits whether the latch reached zero or the wait timed out. So
                // the result is delivered after about two seconds even if the thread never counts
                // down.
                break;
            } catch (InterruptedException ignored) {
                interrupted = true;
                // The remaining time is recomputed from the fixed deadline, so repeated
                // interruptions cannot stretch the total wait. A negative value makes await return
                // at once.
                nanos = nanoTime - System.nanoTime();
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        resultListener.trySetResult(result);
    }
}
