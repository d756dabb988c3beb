package data.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import entity.ListSurahEntity;

/**
 * The cached surah list. getAll and clear are the names some screens use for getAllSurahs and deleteAll.
 */
public interface SurahDao {
    LiveData<List<ListSurahEntity>> getAllSurahs();

    void insertAll(List<ListSurahEntity> surahs);

    void deleteAll();

    default LiveData<List<ListSurahEntity>> getAll() {
        return getAllSurahs();
    }

    default void clear() {
        deleteAll();
    }
}
