package outlines;

import app.model2.Datetime;
import app.model2.PrayersResponse;

/**
 * The prayer-time screen reads the day's times from one place of the response, written once here.
 */
public final class Outlines {
    private Outlines() {
    }

    /** The index-th day of the response's results. */
    public static Datetime datetimeAt(PrayersResponse response, int index) {
        return response.getResults().getDatetime().get(index);
    }
}
