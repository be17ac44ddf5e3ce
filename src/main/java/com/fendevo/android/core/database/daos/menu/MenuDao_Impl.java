/*
 * Implements MenuDao for Room, moving MenuTable objects to and from SQL rows. Writes go through
 * three adapters built once in the constructor: insert-or-replace, delete by localId and update by
 * localId. Each public write runs in its own transaction, so a whole list is stored or none of it
 * is. Reads run any query from MenuDao or its base class through DBUtil.query and map each row
 * with one shared mapper. The two converter fields serve both directions, so a date or graphics
 * value written by bind must read back unchanged.
 */
package com.fendevo.android.core.database.daos.menu;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendevo.android.core.database.converters.MapMenuGraphicsConverter;
import com.fendevo.android.core.database.converters.DateConverter;
import com.fendevo.android.core.database.models.menu.MenuTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuDao_Impl extends MenuDao {
  // The one database handle behind every adapter, cursor and transaction in this class.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MenuTable> __insertionAdapterOfMenuTable;

  private final EntityDeletionOrUpdateAdapter<MenuTable> __deletionAdapterOfMenuTable;

  private final EntityDeletionOrUpdateAdapter<MenuTable> __updateAdapterOfMenuTable;

  // Turns created, modified and lastReset into longs on write and back into dates on read.
  private final DateConverter __dateConverter = new DateConverter();

  // Packs the graphics value into the single text column graphics on write and parses it again on
  // read.
  private final MapMenuGraphicsConverter __mapMenuGraphicsConverter = new MapMenuGraphicsConverter();

  public MenuDao_Impl(RoomDatabase __db) {
    // Hands the database to MenuDao, which passes it with the table name MenuTable to
    // BaseLocalDao.
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfMenuTable = new EntityInsertionAdapter<MenuTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a localId of 0 into NULL so SQLite picks a new key: localId 0 inserts
        // a fresh row, while localId 5 replaces a stored row that clashes with it.
        return "INSERT OR REPLACE INTO `MenuTable` (`localId`,`id`,`parentId`,`stringId`,`created`,`modified`,`lastReset`,`description`,`displayName`,`displayNameLong`,`hidden`,`type`,`layout`,`weight`,`groupBy`,`graphics`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuTable value) {
        // Bind positions 1 to 16 follow the column list of the query above one for one, so the two
        // must change together.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getParentId());
        stmt.bindString(4, value.getStringId());
        // Dates are stored as the long the converter returns, so these three columns hold numbers.
        stmt.bindLong(5, __dateConverter.fromDate(value.getCreated()));
        stmt.bindLong(6, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(7, __dateConverter.fromDate(value.getLastReset()));
        stmt.bindString(8, value.getDescription());
        stmt.bindString(9, value.getDisplayName());
        stmt.bindString(10, value.getDisplayNameLong());
        // Booleans become 1 or 0, and the row mapper reads any non-zero value back as true.
        stmt.bindLong(11, value.getHidden() ? 1 : 0);
        stmt.bindString(12, value.getType());
        stmt.bindString(13, value.getLayout());
        stmt.bindLong(14, value.getWeight());
        stmt.bindString(15, value.getGroupBy());
        stmt.bindString(16, __mapMenuGraphicsConverter.from(value.getGraphics()));
      }
    };
    this.__deletionAdapterOfMenuTable = new EntityDeletionOrUpdateAdapter<MenuTable>(__db) {
      @Override
      public String createQuery() {
        // Only localId is bound, so no other field of the passed entity decides which row is
        // removed.
        return "DELETE FROM `MenuTable` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuTable value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfMenuTable = new EntityDeletionOrUpdateAdapter<MenuTable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw, so setTransactionSuccessful is skipped and the
        // whole update call rolls back.
        return "UPDATE OR ABORT `MenuTable` SET `localId` = ?,`id` = ?,`parentId` = ?,`stringId` = ?,`created` = ?,`modified` = ?,`lastReset` = ?,`description` = ?,`displayName` = ?,`displayNameLong` = ?,`hidden` = ?,`type` = ?,`layout` = ?,`weight` = ?,`groupBy` = ?,`graphics` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuTable value) {
        // localId is set to its own value here and bound again at position 17 for the WHERE
        // clause, so an update never moves a row to another key.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getParentId());
        stmt.bindString(4, value.getStringId());
        stmt.bindLong(5, __dateConverter.fromDate(value.getCreated()));
        stmt.bindLong(6, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(7, __dateConverter.fromDate(value.getLastReset()));
        stmt.bindString(8, value.getDescription());
        stmt.bindString(9, value.getDisplayName());
        stmt.bindString(10, value.getDisplayNameLong());
        stmt.bindLong(11, value.getHidden() ? 1 : 0);
        stmt.bindString(12, value.getType());
        stmt.bindString(13, value.getLayout());
        stmt.bindLong(14, value.getWeight());
        stmt.bindString(15, value.getGroupBy());
        stmt.bindString(16, __mapMenuGraphicsConverter.from(value.getGraphics()));
        stmt.bindLong(17, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final MenuTable entity) {
    // Throws when a blocking call comes from a coroutine tied to a suspending transaction but is
    // not inside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is never reached and endTransaction in finally
      // rolls the write back.
      __insertionAdapterOfMenuTable.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends MenuTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction: if the fifth of ten rows fails, the first four are
      // undone as well.
      __insertionAdapterOfMenuTable.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MenuTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMenuTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends MenuTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs each entity's localId in turn inside this one transaction; an empty list
      // commits with no change.
      __deletionAdapterOfMenuTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MenuTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMenuTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends MenuTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMenuTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected int deleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs whatever statement it is given, such as the DELETE built in clear(). The false argument
    // asks for no in-memory copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // The result is the first column of the first returned row, or 0 when the statement returns
      // no rows.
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
  protected List<MenuTable> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query must return every MenuTable column, since the row mapper looks each one up by name
    // and throws if one is missing.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sized from the row count; no rows gives an empty list, never null.
      final List<MenuTable> _result = new ArrayList<MenuTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MenuTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMenuMenuTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected MenuTable getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final MenuTable _result;
      if (_cursor.moveToFirst()) {
        // Only the first row is mapped and any later rows are ignored; no row at all gives null,
        // which getEntity passes on.
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMenuMenuTable(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<MenuTable> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<MenuTable> _result = new ArrayList<MenuTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MenuTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMenuMenuTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Empty because both converters are created as fields of this class, so no converter instance
  // has to be provided from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private MenuTable __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMenuMenuTable(Cursor cursor) {
    // Column indices are resolved by name on every row, so any column order in the query works.
    // The arguments must follow MenuTable's constructor order.
    return new MenuTable(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "localId")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "parentId")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "stringId")),
        __dateConverter.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "created"))),
        __dateConverter.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "modified"))),
        __dateConverter.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "lastReset"))),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "description")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "displayName")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "displayNameLong")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "hidden")) != 0,
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "type")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "layout")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "weight")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "groupBy")),
        __mapMenuGraphicsConverter.to(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "graphics"))));
  }
}
