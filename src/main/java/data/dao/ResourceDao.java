package data.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import entity.ListResourceEntity;

/**
 * The downloads table. getAll and insert are the names the screens use for getResources and insertResource.
 */
public interface ResourceDao {
    LiveData<List<ListResourceEntity>> getResources();

    void insertResource(ListResourceEntity listResourceEntity);

    void deleteById(int id);

    default LiveData<List<ListResourceEntity>> getAll() {
        return getResources();
    }

    default void insert(ListResourceEntity listResourceEntity) {
        insertResource(listResourceEntity);
    }
}
