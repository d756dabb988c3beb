package archcore;

import java.util.concurrent.Executor;

public class ArchTaskExecutor extends android.support.v4.media.a_2 {
    // Hands each task straight to the shared instance's delegate.
    public static final Executor d = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            getInstance().b.y(runnable);
        }
    };

    public static volatile ArchTaskExecutor c;

    /**
     * Every override below forwards to this delegate, and so does d through getInstance().
     * Replacing b changes where all of them run.
     */
    public android.support.v4.media.a_2 b = new DefaultExecutor();

    /**
     * Double-checked creation over the volatile c yields one shared instance.
     */
    public static ArchTaskExecutor getInstance() {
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
    public void F(Runnable runnable) {
        b.F(runnable);
    }

    @Override
    public void y(Runnable runnable) {
        b.y(runnable);
    }

    @Override
    public boolean A() {
        return b.A();
    }
}
