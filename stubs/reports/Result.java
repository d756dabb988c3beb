// Stand-in for a Crashlytics report with its session id (the Crashlytics SDK is not among the served artifacts).
package reports;

import java.io.File;

public class Result {
    private final String sessionId;
    private final File reportFile;

    public Result(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
