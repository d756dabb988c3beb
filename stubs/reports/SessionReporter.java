// Stand-in for the Crashlytics report sender (the Crashlytics SDK is not among the served artifacts); it is
// only handed around by the app's merged callbacks.
package reports;

public class SessionReporter {
}
