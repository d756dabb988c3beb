package async;

import a3.h_2;

import b0.e_2;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import n8.j0_2;
import n8.y;

public final class AwaitingCompletion implements h_2 {
    public final TaskRunner taskRunner;
    public final t6.h_2 resultListener;
    public final y result;

    public AwaitingCompletion(TaskRunner taskRunner, t6.h_2 resultListener, y result) {
        this.taskRunner = taskRunner;
        this.resultListener = resultListener;
        this.result = result;
    }

    @Override
    public final void d(Exception exc) {
        TaskRunner taskRunner = this.taskRunner;
        t6.h_2 resultListener = this.resultListener;
        y result = this.result;
        // This throws if taskRunner is null, even when an exception is being reported.
        Objects.requireNonNull(taskRunner);
        // A non-null exception goes straight to a() without starting the thread or waiting.
        if (exc != null) {
            resultListener.a(exc);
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
                // b(result) is delivered after about two seconds even if the thread never counts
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
        resultListener.b(result);
    }
}
