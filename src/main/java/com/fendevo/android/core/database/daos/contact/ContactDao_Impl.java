/*
 * Implements ContactDao on one RoomDatabase. The constructor builds three statement adapters for
 * insert, delete and update, and each public write method wraps its adapter call in its own
 * blocking transaction. The protected read methods run a query built by the caller through DBUtil
 * and map each cursor row to a ContactTable with one private row mapper. Binding and mapping share
 * the DateConverter field, so created and modified go to disk as millisecond Longs and come back
 * as Dates.
 */
package com.fendevo.android.core.database.daos.contact;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendevo.android.core.database.converters.DateConverter;
import com.fendevo.android.core.database.models.contact.ContactTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl extends ContactDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactTable> __insertionAdapterOfContactTable;

  private final EntityDeletionOrUpdateAdapter<ContactTable> __deletionAdapterOfContactTable;

  private final EntityDeletionOrUpdateAdapter<ContactTable> __updateAdapterOfContactTable;

  // One instance converts both ways, so a Date at 1,500 ms is written as 1500 and rebuilt as a
  // Date at 1500.
  private final DateConverter __dateConverter = new DateConverter();

  public ContactDao_Impl(RoomDatabase __db) {
    // The base class gets the same database, and field initialisation has already set
    // __dateConverter when the adapters below are built.
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfContactTable = new EntityInsertionAdapter<ContactTable>(__db) {
      @Override
      public String createQuery() {
        // nullif maps a localId of 0 to NULL so SQLite assigns the key for a new contact. Any
        // other localId is written as given, and OR REPLACE then replaces the row that already
        // holds it.
        return "INSERT OR REPLACE INTO `ContactTable` (`localId`,`id`,`menuId`,`created`,`modified`,`username`,`alias`,`thumbnailHash`,`extras`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactTable value) {
        // Binding order follows the column list, from localId at index 1 to extras at index 9.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        // created and modified are bound as millisecond Longs.
        stmt.bindLong(4, __dateConverter.fromDate(value.getCreated()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getModified()));
        stmt.bindString(6, value.getUsername());
        stmt.bindString(7, value.getAlias());
        stmt.bindString(8, value.getThumbnailHash());
        stmt.bindString(9, value.getExtras());
      }
    };
    this.__deletionAdapterOfContactTable = new EntityDeletionOrUpdateAdapter<ContactTable>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on localId alone, and the entity's other fields play no part.
        return "DELETE FROM `ContactTable` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactTable value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfContactTable = new EntityDeletionOrUpdateAdapter<ContactTable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement and raise an error, which
        // rolls back the caller's transaction.
        return "UPDATE OR ABORT `ContactTable` SET `localId` = ?,`id` = ?,`menuId` = ?,`created` = ?,`modified` = ?,`username` = ?,`alias` = ?,`thumbnailHash` = ?,`extras` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getCreated()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getModified()));
        stmt.bindString(6, value.getUsername());
        stmt.bindString(7, value.getAlias());
        stmt.bindString(8, value.getThumbnailHash());
        stmt.bindString(9, value.getExtras());
        // Index 10 is the WHERE key, so the row is found by the entity's own localId, and nothing
        // changes if no row has that localId.
        stmt.bindLong(10, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final ContactTable entity) {
    // Guards against blocking calls from inside a suspending Room transaction before a blocking
    // one is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactTable.insert(entity);
      // The transaction is marked successful only after the insert returns, so if the insert
      // throws, endTransaction in finally rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends ContactTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is inserted in one transaction, so a failure on any element undoes the rows
      // already written.
      __insertionAdapterOfContactTable.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ContactTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfContactTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends ContactTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All listed deletions commit together or not at all.
      __deletionAdapterOfContactTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ContactTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContactTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends ContactTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The batch update follows the same all-or-nothing rule, so one aborted update rolls back
      // the whole list.
      __updateAdapterOfContactTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected int deleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs the caller's query on __db without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // The result is column 0 of the first row, read as an int, and a query with no rows yields
      // 0. The finally block closes the cursor on every path.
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
  protected List<ContactTable> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Capacity comes from the row count, and no rows gives an empty list, never null.
      final List<ContactTable> _result = new ArrayList<ContactTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactTable _item;
        // Rows must include every ContactTable column because the mapper finds each one by name.
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsContactContactTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected ContactTable getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final ContactTable _result;
      // Only the first row is mapped, so later rows are ignored and an empty result gives null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsContactContactTable(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<ContactTable> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Uses the same row mapping as getAll and returns the mutable list type the base declares.
      final List<ContactTable> _result = new ArrayList<ContactTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsContactContactTable(_cursor);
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
        // As in deleteAll, the result is the first column of the first row, or 0 for an empty
        // result.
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
    // Lists no converter classes because DateConverter is created directly as a field.
    return Collections.emptyList();
  }

  private ContactTable __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsContactContactTable(Cursor cursor) {
    // Each column is located by name, so a query missing any of the nine columns throws
    // IllegalArgumentException. Arguments follow ContactTable's constructor order, with the ids
    // read as ints and the dates read as millisecond Longs turned into Dates.
    return new ContactTable(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "localId")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "menuId")),
        __dateConverter.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "created"))),
        __dateConverter.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "modified"))),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "username")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "alias")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailHash")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extras")));
  }
}
