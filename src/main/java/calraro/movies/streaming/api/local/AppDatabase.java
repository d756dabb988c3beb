package calraro.movies.streaming.api.local;

import androidx.room.RoomDatabase;

import data.dao.ProfileOfflineDao;
import data.dao.ResourceDao;
import data.dao.SurahDao;

/**
 * The app's local database (version 3): the cached surah list, the downloaded resources and the profiles
 * kept for offline use. AppDatabase_Impl holds its tables and builds its DAOs.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract SurahDao getSurahDao();

    public abstract ResourceDao getResourceDao();

    public abstract ProfileOfflineDao getProfileOfflineDao();
}
