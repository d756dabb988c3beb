package data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import entity.ListProfileOfflineEntity;

import app.dispatch.c0_2;
import app.dispatch.l_2;
import app.dispatch.x_2;
import app.dispatch.z_2;

import h1.b_2;
import h1.c_2;

import j1.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProfileOfflineDao2 implements ProfileOfflineDao {
    public final x_2 database;
    public final l_2<ListProfileOfflineEntity> insertAdapter;
    public final c0_2 deleteStatement;

    public ProfileOfflineDao2(x_2 roomDatabase) {
        database = roomDatabase;

        // Parameters are bound by 1-based position, in the order of the column list in c(). A null
        // field binds as SQL NULL. Keep both sides aligned when adding or reordering columns.
        insertAdapter = new l_2<ListProfileOfflineEntity>(roomDatabase) {

            @Override
            public void e(e_2 supportStatement, ListProfileOfflineEntity listProfileOfflineEntity) {
                if (listProfileOfflineEntity.profileId == null) {
                    supportStatement.j(1);
                } else {
                    supportStatement.B(1, listProfileOfflineEntity.profileId);
                }
                if (listProfileOfflineEntity.userId == null) {
                    supportStatement.j(2);
                } else {
                    supportStatement.B(2, listProfileOfflineEntity.userId);
                }
                String str = listProfileOfflineEntity.username;
                if (str == null) {
                    supportStatement.j(3);
                } else {
                    supportStatement.h(3, str);
                }
            }

            @Override
            public String c() {
                // OR REPLACE means a row that clashes on a unique key is replaced instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `ListProfileOfflineEntity` (`profileId`,`userId`,`username`) VALUES (?,?,?)";
            }
        };

        deleteStatement = new c0_2(roomDatabase) {
            @Override
            public String c() {
                return "DELETE FROM listprofileofflineentity";
            }
        };
    }

    @Override
    public LiveData<List<ListProfileOfflineEntity>> getProfiles() {
        final z_2 query = z_2.e("SELECT * FROM listprofileofflineentity", 0);
        return this.database.e.b(new String[]{"listprofileofflineentity"}, false, new Callable<List<ListProfileOfflineEntity>>() {

            @Override
            public void finalize() {
                // The query object outlives each call() and is released only when the callable is
                // finalized.
                query.f();
            }

            @Override
            public List<ListProfileOfflineEntity> call() throws Exception {
                Cursor query2 = c_2.a(ProfileOfflineDao2.this.database, query, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not have to
                    // match these fields.
                    int columnIndexOrThrow = b_2.a(query2, "profileId");
                    int columnIndexOrThrow2 = b_2.a(query2, "userId");
                    int columnIndexOrThrow3 = b_2.a(query2, "username");
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        ListProfileOfflineEntity listProfileOfflineEntity = new ListProfileOfflineEntity();
                        // The isNull checks keep NULL as null, where getInt alone could read it as
                        // 0.
                        listProfileOfflineEntity.profileId = query2.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow));
                        listProfileOfflineEntity.userId = query2.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow2));
                        listProfileOfflineEntity.username = query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3);
                        arrayList.add(listProfileOfflineEntity);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed in finally, so an exception while mapping rows still
                    // releases it.
                    query2.close();
                }
            }
        });
    }

    @Override
    public void insert(ListProfileOfflineEntity listProfileOfflineEntity) {
        this.database.b();
        x_2 roomDatabase = this.database;
        roomDatabase.a();
        roomDatabase.g();
        // k() is reached only if the insert returns normally. h() runs on every path, including a
        // throw.
        try {
            this.insertAdapter.f(listProfileOfflineEntity);
            this.database.k();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void deleteAll() {
        this.database.b();
        e_2 statement = this.deleteStatement.a();
        x_2 roomDatabase = this.database;
        roomDatabase.a();
        roomDatabase.g();
        try {
            statement.H();
            this.database.k();
        } catch (Throwable throwable) {
            this.database.h();
            this.deleteStatement.d(statement);
            throw throwable;
        }
        this.database.h();
        c0_2 sharedSQLiteStatement = this.deleteStatement;
        if (statement == sharedSQLiteStatement.c) {
            sharedSQLiteStatement.a.set(false);
        }
    }

}
