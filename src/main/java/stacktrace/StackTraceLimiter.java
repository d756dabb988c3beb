/*
 * Shortens stack traces longer than limit by keeping the first and last frames and dropping the
 * middle; for an odd limit the head gets the extra frame.
 */
package stacktrace;

/** Cuts out the middle section of a stack trace. */
public class StackTraceLimiter implements StackTraceTrimmer {
  public final int limit;

  public StackTraceLimiter(int limit) {
    this.limit = limit;
  }

  @Override
  public StackTraceElement[] trim(StackTraceElement[] trace) {
    // Traces at or under the limit are returned as the same array.
    if (trace.length <= limit) return trace;
    // With limit 5 and 10 frames, lastN is 2 and firstN is 3, so frames 0 to 2 and 8 to 9 are
    // kept.
    int lastN = limit / 2;
    int firstN = limit - lastN;
    StackTraceElement[] result = new StackTraceElement[limit];
    System.arraycopy(trace, 0, result, 0, firstN);
    System.arraycopy(trace, trace.length - lastN, result, firstN, lastN);
    return result;
  }

}
