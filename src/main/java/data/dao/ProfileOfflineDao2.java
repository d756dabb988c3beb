/*
 * Stores, replaces, lists and clears cached profile rows in a Room table of profile id, user id
 * and username. Inserts go through a prebuilt insert adapter, and clearing goes through a shared
 * delete statement. Each write runs inside its own transaction and is refused on the main thread.
 * getProfiles returns a LiveData whose query Room runs again whenever the invalidation tracker
 * reports a change to the table. The constructor builds both helpers, and insert and deleteAll use
 * them directly.
 */
package data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import entity.ListProfileOfflineEntity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProfileOfflineDao2 implements ProfileOfflineDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ListProfileOfflineEntity> insertAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public ProfileOfflineDao2(RoomDatabase roomDatabase) {
        database = roomDatabase;

        insertAdapter = new EntityInsertionAdapter<ListProfileOfflineEntity>(roomDatabase) {

            @Override
            public void bind(SupportSQLiteStatement supportStatement, ListProfileOfflineEntity listProfileOfflineEntity) {
                // Bind slots are 1-based and follow the column order in createQuery. A null id or
                // username is written as SQL NULL, because unboxing a null Integer would throw.
                if (listProfileOfflineEntity.profileId == null) {
                    supportStatement.bindNull(1);
                } else {
                    supportStatement.bindLong(1, listProfileOfflineEntity.profileId);
                }
                if (listProfileOfflineEntity.userId == null) {
                    supportStatement.bindNull(2);
                } else {
                    supportStatement.bindLong(2, listProfileOfflineEntity.userId);
                }
                String str = listProfileOfflineEntity.username;
                if (str == null) {
                    supportStatement.bindNull(3);
                } else {
                    supportStatement.bindString(3, str);
                }
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a row that breaks a uniqueness constraint is removed and the
                // new values are written, so saving the same profile again overwrites it rather
                // than failing.
                return "INSERT OR REPLACE INTO `ListProfileOfflineEntity` (`profileId`,`userId`,`username`) VALUES (?,?,?)";
            }
        };

        deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every cached profile is removed, and the statement
                // has no parameters to bind.
                return "DELETE FROM listprofileofflineentity";
            }
        };
    }

    @Override
    public LiveData<List<ListProfileOfflineEntity>> getProfiles() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM listprofileofflineentity", 0);
        // Naming the table registers the query with the invalidation tracker, so an insert or
        // deleteAll through this database gives active observers a freshly read list. The false
        // flag means the read is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"listprofileofflineentity"}, false, new Callable<List<ListProfileOfflineEntity>>() {

            // The pooled query object is returned to Room only when this callable is
            // garbage-collected, because the LiveData may run call many times with the same query.
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<ListProfileOfflineEntity> call() throws Exception {
                Cursor query2 = DBUtil.query(ProfileOfflineDao2.this.database, query, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "profileId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "userId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "username");
                    // The row count only presizes the list, so an empty table yields an empty list
                    // rather than null.
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        ListProfileOfflineEntity listProfileOfflineEntity = new ListProfileOfflineEntity();
                        // isNull is checked before getInt so that SQL NULL stays a null Integer
                        // instead of collapsing to 0.
                        listProfileOfflineEntity.profileId = query2.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow));
                        listProfileOfflineEntity.userId = query2.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow2));
                        listProfileOfflineEntity.username = query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3);
                        arrayList.add(listProfileOfflineEntity);
                    }
                    return arrayList;
                } finally {
                    query2.close();
                }
            }
        });
    }

    @Override
    public void insert(ListProfileOfflineEntity listProfileOfflineEntity) {
        // Both checks throw before the database is touched. The first rejects use from inside a
        // suspending transaction, and the second rejects the main thread unless the database
        // allows it.
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            this.insertAdapter.insert(listProfileOfflineEntity);
            // Without this mark, endTransaction rolls the insert back, which is exactly what
            // happens when insert throws.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteStatement.release(statement);
            throw throwable;
        }
        this.database.endTransaction();
        this.deleteStatement.release(statement);
    }

}
