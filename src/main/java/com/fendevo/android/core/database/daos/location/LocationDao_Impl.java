/*
 * Implements LocationDao on one RoomDatabase, mapping LocationTable objects to and from seven
 * columns. Insert, delete and update each use a statement adapter built in the constructor and run
 * inside their own blocking transaction. The protected raw reads execute a caller's query and
 * convert rows with one private mapper. created and modified are stored as millisecond Longs
 * through the shared DateConverter and rebuilt as Dates when read.
 */
package com.fendevo.android.core.database.daos.location;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendevo.android.core.database.converters.DateConverter;
import com.fendevo.android.core.database.models.location.LocationTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl extends LocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocationTable> __insertionAdapterOfLocationTable;

  private final EntityDeletionOrUpdateAdapter<LocationTable> __deletionAdapterOfLocationTable;

  private final EntityDeletionOrUpdateAdapter<LocationTable> __updateAdapterOfLocationTable;

  // Binding and mapping use the same converter, so a stored created value of 86,400,000 reads back
  // as a Date one day after the epoch.
  private final DateConverter __dateConverter = new DateConverter();

  public LocationDao_Impl(RoomDatabase __db) {
    // The base class shares this database, and the converter field is set before the adapters
    // below use it.
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfLocationTable = new EntityInsertionAdapter<LocationTable>(__db) {
      @Override
      public String createQuery() {
        // nullif stores NULL in place of a zero localId so SQLite assigns the key on first insert.
        // A non-zero localId is written as is, and OR REPLACE replaces the row already using it.
        return "INSERT OR REPLACE INTO `LocationTable` (`localId`,`id`,`menuId`,`created`,`modified`,`displayName`,`extras`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationTable value) {
        // Binds seven values in column-list order, from localId at 1 to extras at 7.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getCreated()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getModified()));
        stmt.bindString(6, value.getDisplayName());
        stmt.bindString(7, value.getExtras());
      }
    };
    this.__deletionAdapterOfLocationTable = new EntityDeletionOrUpdateAdapter<LocationTable>(__db) {
      @Override
      public String createQuery() {
        // Only localId identifies the row to remove.
        return "DELETE FROM `LocationTable` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationTable value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfLocationTable = new EntityDeletionOrUpdateAdapter<LocationTable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT cancels this statement and raises an error on a constraint violation, and
        // placeholder 8 is the WHERE key.
        return "UPDATE OR ABORT `LocationTable` SET `localId` = ?,`id` = ?,`menuId` = ?,`created` = ?,`modified` = ?,`displayName` = ?,`extras` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getCreated()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getModified()));
        stmt.bindString(6, value.getDisplayName());
        stmt.bindString(7, value.getExtras());
        // The entity's localId both locates the row and is rewritten to itself, so no matching row
        // means no change.
        stmt.bindLong(8, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final LocationTable entity) {
    // Guards against blocking calls made inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationTable.insert(entity);
      // Skipped when the insert throws, in which case endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends LocationTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows in the list are written in one transaction and roll back together on failure.
      __insertionAdapterOfLocationTable.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LocationTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocationTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends LocationTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure deleting any element undoes the whole batch.
      __deletionAdapterOfLocationTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LocationTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocationTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends LocationTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The batch update is atomic in the same way.
      __updateAdapterOfLocationTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected int deleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller's query runs directly on __db, and the cursor is used without copying.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // Returns column 0 of the first row, read as an int, or 0 for an empty result.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<LocationTable> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is presized from the row count, and an empty result gives an empty list, not
      // null.
      final List<LocationTable> _result = new ArrayList<LocationTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationTable _item;
        // The rows must carry all seven LocationTable columns, since the mapper looks each one up
        // by name.
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLocationLocationTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected LocationTable getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final LocationTable _result;
      // Maps the first row only and returns null when there is none.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLocationLocationTable(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<LocationTable> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Works the same as getAll and returns the mutable list the base type expects.
      final List<LocationTable> _result = new ArrayList<LocationTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLocationLocationTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int deleteByMenuId(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The result is the first column of the first row, and no rows gives 0.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns no converter classes because the date converter is held as a field.
    return Collections.emptyList();
  }

  private LocationTable __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLocationLocationTable(Cursor cursor) {
    // A query without any of the seven columns makes getColumnIndexOrThrow throw
    // IllegalArgumentException. Values are passed in constructor order, with both dates rebuilt
    // from millisecond Longs.
    return new LocationTable(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "localId")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "menuId")),
        __dateConverter.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "created"))),
        __dateConverter.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "modified"))),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "displayName")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extras")));
  }
}
