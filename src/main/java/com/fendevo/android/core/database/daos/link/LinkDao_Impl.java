/*
 * Maps LinkTable objects to and from rows of the LinkTable SQLite table through Room's
 * RoomDatabase. The constructor builds three statement adapters: insert-or-replace, delete by
 * localId and update by localId. Their bind methods copy all seventeen fields into numbered
 * placeholders, with Dates passed through one shared DateConverter and booleans stored as 1 or 0.
 * Each write method runs its adapter inside its own transaction, so a list is written whole or not
 * at all. The list and single-row readers turn rows into LinkTable through a helper that looks
 * columns up by name, while the two int-returning methods read only the first column of the first
 * row.
 */
package com.fendevo.android.core.database.daos.link;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendevo.android.core.database.converters.DateConverter;
import com.fendevo.android.core.database.models.link.LinkTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LinkDao_Impl extends LinkDao {
  // Database that every method runs against; the adapters are built on it, and each write opens
  // and closes its transaction here.
  private final RoomDatabase __db;

  // Prepared INSERT OR REPLACE statement shared by both insert overloads; it is built once in the
  // constructor.
  private final EntityInsertionAdapter<LinkTable> __insertionAdapterOfLinkTable;

  // Delete statement keyed only on localId, so the other fields of the passed entity play no part
  // in which row goes.
  private final EntityDeletionOrUpdateAdapter<LinkTable> __deletionAdapterOfLinkTable;

  // Update statement that rewrites every column of the row whose localId matches the entity's.
  private final EntityDeletionOrUpdateAdapter<LinkTable> __updateAdapterOfLinkTable;

  // One converter instance serves all three binders and both row readers, so Date columns are
  // written and read through the same fromDate and toDate pair.
  private final DateConverter __dateConverter = new DateConverter();

  // The three adapters are final and used by every write method, so they must all be assigned here
  // on the same database handed to super.
  public LinkDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfLinkTable = new EntityInsertionAdapter<LinkTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique key is replaced instead of the insert
        // failing. nullif(?, 0) turns a localId of 0 into NULL, so localId 0 binds NULL while
        // localId 7 binds 7.
        return "INSERT OR REPLACE INTO `LinkTable` (`localId`,`id`,`menuId`,`publish`,`modified`,`status`,`statusString`,`url`,`isResolvable`,`weight`,`title`,`target`,`thumbnailHash`,`flagOpened`,`flagRead`,`flagFavourite`,`flagModified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkTable value) {
        // Placeholder numbers follow the column order in createQuery; adding or moving a column
        // means renumbering every bind below and the matching binds in the update adapter.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        // publish, modified and flagModified are the three Date columns, each stored as the long
        // that the converter returns.
        stmt.bindLong(4, __dateConverter.fromDate(value.getPublish()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(6, value.getStatus());
        // Nullable text columns bind SQL NULL explicitly, so bindString is never called with a
        // null value.
        if (value.getStatusString() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatusString());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUrl());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; the readers treat any nonzero
        // value as true.
        _tmp = value.isResolvable() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getWeight());
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTarget());
        }
        if (value.getThumbnailHash() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getThumbnailHash());
        }
        final int _tmp_1;
        _tmp_1 = value.getFlagOpened() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getFlagRead() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getFlagFavourite() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        stmt.bindLong(17, __dateConverter.fromDate(value.getFlagModified()));
      }
    };
    this.__deletionAdapterOfLinkTable = new EntityDeletionOrUpdateAdapter<LinkTable>(__db) {
      @Override
      public String createQuery() {
        // A LinkTable whose localId matches no row deletes nothing and raises no error.
        return "DELETE FROM `LinkTable` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkTable value) {
        // Binds localId alone; every other field of the entity is ignored.
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfLinkTable = new EntityDeletionOrUpdateAdapter<LinkTable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash cancel this statement with an error. The 18th
        // placeholder is the WHERE key, so the row to change is found by the entity's own localId.
        return "UPDATE OR ABORT `LinkTable` SET `localId` = ?,`id` = ?,`menuId` = ?,`publish` = ?,`modified` = ?,`status` = ?,`statusString` = ?,`url` = ?,`isResolvable` = ?,`weight` = ?,`title` = ?,`target` = ?,`thumbnailHash` = ?,`flagOpened` = ?,`flagRead` = ?,`flagFavourite` = ?,`flagModified` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkTable value) {
        // Placeholders 1 to 17 mirror the insert binder exactly; keep the two in step when columns
        // change.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getPublish()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(6, value.getStatus());
        if (value.getStatusString() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatusString());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUrl());
        }
        final int _tmp;
        _tmp = value.isResolvable() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getWeight());
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTarget());
        }
        if (value.getThumbnailHash() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getThumbnailHash());
        }
        final int _tmp_1;
        _tmp_1 = value.getFlagOpened() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getFlagRead() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getFlagFavourite() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        stmt.bindLong(17, __dateConverter.fromDate(value.getFlagModified()));
        // The key is bound twice, once as the SET value at 1 and once here for WHERE, so the row
        // is rewritten in place and its localId is unchanged.
        stmt.bindLong(18, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final LinkTable entity) {
    // Fails fast if called from inside a suspending transaction, where this blocking path must not
    // run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLinkTable.insert(entity);
      // Marking success before the finally block is what lets endTransaction commit. If insert
      // throws, this line is skipped and the insert is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      // Reached on success and on failure, so the transaction is always closed.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends LinkTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list runs in one transaction: if the third of five entities fails, the first two
      // are rolled back too.
      __insertionAdapterOfLinkTable.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LinkTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but the count is discarded, so callers cannot
      // tell whether a row existed.
      __deletionAdapterOfLinkTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends LinkTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by its localId within the one transaction; a duplicate in the list
      // simply matches nothing the second time.
      __deletionAdapterOfLinkTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LinkTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped; an entity whose localId has no row changes
      // nothing and reports nothing.
      __updateAdapterOfLinkTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends LinkTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates commit together, or all roll back when one aborts on a constraint.
      __updateAdapterOfLinkTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LinkTable loadLastInMenu(final int menuId) {
    // ASC with LIMIT 1 picks the row with the smallest modified value in the given menu; among
    // rows with equal modified values, the one returned is whichever SQLite yields first.
    final String _sql = "SELECT * FROM LinkTable WHERE menuId=? ORDER BY modified ASC LIMIT 1";
    // Borrows a pooled statement sized for one argument; it is released in finally so the pool
    // gets it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, menuId);
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal are requested, so this method owns the cursor and
    // must close it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throw-if-missing lookups: unlike the shared row helper, this query fails on a missing
      // column instead of filling in a default.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfPublish = CursorUtil.getColumnIndexOrThrow(_cursor, "publish");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "statusString");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIsResolvable = CursorUtil.getColumnIndexOrThrow(_cursor, "isResolvable");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfThumbnailHash = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailHash");
      final int _cursorIndexOfFlagOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "flagOpened");
      final int _cursorIndexOfFlagRead = CursorUtil.getColumnIndexOrThrow(_cursor, "flagRead");
      final int _cursorIndexOfFlagFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "flagFavourite");
      final int _cursorIndexOfFlagModified = CursorUtil.getColumnIndexOrThrow(_cursor, "flagModified");
      final LinkTable _result;
      // An empty result, such as a menu with no links, yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final int _tmpLocalId;
        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final Date _tmpPublish;
        final Long _tmp;
        // getLong returns a primitive that is boxed here, so toDate always receives a non-null
        // Long, even when the column holds SQL NULL.
        _tmp = _cursor.getLong(_cursorIndexOfPublish);
        _tmpPublish = __dateConverter.toDate(_tmp);
        final Date _tmpModified;
        final Long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
        _tmpModified = __dateConverter.toDate(_tmp_1);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpStatusString;
        if (_cursor.isNull(_cursorIndexOfStatusString)) {
          _tmpStatusString = null;
        } else {
          _tmpStatusString = _cursor.getString(_cursorIndexOfStatusString);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final boolean _tmpIsResolvable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsResolvable);
        // Nonzero means true: a stored 1 or 2 both read as true, and 0 reads as false.
        _tmpIsResolvable = _tmp_2 != 0;
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        final String _tmpThumbnailHash;
        if (_cursor.isNull(_cursorIndexOfThumbnailHash)) {
          _tmpThumbnailHash = null;
        } else {
          _tmpThumbnailHash = _cursor.getString(_cursorIndexOfThumbnailHash);
        }
        final boolean _tmpFlagOpened;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFlagOpened);
        _tmpFlagOpened = _tmp_3 != 0;
        final boolean _tmpFlagRead;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFlagRead);
        _tmpFlagRead = _tmp_4 != 0;
        final boolean _tmpFlagFavourite;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFlagFavourite);
        _tmpFlagFavourite = _tmp_5 != 0;
        final Date _tmpFlagModified;
        final Long _tmp_6;
        _tmp_6 = _cursor.getLong(_cursorIndexOfFlagModified);
        _tmpFlagModified = __dateConverter.toDate(_tmp_6);
        _result = new LinkTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpPublish,_tmpModified,_tmpStatus,_tmpStatusString,_tmpUrl,_tmpIsResolvable,_tmpWeight,_tmpTitle,_tmpTarget,_tmpThumbnailHash,_tmpFlagOpened,_tmpFlagRead,_tmpFlagFavourite,_tmpFlagModified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on the found path, on the empty
      // path and when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected int deleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs whatever query the caller built; only its first result column is read back.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // Only the first column of the first row is read as an int; a query that returns no rows
      // gives 0.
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
  protected List<LinkTable> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount sizes the list to the row count up front; an empty cursor gives an empty list,
      // never null.
      final List<LinkTable> _result = new ArrayList<LinkTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LinkTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLinkLinkTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected LinkTable getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final LinkTable _result;
      // Only the first row is converted; extra rows are ignored, and no rows give null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLinkLinkTable(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<LinkTable> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Same row loop as getAll: every row becomes one LinkTable, in cursor order.
      final List<LinkTable> _result = new ArrayList<LinkTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LinkTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLinkLinkTable(_cursor);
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
      // Same first-column read as deleteAll: the int in the first column of the first row, or 0
      // when there are no rows.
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

  // Returns an empty list, so no converter class is reported as required; the DateConverter above
  // is created directly by this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one LinkTable from the cursor's current row, looking each column up by name so that a
  // caller's query may return only some columns. An absent column gets index -1 and a default: 0
  // for ints, false for booleans, and null for strings and dates. For example, SELECT localId,
  // title yields an entity with those two fields set and every other field defaulted. The lookups
  // are repeated on every call, so they run once per row.
  @SuppressWarnings("unchecked")
  private LinkTable __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLinkLinkTable(
      Cursor cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(cursor, "localId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfMenuId = CursorUtil.getColumnIndex(cursor, "menuId");
    final int _cursorIndexOfPublish = CursorUtil.getColumnIndex(cursor, "publish");
    final int _cursorIndexOfModified = CursorUtil.getColumnIndex(cursor, "modified");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
    final int _cursorIndexOfStatusString = CursorUtil.getColumnIndex(cursor, "statusString");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(cursor, "url");
    final int _cursorIndexOfIsResolvable = CursorUtil.getColumnIndex(cursor, "isResolvable");
    final int _cursorIndexOfWeight = CursorUtil.getColumnIndex(cursor, "weight");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfTarget = CursorUtil.getColumnIndex(cursor, "target");
    final int _cursorIndexOfThumbnailHash = CursorUtil.getColumnIndex(cursor, "thumbnailHash");
    final int _cursorIndexOfFlagOpened = CursorUtil.getColumnIndex(cursor, "flagOpened");
    final int _cursorIndexOfFlagRead = CursorUtil.getColumnIndex(cursor, "flagRead");
    final int _cursorIndexOfFlagFavourite = CursorUtil.getColumnIndex(cursor, "flagFavourite");
    final int _cursorIndexOfFlagModified = CursorUtil.getColumnIndex(cursor, "flagModified");
    final LinkTable _entity;
    final int _tmpLocalId;
    // -1 from getColumnIndex means the column is not in the result at all, not that its value is
    // null.
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId = 0;
    } else {
      _tmpLocalId = cursor.getInt(_cursorIndexOfLocalId);
    }
    final int _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getInt(_cursorIndexOfId);
    }
    final int _tmpMenuId;
    if (_cursorIndexOfMenuId == -1) {
      _tmpMenuId = 0;
    } else {
      _tmpMenuId = cursor.getInt(_cursorIndexOfMenuId);
    }
    final Date _tmpPublish;
    if (_cursorIndexOfPublish == -1) {
      _tmpPublish = null;
    } else {
      final Long _tmp;
      // A present column that holds SQL NULL still goes through getLong, so toDate receives a
      // boxed number rather than null.
      _tmp = cursor.getLong(_cursorIndexOfPublish);
      _tmpPublish = __dateConverter.toDate(_tmp);
    }
    final Date _tmpModified;
    if (_cursorIndexOfModified == -1) {
      _tmpModified = null;
    } else {
      final Long _tmp_1;
      _tmp_1 = cursor.getLong(_cursorIndexOfModified);
      _tmpModified = __dateConverter.toDate(_tmp_1);
    }
    final int _tmpStatus;
    if (_cursorIndexOfStatus == -1) {
      _tmpStatus = 0;
    } else {
      _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
    }
    final String _tmpStatusString;
    if (_cursorIndexOfStatusString == -1) {
      _tmpStatusString = null;
    } else {
      // A text column that is present is checked for SQL NULL before getString is called.
      if (cursor.isNull(_cursorIndexOfStatusString)) {
        _tmpStatusString = null;
      } else {
        _tmpStatusString = cursor.getString(_cursorIndexOfStatusString);
      }
    }
    final String _tmpUrl;
    if (_cursorIndexOfUrl == -1) {
      _tmpUrl = null;
    } else {
      if (cursor.isNull(_cursorIndexOfUrl)) {
        _tmpUrl = null;
      } else {
        _tmpUrl = cursor.getString(_cursorIndexOfUrl);
      }
    }
    final boolean _tmpIsResolvable;
    if (_cursorIndexOfIsResolvable == -1) {
      _tmpIsResolvable = false;
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsResolvable);
      // Any nonzero stored value reads as true, matching the 1 or 0 written by the binders.
      _tmpIsResolvable = _tmp_2 != 0;
    }
    final int _tmpWeight;
    if (_cursorIndexOfWeight == -1) {
      _tmpWeight = 0;
    } else {
      _tmpWeight = cursor.getInt(_cursorIndexOfWeight);
    }
    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      }
    }
    final String _tmpTarget;
    if (_cursorIndexOfTarget == -1) {
      _tmpTarget = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTarget)) {
        _tmpTarget = null;
      } else {
        _tmpTarget = cursor.getString(_cursorIndexOfTarget);
      }
    }
    final String _tmpThumbnailHash;
    if (_cursorIndexOfThumbnailHash == -1) {
      _tmpThumbnailHash = null;
    } else {
      if (cursor.isNull(_cursorIndexOfThumbnailHash)) {
        _tmpThumbnailHash = null;
      } else {
        _tmpThumbnailHash = cursor.getString(_cursorIndexOfThumbnailHash);
      }
    }
    final boolean _tmpFlagOpened;
    if (_cursorIndexOfFlagOpened == -1) {
      _tmpFlagOpened = false;
    } else {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfFlagOpened);
      _tmpFlagOpened = _tmp_3 != 0;
    }
    final boolean _tmpFlagRead;
    if (_cursorIndexOfFlagRead == -1) {
      _tmpFlagRead = false;
    } else {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfFlagRead);
      _tmpFlagRead = _tmp_4 != 0;
    }
    final boolean _tmpFlagFavourite;
    if (_cursorIndexOfFlagFavourite == -1) {
      _tmpFlagFavourite = false;
    } else {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfFlagFavourite);
      _tmpFlagFavourite = _tmp_5 != 0;
    }
    final Date _tmpFlagModified;
    if (_cursorIndexOfFlagModified == -1) {
      _tmpFlagModified = null;
    } else {
      final Long _tmp_6;
      _tmp_6 = cursor.getLong(_cursorIndexOfFlagModified);
      _tmpFlagModified = __dateConverter.toDate(_tmp_6);
    }
    // The arguments follow the same column order that the binders use, from localId through
    // flagModified.
    _entity = new LinkTable(
        _tmpLocalId,
        _tmpId,
        _tmpMenuId,
        _tmpPublish,
        _tmpModified,
        _tmpStatus,
        _tmpStatusString,
        _tmpUrl,
        _tmpIsResolvable,
        _tmpWeight,
        _tmpTitle,
        _tmpTarget,
        _tmpThumbnailHash,
        _tmpFlagOpened,
        _tmpFlagRead,
        _tmpFlagFavourite,
        _tmpFlagModified
    );
    return _entity;
  }
}
