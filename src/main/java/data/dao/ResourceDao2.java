/*
 * Caches media resource rows in a Room table of twenty columns. On write, each entity field is
 * turned into a bound SQL value, and on read each row is turned back into an entity. The insert
 * adapter and the id-keyed delete statement are built once in the constructor and reused.
 * insertResource and deleteById each run inside a transaction that is committed only after the
 * statement succeeds. getResources returns a LiveData that Room queries again whenever the tracker
 * sees the table change, reading every row into a fresh list.
 */
package data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import entity.ListResourceEntity;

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
import java.util.concurrent.atomic.AtomicBoolean;

public final class ResourceDao2 implements ResourceDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ListResourceEntity> insertAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public ResourceDao2(RoomDatabase roomDatabase) {
        database = roomDatabase;

        insertAdapter = new EntityInsertionAdapter<ListResourceEntity>(roomDatabase) {

            @Override
            public void bind(SupportSQLiteStatement supportStatement, ListResourceEntity listResourceEntity) {
                // Slot numbers 1 to 20 must match the column order in createQuery exactly. Moving
                // a field here without moving it there writes values into the wrong columns.
                if (listResourceEntity.id == null) {
                    supportStatement.bindNull(1);
                } else {
                    supportStatement.bindLong(1, listResourceEntity.id);
                }
                String str = listResourceEntity.title;
                if (str == null) {
                    supportStatement.bindNull(2);
                } else {
                    supportStatement.bindString(2, str);
                }
                String str2 = listResourceEntity.summary;
                if (str2 == null) {
                    supportStatement.bindNull(3);
                } else {
                    supportStatement.bindString(3, str2);
                }
                String str3 = listResourceEntity.media;
                if (str3 == null) {
                    supportStatement.bindNull(4);
                } else {
                    supportStatement.bindString(4, str3);
                }
                // Integer fields are widened to long for binding. Null is kept as SQL NULL, so a
                // missing duration stays distinct from a duration of zero.
                if (listResourceEntity.duration == null) {
                    supportStatement.bindNull(5);
                } else {
                    supportStatement.bindLong(5, listResourceEntity.duration.intValue());
                }
                String str4 = listResourceEntity.picture;
                if (str4 == null) {
                    supportStatement.bindNull(6);
                } else {
                    supportStatement.bindString(6, str4);
                }
                if (listResourceEntity.ordering == null) {
                    supportStatement.bindNull(7);
                } else {
                    supportStatement.bindLong(7, listResourceEntity.ordering.intValue());
                }
                String str5 = listResourceEntity.collection;
                if (str5 == null) {
                    supportStatement.bindNull(8);
                } else {
                    supportStatement.bindString(8, str5);
                }
                // SQLite has no boolean type, so enabled is stored as 1 for true and 0 for false,
                // and null stays NULL. The read side maps any nonzero value back to true.
                Boolean bool = listResourceEntity.enabled;
                Integer num = null;
                if (bool != null) {
                    num = bool.booleanValue() ? 1 : 0;
                }
                if (num == null) {
                    supportStatement.bindNull(9);
                } else {
                    supportStatement.bindLong(9, num.intValue());
                }
                String str6 = listResourceEntity.publishedAt;
                if (str6 == null) {
                    supportStatement.bindNull(10);
                } else {
                    supportStatement.bindString(10, str6);
                }
                if (listResourceEntity.timeCodeFromViewed == null) {
                    supportStatement.bindNull(11);
                } else {
                    supportStatement.bindLong(11, listResourceEntity.timeCodeFromViewed.intValue());
                }
                String str7 = listResourceEntity.videoLinkForLive;
                if (str7 == null) {
                    supportStatement.bindNull(12);
                } else {
                    supportStatement.bindString(12, str7);
                }
                String str8 = listResourceEntity.startAtForLive;
                if (str8 == null) {
                    supportStatement.bindNull(13);
                } else {
                    supportStatement.bindString(13, str8);
                }
                String str9 = listResourceEntity.webPathToLive;
                if (str9 == null) {
                    supportStatement.bindNull(14);
                } else {
                    supportStatement.bindString(14, str9);
                }
                String str10 = listResourceEntity.portraitPicture;
                if (str10 == null) {
                    supportStatement.bindNull(15);
                } else {
                    supportStatement.bindString(15, str10);
                }
                String str11 = listResourceEntity.subTitle;
                if (str11 == null) {
                    supportStatement.bindNull(16);
                } else {
                    supportStatement.bindString(16, str11);
                }
                String str12 = listResourceEntity.subTitleName;
                if (str12 == null) {
                    supportStatement.bindNull(17);
                } else {
                    supportStatement.bindString(17, str12);
                }
                String str13 = listResourceEntity.filename;
                if (str13 == null) {
                    supportStatement.bindNull(18);
                } else {
                    supportStatement.bindString(18, str13);
                }
                // userId and profileId are bound as text here, unlike the integer ids bound in the
                // profile table.
                String str14 = listResourceEntity.userId;
                if (str14 == null) {
                    supportStatement.bindNull(19);
                } else {
                    supportStatement.bindString(19, str14);
                }
                String str15 = listResourceEntity.profileId;
                if (str15 == null) {
                    supportStatement.bindNull(20);
                } else {
                    supportStatement.bindString(20, str15);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes insertResource an upsert: a row that violates a uniqueness
                // constraint is removed and the new values are written, so saving a resource again
                // overwrites it instead of throwing.
                return "INSERT OR REPLACE INTO `ListResourceEntity` (`id`,`title`,`summary`,`media`,`duration`,`picture`,`ordering`,`collection`,`enabled`,`publishedAt`,`timeCodeFromViewed`,`videoLinkForLive`,`startAtForLive`,`webPathToLive`,`portraitPicture`,`subTitle`,`subTitleName`,`filename`,`userId`,`profileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };

        deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The single placeholder is bound on each call in deleteById. The compiled
                // statement is shared, so it must be released after each use.
                return "DELETE FROM listresourceentity WHERE id=?";
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public LiveData<List<ListResourceEntity>> getResources() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM listresourceentity", 0);
        // Naming the table subscribes this LiveData to invalidation, so inserts and deletes made
        // through this database cause active observers to receive a list that has been read again.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"listresourceentity"}, false, new Callable<List<ListResourceEntity>>() {

            // The pooled query is returned to Room only when the callable is collected, because
            // the LiveData runs call repeatedly with the same query object.
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<ListResourceEntity> call() throws Exception {
                // Each run opens a new cursor, and the finally block closes it even when a column
                // lookup or conversion throws.
                Cursor query2 = DBUtil.query(ResourceDao2.this.database, query, false, null);
                try {
                    // Indices are looked up by name once per run, so the physical column order
                    // does not matter. A missing column throws instead of reading the wrong data.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "summary");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "media");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "duration");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "picture");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "ordering");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "collection");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query2, "enabled");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query2, "publishedAt");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query2, "timeCodeFromViewed");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query2, "videoLinkForLive");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query2, "startAtForLive");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query2, "webPathToLive");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query2, "portraitPicture");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query2, "subTitle");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query2, "subTitleName");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query2, "filename");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query2, "userId");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query2, "profileId");
                    // getCount only presizes the list, so an empty table gives an empty list.
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        ListResourceEntity listResourceEntity = new ListResourceEntity();
                        // Each nullable column is checked with isNull first, because getInt
                        // returns 0 for NULL, which would turn an absent id or duration into a
                        // real zero.
                        listResourceEntity.id = query2.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow));
                        listResourceEntity.title = query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2);
                        listResourceEntity.summary = query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3);
                        listResourceEntity.media = query2.isNull(columnIndexOrThrow4) ? null : query2.getString(columnIndexOrThrow4);
                        listResourceEntity.duration = query2.isNull(columnIndexOrThrow5) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow5));
                        listResourceEntity.picture = query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6);
                        listResourceEntity.ordering = query2.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow7));
                        listResourceEntity.collection = query2.isNull(columnIndexOrThrow8) ? null : query2.getString(columnIndexOrThrow8);
                        // Example: a stored 1 or 5 gives true, 0 gives false, and NULL gives null.
                        Integer valueOf = query2.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow9));
                        Boolean bool = null;
                        if (valueOf != null) {
                            bool = Boolean.valueOf(valueOf.intValue() != 0);
                        }
                        listResourceEntity.enabled = bool;
                        listResourceEntity.publishedAt = query2.isNull(columnIndexOrThrow10) ? null : query2.getString(columnIndexOrThrow10);
                        listResourceEntity.timeCodeFromViewed = query2.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow11));
                        listResourceEntity.videoLinkForLive = query2.isNull(columnIndexOrThrow12) ? null : query2.getString(columnIndexOrThrow12);
                        listResourceEntity.startAtForLive = query2.isNull(columnIndexOrThrow13) ? null : query2.getString(columnIndexOrThrow13);
                        listResourceEntity.webPathToLive = query2.isNull(columnIndexOrThrow14) ? null : query2.getString(columnIndexOrThrow14);
                        listResourceEntity.portraitPicture = query2.isNull(columnIndexOrThrow15) ? null : query2.getString(columnIndexOrThrow15);
                        listResourceEntity.subTitle = query2.isNull(columnIndexOrThrow16) ? null : query2.getString(columnIndexOrThrow16);
                        listResourceEntity.subTitleName = query2.isNull(columnIndexOrThrow17) ? null : query2.getString(columnIndexOrThrow17);
                        listResourceEntity.filename = query2.isNull(columnIndexOrThrow18) ? null : query2.getString(columnIndexOrThrow18);
                        listResourceEntity.userId = query2.isNull(columnIndexOrThrow19) ? null : query2.getString(columnIndexOrThrow19);
                        listResourceEntity.profileId = query2.isNull(columnIndexOrThrow20) ? null : query2.getString(columnIndexOrThrow20);
                        arrayList.add(listResourceEntity);
                    }
                    return arrayList;
                } finally {
                    query2.close();
                }
            }
        });
    }

    @Override
    public void insertResource(ListResourceEntity listResourceEntity) {
        // These checks fail fast from inside a suspending transaction or on the main thread,
        // before any transaction is opened.
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            this.insertAdapter.insert(listResourceEntity);
            // Marking success before endTransaction commits the insert. If insert throws, the mark
            // is skipped and endTransaction rolls the insert back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteById(int id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        // The id is bound as a long to the one placeholder. For example, deleteById(7) removes
        // only the row whose id is 7, and an unknown id deletes nothing without error.
        statement.bindLong(1, (long) id);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing in finally returns the shared statement even when the delete fails, so
            // later calls can reuse it.
            this.deleteStatement.release(statement);
        }
    }
}
