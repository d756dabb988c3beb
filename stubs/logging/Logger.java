// Stand-in for the Crashlytics logger (the Crashlytics SDK is not among the served artifacts): debug and
// warning lines go to the Android log under "FirebaseCrashlytics".
package logging;

import android.util.Log;

public class Logger {
    public static final Logger DEFAULT = new Logger();

    public void debug(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void warn(String message) {
        Log.w("FirebaseCrashlytics", message);
    }
}
