// Stand-in for Crashlytics' report queue (Crashlytics is not served here), known to the awaiting copy of async/
// only by this name: the queue whose scheduled reports a flush sends.
package async

class TaskRunner
