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
import java.util.Date;
import java.util.List;

/**
 * Room DAO for EventTable. Writes go through prepared adapters keyed on localId. Reads either use
 * fixed SQL or turn caller-supplied queries into entities.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl extends EventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventTable> __insertionAdapterOfEventTable;

  private final EntityDeletionOrUpdateAdapter<EventTable> __deletionAdapterOfEventTable;

  private final EntityDeletionOrUpdateAdapter<EventTable> __updateAdapterOfEventTable;

  private final DateConverter __dateConverter = new DateConverter();

  public EventDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfEventTable = new EntityInsertionAdapter<EventTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EventTable` (`localId`,`id`,`menuId`,`modified`,`published`,`date`,`title`,`author`,`content`,`moreAvailable`,`wasPush`,`flagOpened`,`flagRead`,`flagFavourite`,`flagModified`,`status`,`thumbnailHash`,`feedbackCount`,`feedbackReadEnabled`,`feedbackWriteEnabled`,`feedbackVoteEnabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getPublished()));
        stmt.bindLong(6, __dateConverter.fromDate(value.getDate()));
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAuthor());
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        final int _tmp;
        _tmp = value.getMoreAvailable() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getWasPush() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getFlagOpened() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getFlagRead() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getFlagFavourite() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        stmt.bindLong(15, __dateConverter.fromDate(value.getFlagModified()));
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        if (value.getThumbnailHash() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getThumbnailHash());
        }
        stmt.bindLong(18, value.getFeedbackCount());
        final int _tmp_5;
        _tmp_5 = value.getFeedbackReadEnabled() ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getFeedbackWriteEnabled() ? 1 : 0;
        stmt.bindLong(20, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getFeedbackVoteEnabled() ? 1 : 0;
        stmt.bindLong(21, _tmp_7);
      }
    };
    this.__deletionAdapterOfEventTable = new EntityDeletionOrUpdateAdapter<EventTable>(__db) {
      @Override
      public String createQuery() {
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
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAuthor());
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        final int _tmp;
        _tmp = value.getMoreAvailable() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getWasPush() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getFlagOpened() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getFlagRead() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getFlagFavourite() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        stmt.bindLong(15, __dateConverter.fromDate(value.getFlagModified()));
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        if (value.getThumbnailHash() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getThumbnailHash());
        }
        stmt.bindLong(18, value.getFeedbackCount());
        final int _tmp_5;
        _tmp_5 = value.getFeedbackReadEnabled() ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getFeedbackWriteEnabled() ? 1 : 0;
        stmt.bindLong(20, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getFeedbackVoteEnabled() ? 1 : 0;
        stmt.bindLong(21, _tmp_7);
        stmt.bindLong(22, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final EventTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventTable.insert(entity);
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
      __updateAdapterOfEventTable.handleMultiple(entities);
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
  protected List<EventTable> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<EventTable> _result = new ArrayList<EventTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventTable _item;
        _item = __entityCursorConverter_ComFendevoAndroidCoreDatabaseModelsEventEventTable(_cursor);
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
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ComFendevoAndroidCoreDatabaseModelsEventEventTable(_cursor);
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
      final List<EventTable> _result = new ArrayList<EventTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventTable _item;
        _item = __entityCursorConverter_ComFendevoAndroidCoreDatabaseModelsEventEventTable(_cursor);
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
  private EventTable __entityCursorConverter_ComFendevoAndroidCoreDatabaseModelsEventEventTable(
      Cursor cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(cursor, "localId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfMenuId = CursorUtil.getColumnIndex(cursor, "menuId");
    final int _cursorIndexOfModified = CursorUtil.getColumnIndex(cursor, "modified");
    final int _cursorIndexOfPublished = CursorUtil.getColumnIndex(cursor, "published");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndex(cursor, "author");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndex(cursor, "content");
    final int _cursorIndexOfMoreAvailable = CursorUtil.getColumnIndex(cursor, "moreAvailable");
    final int _cursorIndexOfWasPush = CursorUtil.getColumnIndex(cursor, "wasPush");
    final int _cursorIndexOfFlagOpened = CursorUtil.getColumnIndex(cursor, "flagOpened");
    final int _cursorIndexOfFlagRead = CursorUtil.getColumnIndex(cursor, "flagRead");
    final int _cursorIndexOfFlagFavourite = CursorUtil.getColumnIndex(cursor, "flagFavourite");
    final int _cursorIndexOfFlagModified = CursorUtil.getColumnIndex(cursor, "flagModified");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
    final int _cursorIndexOfThumbnailHash = CursorUtil.getColumnIndex(cursor, "thumbnailHash");
    final int _cursorIndexOfFeedbackCount = CursorUtil.getColumnIndex(cursor, "feedbackCount");
    final int _cursorIndexOfFeedbackReadEnabled = CursorUtil.getColumnIndex(cursor, "feedbackReadEnabled");
    final int _cursorIndexOfFeedbackWriteEnabled = CursorUtil.getColumnIndex(cursor, "feedbackWriteEnabled");
    final int _cursorIndexOfFeedbackVoteEnabled = CursorUtil.getColumnIndex(cursor, "feedbackVoteEnabled");
    final EventTable _entity;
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
    final Date _tmpModified;
    if (_cursorIndexOfModified == -1) {
      _tmpModified = null;
    } else {
      final Long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfModified);
      _tmpModified = __dateConverter.toDate(_tmp);
    }
    final Date _tmpPublished;
    if (_cursorIndexOfPublished == -1) {
      _tmpPublished = null;
    } else {
      final Long _tmp_1;
      _tmp_1 = cursor.getLong(_cursorIndexOfPublished);
      _tmpPublished = __dateConverter.toDate(_tmp_1);
    }
    final Date _tmpDate;
    if (_cursorIndexOfDate == -1) {
      _tmpDate = null;
    } else {
      final Long _tmp_2;
      _tmp_2 = cursor.getLong(_cursorIndexOfDate);
      _tmpDate = __dateConverter.toDate(_tmp_2);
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
    final String _tmpAuthor;
    if (_cursorIndexOfAuthor == -1) {
      _tmpAuthor = null;
    } else {
      if (cursor.isNull(_cursorIndexOfAuthor)) {
        _tmpAuthor = null;
      } else {
        _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
      }
    }
    final String _tmpContent;
    if (_cursorIndexOfContent == -1) {
      _tmpContent = null;
    } else {
      if (cursor.isNull(_cursorIndexOfContent)) {
        _tmpContent = null;
      } else {
        _tmpContent = cursor.getString(_cursorIndexOfContent);
      }
    }
    final boolean _tmpMoreAvailable;
    if (_cursorIndexOfMoreAvailable == -1) {
      _tmpMoreAvailable = false;
    } else {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfMoreAvailable);
      _tmpMoreAvailable = _tmp_3 != 0;
    }
    final boolean _tmpWasPush;
    if (_cursorIndexOfWasPush == -1) {
      _tmpWasPush = false;
    } else {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfWasPush);
      _tmpWasPush = _tmp_4 != 0;
    }
    final boolean _tmpFlagOpened;
    if (_cursorIndexOfFlagOpened == -1) {
      _tmpFlagOpened = false;
    } else {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfFlagOpened);
      _tmpFlagOpened = _tmp_5 != 0;
    }
    final boolean _tmpFlagRead;
    if (_cursorIndexOfFlagRead == -1) {
      _tmpFlagRead = false;
    } else {
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfFlagRead);
      _tmpFlagRead = _tmp_6 != 0;
    }
    final boolean _tmpFlagFavourite;
    if (_cursorIndexOfFlagFavourite == -1) {
      _tmpFlagFavourite = false;
    } else {
      final int _tmp_7;
      _tmp_7 = cursor.getInt(_cursorIndexOfFlagFavourite);
      _tmpFlagFavourite = _tmp_7 != 0;
    }
    final Date _tmpFlagModified;
    if (_cursorIndexOfFlagModified == -1) {
      _tmpFlagModified = null;
    } else {
      final Long _tmp_8;
      _tmp_8 = cursor.getLong(_cursorIndexOfFlagModified);
      _tmpFlagModified = __dateConverter.toDate(_tmp_8);
    }
    final String _tmpStatus;
    if (_cursorIndexOfStatus == -1) {
      _tmpStatus = null;
    } else {
      if (cursor.isNull(_cursorIndexOfStatus)) {
        _tmpStatus = null;
      } else {
        _tmpStatus = cursor.getString(_cursorIndexOfStatus);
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
    final int _tmpFeedbackCount;
    if (_cursorIndexOfFeedbackCount == -1) {
      _tmpFeedbackCount = 0;
    } else {
      _tmpFeedbackCount = cursor.getInt(_cursorIndexOfFeedbackCount);
    }
    final boolean _tmpFeedbackReadEnabled;
    if (_cursorIndexOfFeedbackReadEnabled == -1) {
      _tmpFeedbackReadEnabled = false;
    } else {
      final int _tmp_9;
      _tmp_9 = cursor.getInt(_cursorIndexOfFeedbackReadEnabled);
      _tmpFeedbackReadEnabled = _tmp_9 != 0;
    }
    final boolean _tmpFeedbackWriteEnabled;
    if (_cursorIndexOfFeedbackWriteEnabled == -1) {
      _tmpFeedbackWriteEnabled = false;
    } else {
      final int _tmp_10;
      _tmp_10 = cursor.getInt(_cursorIndexOfFeedbackWriteEnabled);
      _tmpFeedbackWriteEnabled = _tmp_10 != 0;
    }
    final boolean _tmpFeedbackVoteEnabled;
    if (_cursorIndexOfFeedbackVoteEnabled == -1) {
      _tmpFeedbackVoteEnabled = false;
    } else {
      final int _tmp_11;
      _tmp_11 = cursor.getInt(_cursorIndexOfFeedbackVoteEnabled);
      _tmpFeedbackVoteEnabled = _tmp_11 != 0;
    }
    _entity = new EventTable(
        _tmpLocalId,
        _tmpId,
        _tmpMenuId,
        _tmpModified,
        _tmpPublished,
        _tmpDate,
        _tmpTitle,
        _tmpAuthor,
        _tmpContent,
        _tmpMoreAvailable,
        _tmpWasPush,
        _tmpFlagOpened,
        _tmpFlagRead,
        _tmpFlagFavourite,
        _tmpFlagModified,
        _tmpStatus,
        _tmpThumbnailHash,
        _tmpFeedbackCount,
        _tmpFeedbackReadEnabled,
        _tmpFeedbackWriteEnabled,
        _tmpFeedbackVoteEnabled
    );
    return _entity;
  }
}
