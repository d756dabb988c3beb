/*
 * Wraps another j1.b_2 open helper, forwarding the database name and write-ahead-logging setting
 * to it and exposing it through getDelegate. Nested types carry a database session and a SQL
 * statement with its bound arguments.
 */
package app.dispatch;

import java.util.ArrayList;
import java.util.Objects;

public final class DelegatingOpenHelper implements j1.b_2, OpenHelperHolder {

    /**
     * Must be set before getDatabaseName or setWriteAheadLoggingEnabled is called, since both
     * dereference it without a check.
     */
    public j1.b_2 delegate;
    public Session session;

    @Override
    public j1.b_2 getDelegate() {
        return delegate;
    }

    @Override
    public void close() {
        Objects.requireNonNull(session);
        throw null;
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public j1.a_2 j0() {
        Objects.requireNonNull(session);
        CallbackSingletons callback = CallbackSingletons.DATABASE_CALLBACK;
        throw null;
    }

    public static final class Session implements j1.a_2 {

    }

    public static class Row implements j1.e_2 {

        public ArrayList<Object> bindArgs;
        public String sql;

    }
}
