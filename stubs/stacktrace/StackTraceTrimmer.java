// Stand-in for Crashlytics' stack-trace trimming strategy (Crashlytics is not served here): what the trace
// limiter of stacktrace/ implements.
package stacktrace;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] trace);
}
