// Stand-in for Play services measurement's internal analytics interface (known only by an obfuscated name; analytics
// is not rebuilt here), with the calls the analytics delegate copy of app/analytics answers.
package measurementapi;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsApi {
    String getAppInstanceId();

    String getCachedAppInstanceId();

    String getCurrentScreenName();

    String getGmpAppId();

    long generateEventId();

    void logEvent(String origin, String name, Bundle params);

    void beginAdUnitExposure(String adUnitId);

    void logEventAsync(String origin, String name, Bundle params);

    void setConditionalUserProperty(Bundle property);

    void setUserId(String userId);

    List getConditionalUserProperties(String name, String prefix);

    Map getUserProperties(String origin, String prefix, boolean includeInternal);

    int getMaxUserProperties(String origin);
}
