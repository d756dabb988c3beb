// Stand-in for Crashlytics' report with its session id (Crashlytics is not served here), known only by its
// obfuscated name: what the awaiting copy of async/ hands to the task when the wait ends.
package n8

class y
