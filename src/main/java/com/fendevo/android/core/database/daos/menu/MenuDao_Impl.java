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
import com.fendevo.android.core.model.MenuGraphic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Room DAO for MenuTable. Writes go through prepared adapters keyed on localId. Reads either use
 * fixed SQL or turn caller-supplied queries into entities.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuDao_Impl extends MenuDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MenuTable> __insertionAdapterOfMenuTable;

  private final EntityDeletionOrUpdateAdapter<MenuTable> __deletionAdapterOfMenuTable;

  private final EntityDeletionOrUpdateAdapter<MenuTable> __updateAdapterOfMenuTable;

  private final DateConverter __dateConverter = new DateConverter();

  private final MapMenuGraphicsConverter __mapMenuGraphicsConverter = new MapMenuGraphicsConverter();

  public MenuDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfMenuTable = new EntityInsertionAdapter<MenuTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MenuTable` (`localId`,`id`,`parentId`,`stringId`,`created`,`modified`,`lastReset`,`description`,`displayName`,`displayNameLong`,`hidden`,`type`,`layout`,`weight`,`groupBy`,`graphics`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getParentId());
        if (value.getStringId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStringId());
        }
        stmt.bindLong(5, __dateConverter.fromDate(value.getCreated()));
        stmt.bindLong(6, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(7, __dateConverter.fromDate(value.getLastReset()));
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisplayName());
        }
        if (value.getDisplayNameLong() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDisplayNameLong());
        }
        final int _tmp;
        _tmp = value.getHidden() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getType());
        }
        if (value.getLayout() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLayout());
        }
        stmt.bindLong(14, value.getWeight());
        if (value.getGroupBy() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGroupBy());
        }
        final String _tmp_1;
        _tmp_1 = __mapMenuGraphicsConverter.from(value.getGraphics());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfMenuTable = new EntityDeletionOrUpdateAdapter<MenuTable>(__db) {
      @Override
      public String createQuery() {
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
        return "UPDATE OR ABORT `MenuTable` SET `localId` = ?,`id` = ?,`parentId` = ?,`stringId` = ?,`created` = ?,`modified` = ?,`lastReset` = ?,`description` = ?,`displayName` = ?,`displayNameLong` = ?,`hidden` = ?,`type` = ?,`layout` = ?,`weight` = ?,`groupBy` = ?,`graphics` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getParentId());
        if (value.getStringId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStringId());
        }
        stmt.bindLong(5, __dateConverter.fromDate(value.getCreated()));
        stmt.bindLong(6, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(7, __dateConverter.fromDate(value.getLastReset()));
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisplayName());
        }
        if (value.getDisplayNameLong() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDisplayNameLong());
        }
        final int _tmp;
        _tmp = value.getHidden() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getType());
        }
        if (value.getLayout() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLayout());
        }
        stmt.bindLong(14, value.getWeight());
        if (value.getGroupBy() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGroupBy());
        }
        final String _tmp_1;
        _tmp_1 = __mapMenuGraphicsConverter.from(value.getGraphics());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        stmt.bindLong(17, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final MenuTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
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
  protected List<MenuTable> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<MenuTable> _result = new ArrayList<MenuTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MenuTable _item;
        _item = __entityCursorConverter_ComFendevoAndroidCoreDatabaseModelsMenuMenuTable(_cursor);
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
        _result = __entityCursorConverter_ComFendevoAndroidCoreDatabaseModelsMenuMenuTable(_cursor);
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
        _item = __entityCursorConverter_ComFendevoAndroidCoreDatabaseModelsMenuMenuTable(_cursor);
        _result.add(_item);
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
  private MenuTable __entityCursorConverter_ComFendevoAndroidCoreDatabaseModelsMenuMenuTable(
      Cursor cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(cursor, "localId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(cursor, "parentId");
    final int _cursorIndexOfStringId = CursorUtil.getColumnIndex(cursor, "stringId");
    final int _cursorIndexOfCreated = CursorUtil.getColumnIndex(cursor, "created");
    final int _cursorIndexOfModified = CursorUtil.getColumnIndex(cursor, "modified");
    final int _cursorIndexOfLastReset = CursorUtil.getColumnIndex(cursor, "lastReset");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(cursor, "displayName");
    final int _cursorIndexOfDisplayNameLong = CursorUtil.getColumnIndex(cursor, "displayNameLong");
    final int _cursorIndexOfHidden = CursorUtil.getColumnIndex(cursor, "hidden");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfLayout = CursorUtil.getColumnIndex(cursor, "layout");
    final int _cursorIndexOfWeight = CursorUtil.getColumnIndex(cursor, "weight");
    final int _cursorIndexOfGroupBy = CursorUtil.getColumnIndex(cursor, "groupBy");
    final int _cursorIndexOfGraphics = CursorUtil.getColumnIndex(cursor, "graphics");
    final MenuTable _entity;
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
    final int _tmpParentId;
    if (_cursorIndexOfParentId == -1) {
      _tmpParentId = 0;
    } else {
      _tmpParentId = cursor.getInt(_cursorIndexOfParentId);
    }
    final String _tmpStringId;
    if (_cursorIndexOfStringId == -1) {
      _tmpStringId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfStringId)) {
        _tmpStringId = null;
      } else {
        _tmpStringId = cursor.getString(_cursorIndexOfStringId);
      }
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
    final Date _tmpLastReset;
    if (_cursorIndexOfLastReset == -1) {
      _tmpLastReset = null;
    } else {
      final Long _tmp_2;
      _tmp_2 = cursor.getLong(_cursorIndexOfLastReset);
      _tmpLastReset = __dateConverter.toDate(_tmp_2);
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      }
    }
    final String _tmpDisplayName;
    if (_cursorIndexOfDisplayName == -1) {
      _tmpDisplayName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
      }
    }
    final String _tmpDisplayNameLong;
    if (_cursorIndexOfDisplayNameLong == -1) {
      _tmpDisplayNameLong = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDisplayNameLong)) {
        _tmpDisplayNameLong = null;
      } else {
        _tmpDisplayNameLong = cursor.getString(_cursorIndexOfDisplayNameLong);
      }
    }
    final boolean _tmpHidden;
    if (_cursorIndexOfHidden == -1) {
      _tmpHidden = false;
    } else {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfHidden);
      _tmpHidden = _tmp_3 != 0;
    }
    final String _tmpType;
    if (_cursorIndexOfType == -1) {
      _tmpType = null;
    } else {
      if (cursor.isNull(_cursorIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = cursor.getString(_cursorIndexOfType);
      }
    }
    final String _tmpLayout;
    if (_cursorIndexOfLayout == -1) {
      _tmpLayout = null;
    } else {
      if (cursor.isNull(_cursorIndexOfLayout)) {
        _tmpLayout = null;
      } else {
        _tmpLayout = cursor.getString(_cursorIndexOfLayout);
      }
    }
    final int _tmpWeight;
    if (_cursorIndexOfWeight == -1) {
      _tmpWeight = 0;
    } else {
      _tmpWeight = cursor.getInt(_cursorIndexOfWeight);
    }
    final String _tmpGroupBy;
    if (_cursorIndexOfGroupBy == -1) {
      _tmpGroupBy = null;
    } else {
      if (cursor.isNull(_cursorIndexOfGroupBy)) {
        _tmpGroupBy = null;
      } else {
        _tmpGroupBy = cursor.getString(_cursorIndexOfGroupBy);
      }
    }
    final Map<String, MenuGraphic> _tmpGraphics;
    if (_cursorIndexOfGraphics == -1) {
      _tmpGraphics = null;
    } else {
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfGraphics)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfGraphics);
      }
      _tmpGraphics = __mapMenuGraphicsConverter.to(_tmp_4);
    }
    _entity = new MenuTable(
        _tmpLocalId,
        _tmpId,
        _tmpParentId,
        _tmpStringId,
        _tmpCreated,
        _tmpModified,
        _tmpLastReset,
        _tmpDescription,
        _tmpDisplayName,
        _tmpDisplayNameLong,
        _tmpHidden,
        _tmpType,
        _tmpLayout,
        _tmpWeight,
        _tmpGroupBy,
        _tmpGraphics
    );
    return _entity;
  }
}
