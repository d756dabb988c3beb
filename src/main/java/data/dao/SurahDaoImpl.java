/*
 * Gives Room access to the cached surah rows without generated code. The constructor builds an
 * insert adapter and a shared DELETE statement from the RoomDatabase, so it must run before any
 * call. getAllSurahs returns LiveData that re-runs its SELECT whenever Room's invalidation tracker
 * reports a change to listsurahentity. insertAll and deleteAll run their writes in a transaction,
 * and that write makes observers of getAllSurahs query again.
 */
package data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import entity.ListSurahEntity;

/**
 * Reads, replaces and clears the rows of listsurahentity, in the shape of the other two DAOs.
 */
public final class SurahDaoImpl implements SurahDao {
    public final RoomDatabase database;
    /**
     * Binds each entity to the six placeholders of the INSERT, using 1-based indexes in the column
     * order of the query.
     */
    public final EntityInsertionAdapter<ListSurahEntity> insertAdapter;
    /**
     * One compiled DELETE that is reused across calls; each acquire is paired with a release.
     */
    public final SharedSQLiteStatement deleteStatement;

    public SurahDaoImpl(RoomDatabase roomDatabase) {
        database = roomDatabase;
        insertAdapter = new EntityInsertionAdapter<ListSurahEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportStatement, ListSurahEntity surah) {
                // number is a boxed Integer, so passing null to bindLong would throw when it is
                // unboxed; SQL NULL is bound instead.
                if (surah.number == null) {
                    supportStatement.bindNull(1);
                } else {
                    supportStatement.bindLong(1, surah.number);
                }
                bindString(supportStatement, 2, surah.name);
                bindString(supportStatement, 3, surah.arabicName);
                bindString(supportStatement, 4, surah.englishName);
                if (surah.numberOfAyahs == null) {
                    supportStatement.bindNull(5);
                } else {
                    supportStatement.bindLong(5, surah.numberOfAyahs);
                }
                bindString(supportStatement, 6, surah.revelationType);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes with an existing key overwrite that row
                // instead of failing the whole batch.
                return "INSERT OR REPLACE INTO `ListSurahEntity` (`number`,`name`,`arabicName`,`englishName`,`numberOfAyahs`,`revelationType`) VALUES (?,?,?,?,?,?)";
            }
        };
        deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // SQLite table names are case-insensitive, so this matches the `ListSurahEntity`
                // table used by the INSERT.
                return "DELETE FROM listsurahentity";
            }
        };
    }

    /**
     * Binds NULL for a null string, because bindString does not accept null.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public LiveData<List<ListSurahEntity>> getAllSurahs() {
        // The query has no arguments. It is released in the callable's finalize, since the
        // LiveData can run call many times while it is observed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM listsurahentity", 0);
        // The false flag means the query runs outside a transaction; Room runs call on a
        // background executor on first observation and after each invalidation of the named table.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"listsurahentity"}, false, new Callable<List<ListSurahEntity>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<ListSurahEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(SurahDaoImpl.this.database, query, false, null);
                try {
                    // A column missing from the table throws here, so a schema mismatch fails when
                    // rows are read instead of leaving a field unset.
                    int number = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int arabicName = CursorUtil.getColumnIndexOrThrow(cursor, "arabicName");
                    int englishName = CursorUtil.getColumnIndexOrThrow(cursor, "englishName");
                    int numberOfAyahs = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfAyahs");
                    int revelationType = CursorUtil.getColumnIndexOrThrow(cursor, "revelationType");
                    ArrayList<ListSurahEntity> surahs = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ListSurahEntity surah = new ListSurahEntity();
                        // Checking isNull keeps a stored NULL as null; getInt on its own would
                        // return 0.
                        surah.number = cursor.isNull(number) ? null : cursor.getInt(number);
                        surah.name = cursor.isNull(name) ? null : cursor.getString(name);
                        surah.arabicName = cursor.isNull(arabicName) ? null : cursor.getString(arabicName);
                        surah.englishName = cursor.isNull(englishName) ? null : cursor.getString(englishName);
                        surah.numberOfAyahs = cursor.isNull(numberOfAyahs) ? null : cursor.getInt(numberOfAyahs);
                        surah.revelationType = cursor.isNull(revelationType) ? null : cursor.getString(revelationType);
                        surahs.add(surah);
                    }
                    return surahs;
                } finally {
                    // The cursor is closed even when reading a row throws.
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void insertAll(List<ListSurahEntity> surahs) {
        // Room's beginTransaction also checks the thread, so this must run off the main thread
        // unless the database allows main-thread queries.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows go in under one transaction, so either the whole list is stored or none of
            // it is.
            this.insertAdapter.insert(surahs);
            this.database.setTransactionSuccessful();
        } finally {
            // Ending without setTransactionSuccessful rolls the inserts back; that happens if
            // insert throws.
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally, so the shared
        // statement is given back even when the delete fails.
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            // The number of deleted rows is returned but not used; deleting from an empty table
            // still commits.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(statement);
        }
    }
}
