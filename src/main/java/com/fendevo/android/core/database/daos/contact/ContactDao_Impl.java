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
import java.util.Date;
import java.util.List;

/**
 * Room DAO for ContactTable. Writes go through prepared adapters keyed on localId. Reads either use
 * fixed SQL or turn caller-supplied queries into entities.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl extends ContactDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactTable> __insertionAdapterOfContactTable;

  private final EntityDeletionOrUpdateAdapter<ContactTable> __deletionAdapterOfContactTable;

  private final EntityDeletionOrUpdateAdapter<ContactTable> __updateAdapterOfContactTable;

  private final DateConverter __dateConverter = new DateConverter();

  public ContactDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfContactTable = new EntityInsertionAdapter<ContactTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ContactTable` (`localId`,`id`,`menuId`,`created`,`modified`,`username`,`alias`,`thumbnailHash`,`extras`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getCreated()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getModified()));
        if (value.getUsername() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUsername());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlias());
        }
        if (value.getThumbnailHash() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnailHash());
        }
        if (value.getExtras() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtras());
        }
      }
    };
    this.__deletionAdapterOfContactTable = new EntityDeletionOrUpdateAdapter<ContactTable>(__db) {
      @Override
      public String createQuery() {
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
        return "UPDATE OR ABORT `ContactTable` SET `localId` = ?,`id` = ?,`menuId` = ?,`created` = ?,`modified` = ?,`username` = ?,`alias` = ?,`thumbnailHash` = ?,`extras` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getCreated()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getModified()));
        if (value.getUsername() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUsername());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlias());
        }
        if (value.getThumbnailHash() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnailHash());
        }
        if (value.getExtras() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtras());
        }
        stmt.bindLong(10, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final ContactTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactTable.insert(entity);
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
      __updateAdapterOfContactTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected int deleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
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
      final List<ContactTable> _result = new ArrayList<ContactTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactTable _item;
        _item = __entityCursorConverter_ComFendevoAndroidCoreDatabaseModelsContactContactTable(_cursor);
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
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ComFendevoAndroidCoreDatabaseModelsContactContactTable(_cursor);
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
      final List<ContactTable> _result = new ArrayList<ContactTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactTable _item;
        _item = __entityCursorConverter_ComFendevoAndroidCoreDatabaseModelsContactContactTable(_cursor);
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
    return Collections.emptyList();
  }

  @SuppressWarnings("unchecked")
  private ContactTable __entityCursorConverter_ComFendevoAndroidCoreDatabaseModelsContactContactTable(
      Cursor cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(cursor, "localId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfMenuId = CursorUtil.getColumnIndex(cursor, "menuId");
    final int _cursorIndexOfCreated = CursorUtil.getColumnIndex(cursor, "created");
    final int _cursorIndexOfModified = CursorUtil.getColumnIndex(cursor, "modified");
    final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(cursor, "username");
    final int _cursorIndexOfAlias = CursorUtil.getColumnIndex(cursor, "alias");
    final int _cursorIndexOfThumbnailHash = CursorUtil.getColumnIndex(cursor, "thumbnailHash");
    final int _cursorIndexOfExtras = CursorUtil.getColumnIndex(cursor, "extras");
    final ContactTable _entity;
    final int _tmpLocalId;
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
    final Date _tmpCreated;
    if (_cursorIndexOfCreated == -1) {
      _tmpCreated = null;
    } else {
      final Long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfCreated);
      _tmpCreated = __dateConverter.toDate(_tmp);
    }
    final Date _tmpModified;
    if (_cursorIndexOfModified == -1) {
      _tmpModified = null;
    } else {
      final Long _tmp_1;
      _tmp_1 = cursor.getLong(_cursorIndexOfModified);
      _tmpModified = __dateConverter.toDate(_tmp_1);
    }
    final String _tmpUsername;
    if (_cursorIndexOfUsername == -1) {
      _tmpUsername = null;
    } else {
      if (cursor.isNull(_cursorIndexOfUsername)) {
        _tmpUsername = null;
      } else {
        _tmpUsername = cursor.getString(_cursorIndexOfUsername);
      }
    }
    final String _tmpAlias;
    if (_cursorIndexOfAlias == -1) {
      _tmpAlias = null;
    } else {
      if (cursor.isNull(_cursorIndexOfAlias)) {
        _tmpAlias = null;
      } else {
        _tmpAlias = cursor.getString(_cursorIndexOfAlias);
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
    final String _tmpExtras;
    if (_cursorIndexOfExtras == -1) {
      _tmpExtras = null;
    } else {
      if (cursor.isNull(_cursorIndexOfExtras)) {
        _tmpExtras = null;
      } else {
        _tmpExtras = cursor.getString(_cursorIndexOfExtras);
      }
    }
    _entity = new ContactTable(
        _tmpLocalId,
        _tmpId,
        _tmpMenuId,
        _tmpCreated,
        _tmpModified,
        _tmpUsername,
        _tmpAlias,
        _tmpThumbnailHash,
        _tmpExtras
    );
    return _entity;
  }
}
