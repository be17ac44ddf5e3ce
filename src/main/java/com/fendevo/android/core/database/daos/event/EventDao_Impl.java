/*
 * Implements EventDao on one RoomDatabase, translating EventTable objects to and from 21 columns.
 * Three adapters built in the constructor perform insert, delete and update, and each call runs in
 * its own blocking transaction. The protected raw-read methods run a caller's query and pass every
 * row through a single private mapper. Booleans are stored as 1 or 0 and the four date fields as
 * millisecond Longs through the shared DateConverter, and the mapper reverses both, so the binding
 * code and the mapper must agree on column names and order.
 */
package com.fendevo.android.core.database.daos.event;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendevo.android.core.database.converters.DateConverter;
import com.fendevo.android.core.database.models.event.EventTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl extends EventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventTable> __insertionAdapterOfEventTable;

  private final EntityDeletionOrUpdateAdapter<EventTable> __deletionAdapterOfEventTable;

  private final EntityDeletionOrUpdateAdapter<EventTable> __updateAdapterOfEventTable;

  // Insert binding, update binding and the row mapper all use this instance, so modified,
  // published, date and flagModified round-trip as the same millisecond values.
  private final DateConverter __dateConverter = new DateConverter();

  public EventDao_Impl(RoomDatabase __db) {
    // super receives the same database, and the converter field is initialised before the adapters
    // that use it are created.
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfEventTable = new EntityInsertionAdapter<EventTable>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a localId of 0 into NULL so SQLite chooses the key for a new event. A
        // non-zero localId is kept, and OR REPLACE overwrites any row already holding it.
        return "INSERT OR REPLACE INTO `EventTable` (`localId`,`id`,`menuId`,`modified`,`published`,`date`,`title`,`author`,`content`,`moreAvailable`,`wasPush`,`flagOpened`,`flagRead`,`flagFavourite`,`flagModified`,`status`,`thumbnailHash`,`feedbackCount`,`feedbackReadEnabled`,`feedbackWriteEnabled`,`feedbackVoteEnabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        // Indexes 4 to 6 hold three date fields, each stored as milliseconds.
        stmt.bindLong(4, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getPublished()));
        stmt.bindLong(6, __dateConverter.fromDate(value.getDate()));
        stmt.bindString(7, value.getTitle());
        stmt.bindString(8, value.getAuthor());
        stmt.bindString(9, value.getContent());
        // Booleans are stored as 1 for true and 0 for false, and indexes 10 to 14 are the five
        // flag columns.
        stmt.bindLong(10, value.getMoreAvailable() ? 1 : 0);
        stmt.bindLong(11, value.getWasPush() ? 1 : 0);
        stmt.bindLong(12, value.getFlagOpened() ? 1 : 0);
        stmt.bindLong(13, value.getFlagRead() ? 1 : 0);
        stmt.bindLong(14, value.getFlagFavourite() ? 1 : 0);
        // flagModified is a date, so it is bound as milliseconds even though it sits among the
        // flags.
        stmt.bindLong(15, __dateConverter.fromDate(value.getFlagModified()));
        stmt.bindString(16, value.getStatus());
        stmt.bindString(17, value.getThumbnailHash());
        // Apart from the ids, feedbackCount is the only plain numeric field, and it is bound as a
        // long.
        stmt.bindLong(18, value.getFeedbackCount());
        stmt.bindLong(19, value.getFeedbackReadEnabled() ? 1 : 0);
        stmt.bindLong(20, value.getFeedbackWriteEnabled() ? 1 : 0);
        stmt.bindLong(21, value.getFeedbackVoteEnabled() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfEventTable = new EntityDeletionOrUpdateAdapter<EventTable>(__db) {
      @Override
      public String createQuery() {
        // Only localId selects the row, and the event's other fields are not consulted.
        return "DELETE FROM `EventTable` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTable value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfEventTable = new EntityDeletionOrUpdateAdapter<EventTable>(__db) {
      @Override
      public String createQuery() {
        // The 21 SET columns repeat the insert order, and the 22nd placeholder is the WHERE key.
        // OR ABORT turns a constraint violation into an error that fails the surrounding
        // transaction.
        return "UPDATE OR ABORT `EventTable` SET `localId` = ?,`id` = ?,`menuId` = ?,`modified` = ?,`published` = ?,`date` = ?,`title` = ?,`author` = ?,`content` = ?,`moreAvailable` = ?,`wasPush` = ?,`flagOpened` = ?,`flagRead` = ?,`flagFavourite` = ?,`flagModified` = ?,`status` = ?,`thumbnailHash` = ?,`feedbackCount` = ?,`feedbackReadEnabled` = ?,`feedbackWriteEnabled` = ?,`feedbackVoteEnabled` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getPublished()));
        stmt.bindLong(6, __dateConverter.fromDate(value.getDate()));
        stmt.bindString(7, value.getTitle());
        stmt.bindString(8, value.getAuthor());
        stmt.bindString(9, value.getContent());
        stmt.bindLong(10, value.getMoreAvailable() ? 1 : 0);
        stmt.bindLong(11, value.getWasPush() ? 1 : 0);
        stmt.bindLong(12, value.getFlagOpened() ? 1 : 0);
        stmt.bindLong(13, value.getFlagRead() ? 1 : 0);
        stmt.bindLong(14, value.getFlagFavourite() ? 1 : 0);
        stmt.bindLong(15, __dateConverter.fromDate(value.getFlagModified()));
        stmt.bindString(16, value.getStatus());
        stmt.bindString(17, value.getThumbnailHash());
        stmt.bindLong(18, value.getFeedbackCount());
        stmt.bindLong(19, value.getFeedbackReadEnabled() ? 1 : 0);
        stmt.bindLong(20, value.getFeedbackWriteEnabled() ? 1 : 0);
        stmt.bindLong(21, value.getFeedbackVoteEnabled() ? 1 : 0);
        // The key is bound last, so an event is updated in place by its localId, and an unknown
        // localId updates no row.
        stmt.bindLong(22, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final EventTable entity) {
    // Fails fast when invoked from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventTable.insert(entity);
      // This line is reached only when the insert returns normally; otherwise endTransaction rolls
      // the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends EventTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so any failing element undoes the earlier inserts
      // from the same call.
      __insertionAdapterOfEventTable.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EventTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes a single row keyed on localId and commits it on its own.
      __deletionAdapterOfEventTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends EventTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Batch deletion is all or nothing within this transaction.
      __deletionAdapterOfEventTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EventTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Aborts and rolls back if the update hits a constraint violation.
      __updateAdapterOfEventTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends EventTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every update in the list commits together, or none does.
      __updateAdapterOfEventTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected int deleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller's query runs as given on __db, and the cursor is not copied.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // The result is the int in column 0 of the first row, and no rows means 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even when reading throws.
      _cursor.close();
    }
  }

  @Override
  protected List<EventTable> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // An empty result gives an empty list rather than null.
      final List<EventTable> _result = new ArrayList<EventTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventTable _item;
        // The mapper throws if the query's rows lack any of the 21 EventTable columns, so raw
        // queries must select them all.
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsEventEventTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected EventTable getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final EventTable _result;
      // Maps only the first row and returns null when the query returns none.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsEventEventTable(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<EventTable> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Works the same as getAll, typed to the mutable list the base declares.
      final List<EventTable> _result = new ArrayList<EventTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsEventEventTable(_cursor);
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
        // The result is the int in column 0 of the first row, or 0 when there is no row.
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
    // No converter classes are required because the converter is a plain field.
    return Collections.emptyList();
  }

  private EventTable __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsEventEventTable(Cursor cursor) {
    // Columns are found by name and then passed in EventTable's constructor order. Any non-zero
    // int in a flag column reads as true, so a stored 2 becomes true. Date columns turn from
    // millisecond Longs back into Dates.
    return new EventTable(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "localId")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "menuId")),
        __dateConverter.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "modified"))),
        __dateConverter.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "published"))),
        __dateConverter.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "date"))),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "title")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "author")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "content")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "moreAvailable")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "wasPush")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "flagOpened")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "flagRead")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "flagFavourite")) != 0,
        __dateConverter.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "flagModified"))),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "status")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailHash")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "feedbackCount")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "feedbackReadEnabled")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "feedbackWriteEnabled")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "feedbackVoteEnabled")) != 0);
  }
}
