package data.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import entity.ListProfileOfflineEntity;

/**
 * The profiles kept for offline use. getAll and clear are the names the screens use for getProfiles and deleteAll.
 */
public interface ProfileOfflineDao {
    LiveData<List<ListProfileOfflineEntity>> getProfiles();

    void insert(ListProfileOfflineEntity listProfileOfflineEntity);

    void deleteAll();

    default LiveData<List<ListProfileOfflineEntity>> getAll() {
        return getProfiles();
    }

    default void clear() {
        deleteAll();
    }
}
