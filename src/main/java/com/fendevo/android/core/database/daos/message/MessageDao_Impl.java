/*
 * Stores and reads MessageTable rows through Room for the MessageDao contract. The constructor
 * builds three statement adapters that share one DateConverter: an insert-or-replace, a delete
 * matched on localId and an update matched on localId. Each insert, delete and update overload
 * wraps one adapter call in its own database transaction. Reads take two routes: loadLastInMenu
 * runs a fixed query and demands every column, while the protected query methods run a
 * caller-supplied SupportSQLiteQuery and map rows through a private converter that accepts missing
 * columns. Every read and write first asserts that no suspending transaction is open.
 */
package com.fendevo.android.core.database.daos.message;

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
import com.fendevo.android.core.database.models.message.MessageTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Concrete MessageDao whose every database operation goes through the RoomDatabase passed to the
 * constructor. The adapters are built once and reused, so SQL text and binding logic live in one
 * place per operation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl extends MessageDao {
    // Database handle shared by all adapters and methods; it supplies the transactions and runs
    // the cursor queries.
    private final RoomDatabase __db;

    // Writes a whole MessageTable as one row with INSERT OR REPLACE; used by both insert
    // overloads.
    private final EntityInsertionAdapter<MessageTable> __insertionAdapterOfMessageTable;

    // One converter instance for both directions: fromDate turns the Date fields into longs when
    // binding, and toDate turns the stored longs back into Dates when reading rows.
    private final DateConverter __dateConverter = new DateConverter();

    // Deletes by localId only, so every other field of the passed entity is ignored when deleting.
    private final EntityDeletionOrUpdateAdapter<MessageTable> __deletionAdapterOfMessageTable;

    // Rewrites all 22 columns of the row whose localId matches the entity's localId.
    private final EntityDeletionOrUpdateAdapter<MessageTable> __updateAdapterOfMessageTable;

    // All adapters are created against the same database, so their statements run inside the
    // transactions that the public methods open on that database.
    public MessageDao_Impl(final RoomDatabase __db) {
        super(__db);
        this.__db = __db;
        // The column list in createQuery and the parameter positions in bind must stay in the same
        // order; adding a field means changing both, and the update adapter as well.
        this.__insertionAdapterOfMessageTable = new EntityInsertionAdapter<MessageTable>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a localId of 0 into SQL NULL, so an entity with localId 0 is
                // stored with NULL in its place and the column's key rules choose the value; a
                // localId of 7 is written as 7 and, under OR REPLACE, replaces any existing row
                // that clashes on a unique key.
                return "INSERT OR REPLACE INTO `MessageTable` (`localId`,`id`,`menuId`,`modified`,`published`,`title`,`author`,`content`,`moreAvailable`,`wasPush`,`flagOpened`,`flagRead`,`flagFavourite`,`flagModified`,`status`,`thumbnailHash`,`featureHash`,`feedbackCount`,`feedbackReadEnabled`,`feedbackWriteEnabled`,`feedbackVoteEnabled`,`isPinned`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final MessageTable value) {
                // Positions 1 to 22 follow the column order in createQuery exactly, starting at 1
                // as SQLite parameters do.
                stmt.bindLong(1, value.getLocalId());
                stmt.bindLong(2, value.getId());
                stmt.bindLong(3, value.getMenuId());
                // Dates are stored as longs via the shared converter; unlike the string fields
                // there is no null branch here, so what a null Date becomes is decided by
                // fromDate.
                stmt.bindLong(4, __dateConverter.fromDate(value.getModified()));
                stmt.bindLong(5, __dateConverter.fromDate(value.getPublished()));
                // Nullable strings are written with bindNull rather than bindString, which is how
                // a missing title is kept as SQL NULL.
                if (value.getTitle() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTitle());
                }
                if (value.getAuthor() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAuthor());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getContent());
                }
                // Booleans are stored as 1 or 0; the read paths treat any non-zero value as true.
                stmt.bindLong(9, value.getMoreAvailable() ? 1 : 0);
                stmt.bindLong(10, value.getWasPush() ? 1 : 0);
                stmt.bindLong(11, value.getFlagOpened() ? 1 : 0);
                stmt.bindLong(12, value.getFlagRead() ? 1 : 0);
                stmt.bindLong(13, value.getFlagFavourite() ? 1 : 0);
                // The flagModified Date goes through the same converter as modified and published.
                stmt.bindLong(14, __dateConverter.fromDate(value.getFlagModified()));
                if (value.getStatus() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getStatus());
                }
                if (value.getThumbnailHash() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getThumbnailHash());
                }
                if (value.getFeatureHash() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getFeatureHash());
                }
                // feedbackCount is bound as a plain integer with no null check.
                stmt.bindLong(18, value.getFeedbackCount());
                stmt.bindLong(19, value.getFeedbackReadEnabled() ? 1 : 0);
                stmt.bindLong(20, value.getFeedbackWriteEnabled() ? 1 : 0);
                stmt.bindLong(21, value.getFeedbackVoteEnabled() ? 1 : 0);
                stmt.bindLong(22, value.isPinned() ? 1 : 0);
            }
        };
        // Only localId is read from the entity, so a stale copy of a row still deletes the stored
        // row as long as its localId matches.
        this.__deletionAdapterOfMessageTable = new EntityDeletionOrUpdateAdapter<MessageTable>(__db) {
            @Override
            public String createQuery() {
                // Matching on localId alone; an entity whose localId matches no row deletes
                // nothing and raises no error here.
                return "DELETE FROM `MessageTable` WHERE `localId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final MessageTable value) {
                // Single parameter for the WHERE clause above.
                stmt.bindLong(1, value.getLocalId());
            }
        };
        // Binds the same 22 values as the insert adapter plus a 23rd for the WHERE clause.
        this.__updateAdapterOfMessageTable = new EntityDeletionOrUpdateAdapter<MessageTable>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT means a constraint violation stops this statement and raises an error
                // instead of replacing rows, unlike the OR REPLACE used for inserts.
                return "UPDATE OR ABORT `MessageTable` SET `localId` = ?,`id` = ?,`menuId` = ?,`modified` = ?,`published` = ?,`title` = ?,`author` = ?,`content` = ?,`moreAvailable` = ?,`wasPush` = ?,`flagOpened` = ?,`flagRead` = ?,`flagFavourite` = ?,`flagModified` = ?,`status` = ?,`thumbnailHash` = ?,`featureHash` = ?,`feedbackCount` = ?,`feedbackReadEnabled` = ?,`feedbackWriteEnabled` = ?,`feedbackVoteEnabled` = ?,`isPinned` = ? WHERE `localId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final MessageTable value) {
                // Unlike the insert, localId is bound as-is without nullif, so a localId of 0 is
                // written as 0 and matches only a row whose localId is 0.
                stmt.bindLong(1, value.getLocalId());
                stmt.bindLong(2, value.getId());
                stmt.bindLong(3, value.getMenuId());
                stmt.bindLong(4, __dateConverter.fromDate(value.getModified()));
                stmt.bindLong(5, __dateConverter.fromDate(value.getPublished()));
                if (value.getTitle() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTitle());
                }
                if (value.getAuthor() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAuthor());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getContent());
                }
                stmt.bindLong(9, value.getMoreAvailable() ? 1 : 0);
                stmt.bindLong(10, value.getWasPush() ? 1 : 0);
                stmt.bindLong(11, value.getFlagOpened() ? 1 : 0);
                stmt.bindLong(12, value.getFlagRead() ? 1 : 0);
                stmt.bindLong(13, value.getFlagFavourite() ? 1 : 0);
                stmt.bindLong(14, __dateConverter.fromDate(value.getFlagModified()));
                if (value.getStatus() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getStatus());
                }
                if (value.getThumbnailHash() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getThumbnailHash());
                }
                if (value.getFeatureHash() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getFeatureHash());
                }
                stmt.bindLong(18, value.getFeedbackCount());
                stmt.bindLong(19, value.getFeedbackReadEnabled() ? 1 : 0);
                stmt.bindLong(20, value.getFeedbackWriteEnabled() ? 1 : 0);
                stmt.bindLong(21, value.getFeedbackVoteEnabled() ? 1 : 0);
                stmt.bindLong(22, value.isPinned() ? 1 : 0);
                // Parameter 23 is the WHERE value; because localId is also set to itself at
                // position 1, the updated row keeps its key.
                stmt.bindLong(23, value.getLocalId());
            }
        };
    }

    // Inserts or replaces one entity. The try/finally pattern here is shared by all six write
    // methods: if the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the work back.
    @Override
    public void insert(final MessageTable entity) {
        // Fails fast when called inside a suspending transaction, since this blocking code would
        // run outside it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The insert result is not returned; the method is void.
            __insertionAdapterOfMessageTable.insert(entity);
            // Must come after the adapter call and before endTransaction, or the change is rolled
            // back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on success and failure alike, so the transaction is always closed.
            __db.endTransaction();
        }
    }

    // All entities are written in one transaction, so one failing row rolls back the whole list.
    @Override
    public void insert(final List<? extends MessageTable> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter reuses one compiled statement for each element, binding and executing it
            // per entity.
            __insertionAdapterOfMessageTable.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Removes the row whose localId equals the entity's localId.
    @Override
    public void delete(final MessageTable entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows affected, but that count is dropped here.
            __deletionAdapterOfMessageTable.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes each listed entity by localId inside one transaction; a failure part way rolls back
    // the rows already deleted in this call.
    @Override
    public void delete(final List<? extends MessageTable> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An empty list runs no statements and the transaction commits with no changes.
            __deletionAdapterOfMessageTable.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Rewrites the row that shares the entity's localId; if none matches, nothing changes.
    @Override
    public void update(final MessageTable entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The affected-row count returned by handle is discarded, so callers cannot tell
            // whether a row matched.
            __updateAdapterOfMessageTable.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Updates each listed entity by localId in one transaction, so either all succeed or none are
    // kept.
    @Override
    public void update(final List<? extends MessageTable> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Entities run in list order; a later element with the same localId overwrites the
            // earlier one's values.
            __updateAdapterOfMessageTable.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns the row with the highest localId in the given menu, or null if that menu has no
    // rows. Example: menu 2 holding localIds 3, 8 and 5 yields the row with localId 8.
    @Override
    public MessageTable loadLastInMenu(final int menuId) {
        final String _sql = "SELECT * FROM MessageTable WHERE menuId=? ORDER BY localId DESC LIMIT 1";
        // Acquires a pooled statement sized for one argument; it must be released after use, which
        // the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, menuId);
        __db.assertNotSuspendingTransaction();
        // The query runs outside any transaction opened here and without a cancellation signal, as
        // the null argument shows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails at once if a column is absent, which the fixed SELECT *
            // should never cause; the private converter instead uses getColumnIndex and defaults.
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
            final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfMoreAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "moreAvailable");
            final int _cursorIndexOfWasPush = CursorUtil.getColumnIndexOrThrow(_cursor, "wasPush");
            final int _cursorIndexOfFlagOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "flagOpened");
            final int _cursorIndexOfFlagRead = CursorUtil.getColumnIndexOrThrow(_cursor, "flagRead");
            final int _cursorIndexOfFlagFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "flagFavourite");
            final int _cursorIndexOfFlagModified = CursorUtil.getColumnIndexOrThrow(_cursor, "flagModified");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfThumbnailHash = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailHash");
            final int _cursorIndexOfFeatureHash = CursorUtil.getColumnIndexOrThrow(_cursor, "featureHash");
            final int _cursorIndexOfFeedbackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackCount");
            final int _cursorIndexOfFeedbackReadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackReadEnabled");
            final int _cursorIndexOfFeedbackWriteEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackWriteEnabled");
            final int _cursorIndexOfFeedbackVoteEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackVoteEnabled");
            final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
            final MessageTable _result;
            // moveToFirst is false on an empty result, which leads to the null return below; LIMIT
            // 1 means at most one row exists.
            if (_cursor.moveToFirst()) {
                final int _tmpLocalId;
                _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpMenuId;
                _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
                final Date _tmpModified;
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfModified);
                // Date columns are read with getLong and no null check, so a NULL stored value
                // goes to toDate as whatever getLong returns for NULL.
                _tmpModified = __dateConverter.toDate(_tmp);
                final Date _tmpPublished;
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfPublished);
                _tmpPublished = __dateConverter.toDate(_tmp_1);
                final String _tmpTitle;
                // String columns check isNull first so that SQL NULL comes back as Java null
                // rather than through getString.
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final boolean _tmpMoreAvailable;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfMoreAvailable);
                // Any non-zero stored value reads as true: 1 and 2 both give true, 0 gives false.
                _tmpMoreAvailable = _tmp_2 != 0;
                final boolean _tmpWasPush;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfWasPush);
                _tmpWasPush = _tmp_3 != 0;
                final boolean _tmpFlagOpened;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfFlagOpened);
                _tmpFlagOpened = _tmp_4 != 0;
                final boolean _tmpFlagRead;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfFlagRead);
                _tmpFlagRead = _tmp_5 != 0;
                final boolean _tmpFlagFavourite;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfFlagFavourite);
                _tmpFlagFavourite = _tmp_6 != 0;
                final Date _tmpFlagModified;
                final long _tmp_7;
                _tmp_7 = _cursor.getLong(_cursorIndexOfFlagModified);
                _tmpFlagModified = __dateConverter.toDate(_tmp_7);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                final String _tmpThumbnailHash;
                if (_cursor.isNull(_cursorIndexOfThumbnailHash)) {
                    _tmpThumbnailHash = null;
                } else {
                    _tmpThumbnailHash = _cursor.getString(_cursorIndexOfThumbnailHash);
                }
                final String _tmpFeatureHash;
                if (_cursor.isNull(_cursorIndexOfFeatureHash)) {
                    _tmpFeatureHash = null;
                } else {
                    _tmpFeatureHash = _cursor.getString(_cursorIndexOfFeatureHash);
                }
                final int _tmpFeedbackCount;
                _tmpFeedbackCount = _cursor.getInt(_cursorIndexOfFeedbackCount);
                final boolean _tmpFeedbackReadEnabled;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfFeedbackReadEnabled);
                _tmpFeedbackReadEnabled = _tmp_8 != 0;
                final boolean _tmpFeedbackWriteEnabled;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfFeedbackWriteEnabled);
                _tmpFeedbackWriteEnabled = _tmp_9 != 0;
                final boolean _tmpFeedbackVoteEnabled;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfFeedbackVoteEnabled);
                _tmpFeedbackVoteEnabled = _tmp_10 != 0;
                final boolean _tmpIsPinned;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsPinned);
                _tmpIsPinned = _tmp_11 != 0;
                // Constructor arguments must keep the same order as the MessageTable constructor;
                // a mismatch of two same-typed fields would compile and silently swap values.
                _result = new MessageTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpModified,_tmpPublished,_tmpTitle,_tmpAuthor,_tmpContent,_tmpMoreAvailable,_tmpWasPush,_tmpFlagOpened,_tmpFlagRead,_tmpFlagFavourite,_tmpFlagModified,_tmpStatus,_tmpThumbnailHash,_tmpFeatureHash,_tmpFeedbackCount,_tmpFeedbackReadEnabled,_tmpFeedbackWriteEnabled,_tmpFeedbackVoteEnabled,_tmpIsPinned);
            } else {
                // Null signals that the menu has no messages; callers must handle it.
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor first, then releasing the statement, frees both even when mapping
            // throws.
            _cursor.close();
            // After release the statement may be reused by the pool, so it must not be touched
            // again.
            _statement.release();
        }
    }

    // Runs the caller's query and returns the integer in the first column of the first row, or 0
    // when the query yields no rows. What the number means depends entirely on the SQL the caller
    // passes.
    @Override
    protected int deleteAll(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        // Unlike the write methods, no transaction is opened here, so the query runs under
        // whatever transaction state the caller has.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final int _result;
            // Only column 0 of the first row is read; any further rows or columns are ignored.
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

    // Maps every row of the caller's query to a MessageTable, in the order the query returns them;
    // no rows give an empty list, never null.
    @Override
    protected List<MessageTable> getAll(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            // Pre-sizing to getCount avoids regrowth; for a query with 40 rows the list starts
            // with capacity 40.
            final List<MessageTable> _result = new ArrayList<MessageTable>(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits row one first and
            // stops after the last.
            while (_cursor.moveToNext()) {
                final MessageTable _item;
                _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMessageMessageTable(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Returns the first row of the caller's query as a MessageTable, or null when the query yields
    // no rows; extra rows are ignored.
    @Override
    protected MessageTable getSingle(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final MessageTable _result;
            // Rows are mapped through the tolerant converter, so a query selecting only some
            // columns still produces an object.
            if (_cursor.moveToFirst()) {
                _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMessageMessageTable(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Same mapping as getAll: each row becomes a MessageTable, with an empty list for no rows.
    @Override
    protected List<MessageTable> getEntitiesSync(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final List<MessageTable> _result = new ArrayList<MessageTable>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageTable _item;
                _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMessageMessageTable(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Works like deleteAll: runs the caller's query and returns column 0 of the first row as an
    // int, or 0 for an empty result.
    @Override
    protected int deleteByMenuId(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final int _result;
            // A result whose first column holds a non-integer is read by getInt as that cursor
            // converts it.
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

    // Reports an empty, immutable list because the only converter used, DateConverter, is created
    // directly in a field here.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Builds one MessageTable from the cursor's current row, reading only the columns the query
    // actually returned. The caller must already have positioned the cursor on a row.
    private MessageTable __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMessageMessageTable(
            Cursor cursor) {
        // getColumnIndex returns -1 for a column missing from the result, which each branch below
        // turns into a default instead of an error.
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(cursor, "localId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfMenuId = CursorUtil.getColumnIndex(cursor, "menuId");
        final int _cursorIndexOfModified = CursorUtil.getColumnIndex(cursor, "modified");
        final int _cursorIndexOfPublished = CursorUtil.getColumnIndex(cursor, "published");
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
        final int _cursorIndexOfFeatureHash = CursorUtil.getColumnIndex(cursor, "featureHash");
        final int _cursorIndexOfFeedbackCount = CursorUtil.getColumnIndex(cursor, "feedbackCount");
        final int _cursorIndexOfFeedbackReadEnabled = CursorUtil.getColumnIndex(cursor, "feedbackReadEnabled");
        final int _cursorIndexOfFeedbackWriteEnabled = CursorUtil.getColumnIndex(cursor, "feedbackWriteEnabled");
        final int _cursorIndexOfFeedbackVoteEnabled = CursorUtil.getColumnIndex(cursor, "feedbackVoteEnabled");
        final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndex(cursor, "isPinned");
        final MessageTable _tmpObject;
        final int _tmpLocalId;
        // Missing integer columns default to 0. Example: for SELECT localId, title, every other
        // int becomes 0, every boolean false and every Date null.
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
        // A missing Date column gives null without calling the converter; a present one goes
        // through toDate even if the stored value is NULL.
        if (_cursorIndexOfModified == -1) {
            _tmpModified = null;
        } else {
            final long _tmp;
            _tmp = cursor.getLong(_cursorIndexOfModified);
            _tmpModified = __dateConverter.toDate(_tmp);
        }
        final Date _tmpPublished;
        if (_cursorIndexOfPublished == -1) {
            _tmpPublished = null;
        } else {
            final long _tmp_1;
            _tmp_1 = cursor.getLong(_cursorIndexOfPublished);
            _tmpPublished = __dateConverter.toDate(_tmp_1);
        }
        final String _tmpTitle;
        if (_cursorIndexOfTitle == -1) {
            _tmpTitle = null;
        } else {
            // Two checks: a missing column and a present SQL NULL both produce null.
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
            // Missing boolean columns default to false, the same value an unset stored 0 would
            // give.
            _tmpMoreAvailable = false;
        } else {
            final int _tmp_2;
            _tmp_2 = cursor.getInt(_cursorIndexOfMoreAvailable);
            _tmpMoreAvailable = _tmp_2 != 0;
        }
        final boolean _tmpWasPush;
        if (_cursorIndexOfWasPush == -1) {
            _tmpWasPush = false;
        } else {
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfWasPush);
            _tmpWasPush = _tmp_3 != 0;
        }
        final boolean _tmpFlagOpened;
        if (_cursorIndexOfFlagOpened == -1) {
            _tmpFlagOpened = false;
        } else {
            final int _tmp_4;
            _tmp_4 = cursor.getInt(_cursorIndexOfFlagOpened);
            _tmpFlagOpened = _tmp_4 != 0;
        }
        final boolean _tmpFlagRead;
        if (_cursorIndexOfFlagRead == -1) {
            _tmpFlagRead = false;
        } else {
            final int _tmp_5;
            _tmp_5 = cursor.getInt(_cursorIndexOfFlagRead);
            _tmpFlagRead = _tmp_5 != 0;
        }
        final boolean _tmpFlagFavourite;
        if (_cursorIndexOfFlagFavourite == -1) {
            _tmpFlagFavourite = false;
        } else {
            final int _tmp_6;
            _tmp_6 = cursor.getInt(_cursorIndexOfFlagFavourite);
            _tmpFlagFavourite = _tmp_6 != 0;
        }
        final Date _tmpFlagModified;
        if (_cursorIndexOfFlagModified == -1) {
            _tmpFlagModified = null;
        } else {
            final long _tmp_7;
            _tmp_7 = cursor.getLong(_cursorIndexOfFlagModified);
            _tmpFlagModified = __dateConverter.toDate(_tmp_7);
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
        final String _tmpFeatureHash;
        if (_cursorIndexOfFeatureHash == -1) {
            _tmpFeatureHash = null;
        } else {
            if (cursor.isNull(_cursorIndexOfFeatureHash)) {
                _tmpFeatureHash = null;
            } else {
                _tmpFeatureHash = cursor.getString(_cursorIndexOfFeatureHash);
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
            final int _tmp_8;
            _tmp_8 = cursor.getInt(_cursorIndexOfFeedbackReadEnabled);
            _tmpFeedbackReadEnabled = _tmp_8 != 0;
        }
        final boolean _tmpFeedbackWriteEnabled;
        if (_cursorIndexOfFeedbackWriteEnabled == -1) {
            _tmpFeedbackWriteEnabled = false;
        } else {
            final int _tmp_9;
            _tmp_9 = cursor.getInt(_cursorIndexOfFeedbackWriteEnabled);
            _tmpFeedbackWriteEnabled = _tmp_9 != 0;
        }
        final boolean _tmpFeedbackVoteEnabled;
        if (_cursorIndexOfFeedbackVoteEnabled == -1) {
            _tmpFeedbackVoteEnabled = false;
        } else {
            final int _tmp_10;
            _tmp_10 = cursor.getInt(_cursorIndexOfFeedbackVoteEnabled);
            _tmpFeedbackVoteEnabled = _tmp_10 != 0;
        }
        final boolean _tmpIsPinned;
        if (_cursorIndexOfIsPinned == -1) {
            _tmpIsPinned = false;
        } else {
            final int _tmp_11;
            _tmp_11 = cursor.getInt(_cursorIndexOfIsPinned);
            _tmpIsPinned = _tmp_11 != 0;
        }
        // Arguments follow the same order as in loadLastInMenu; both call sites must change
        // together if the constructor changes.
        _tmpObject = new MessageTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpModified,_tmpPublished,_tmpTitle,_tmpAuthor,_tmpContent,_tmpMoreAvailable,_tmpWasPush,_tmpFlagOpened,_tmpFlagRead,_tmpFlagFavourite,_tmpFlagModified,_tmpStatus,_tmpThumbnailHash,_tmpFeatureHash,_tmpFeedbackCount,_tmpFeedbackReadEnabled,_tmpFeedbackWriteEnabled,_tmpFeedbackVoteEnabled,_tmpIsPinned);
        return _tmpObject;
    }
}
