/*
 * Implements StylingDao for Room over the StyleColor, Style, StyleFont and StyleColorArray tables.
 * Each insert method pushes a whole list through an insert-or-replace adapter inside its own
 * transaction. Each delete reuses a shared prepared DELETE, and each load maps a SELECT * cursor
 * into new objects. replaceAll opens an outer transaction around StylingDao's four deletes and
 * four inserts, and their inner transactions nest into it, so the whole swap commits or rolls back
 * as one.
 */
package com.fendevo.android.core.database.daos.styling;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendevo.android.core.database.models.styling.StyleColor;
import com.fendevo.android.core.database.models.styling.Style;
import com.fendevo.android.core.database.models.styling.StyleFont;
import com.fendevo.android.core.database.models.styling.StyleColorArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StylingDao_Impl extends StylingDao {
  // Every adapter, shared statement and transaction below runs against this one database.
  private final RoomDatabase __db;

  // Each table gets one insertion adapter that compiles its INSERT once and binds the items of a
  // list in turn.
  private final EntityInsertionAdapter<StyleColor> __insertionAdapterOfStyleColor;

  private final EntityInsertionAdapter<Style> __insertionAdapterOfStyle;

  private final EntityInsertionAdapter<StyleFont> __insertionAdapterOfStyleFont;

  private final EntityInsertionAdapter<StyleColorArray> __insertionAdapterOfStyleColorArray;

  // Each shared statement holds one compiled DELETE for its table, and every acquire needs a
  // matching release so the statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteColors;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStyles;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFonts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteColorArrays;

  public StylingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Adapters are built once here and reused on every call instead of being created per insert.
    this.__insertionAdapterOfStyleColor = new EntityInsertionAdapter<StyleColor>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a colour that clashes with a stored row's key replaces that row instead of
        // failing the batch.
        return "INSERT OR REPLACE INTO `StyleColor` (`id`,`hex`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StyleColor value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getHex());
      }
    };
    this.__insertionAdapterOfStyle = new EntityInsertionAdapter<Style>(__db) {
      @Override
      public String createQuery() {
        // Eight placeholders, filled by bind below in the same column order; adding a column means
        // changing both.
        return "INSERT OR REPLACE INTO `Style` (`id`,`textHex`,`linkHex`,`backgroundHex`,`separatorHex`,`tintHex`,`fontName`,`fontSize`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Style value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getTextHex());
        stmt.bindString(3, value.getLinkHex());
        stmt.bindString(4, value.getBackgroundHex());
        stmt.bindString(5, value.getSeparatorHex());
        stmt.bindString(6, value.getTintHex());
        stmt.bindString(7, value.getFontName());
        // fontSize is the only numeric column; it is bound as a long here and read back with
        // getInt in loadStyles.
        stmt.bindLong(8, value.getFontSize());
      }
    };
    this.__insertionAdapterOfStyleFont = new EntityInsertionAdapter<StyleFont>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `StyleFont` (`id`,`filename`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StyleFont value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getFilename());
      }
    };
    this.__insertionAdapterOfStyleColorArray = new EntityInsertionAdapter<StyleColorArray>(__db) {
      @Override
      public String createQuery() {
        // hexColors is written as one string per array, with no converter between the object and
        // the column.
        return "INSERT OR REPLACE INTO `StyleColorArray` (`id`,`hexColors`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StyleColorArray value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getHexColors());
      }
    };
    this.__preparedStmtOfDeleteColors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so running this empties the whole table.
        final String _query = "DELETE FROM StyleColor";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStyles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Style";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFonts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StyleFont";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteColorArrays = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StyleColorArray";
        return _query;
      }
    };
  }

  @Override
  public void insertColors(final List<StyleColor> items) {
    // Throws when a blocking call comes from a coroutine tied to a suspending transaction but is
    // not inside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the list: if the third of five colours fails, the first two are
      // rolled back too; an empty list commits nothing.
      __insertionAdapterOfStyleColor.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStyles(final List<Style> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStyle.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFonts(final List<StyleFont> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStyleFont.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertColorArrays(final List<StyleColorArray> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStyleColorArray.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceAll(final List<StyleColor> colors, final List<Style> styles,
      final List<StyleFont> fonts, final List<StyleColorArray> colorArrays) {
    // The deletes and inserts called below each begin their own transaction, which nests inside
    // this one. Nothing is committed until this outer endTransaction follows
    // setTransactionSuccessful.
    __db.beginTransaction();
    try {
      // Runs StylingDao's body. If, say, insertFonts throws after the four deletes, the deletes
      // are undone too and the previous styling stays in place.
      super.replaceAll(colors, styles, fonts, colorArrays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteColors() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so the
    // statement goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteColors.acquire();
    __db.beginTransaction();
    try {
      // The returned count of deleted rows is dropped, since deleteColors returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteColors.release(_stmt);
    }
  }

  @Override
  public void deleteStyles() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStyles.acquire();
    __db.beginTransaction();
    try {
      // Same acquire, execute and release sequence as deleteColors, aimed at the Style table.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStyles.release(_stmt);
    }
  }

  @Override
  public void deleteFonts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFonts.acquire();
    __db.beginTransaction();
    try {
      // Called alone, this commits at once; inside replaceAll it joins the outer transaction
      // instead.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFonts.release(_stmt);
    }
  }

  @Override
  public void deleteColorArrays() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteColorArrays.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteColorArrays.release(_stmt);
    }
  }

  @Override
  public List<StyleColor> loadColors() {
    final String _sql = "SELECT * FROM StyleColor";
    // Takes a pooled query object with zero bind arguments; release in finally hands it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up once before the loop, so a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHex = CursorUtil.getColumnIndexOrThrow(_cursor, "hex");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<StyleColor> _result = new ArrayList<StyleColor>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StyleColor _item = new StyleColor(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfHex));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on success and on failure alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Style> loadStyles() {
    final String _sql = "SELECT * FROM Style";
    // Like loadColors, each load acquires its own pooled query object and releases it in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTextHex = CursorUtil.getColumnIndexOrThrow(_cursor, "textHex");
      final int _cursorIndexOfLinkHex = CursorUtil.getColumnIndexOrThrow(_cursor, "linkHex");
      final int _cursorIndexOfBackgroundHex = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundHex");
      final int _cursorIndexOfSeparatorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "separatorHex");
      final int _cursorIndexOfTintHex = CursorUtil.getColumnIndexOrThrow(_cursor, "tintHex");
      final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "fontName");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize");
      final List<Style> _result = new ArrayList<Style>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Arguments follow Style's constructor order, each read from the index found above for its
        // column.
        final Style _item = new Style(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTextHex), _cursor.getString(_cursorIndexOfLinkHex), _cursor.getString(_cursorIndexOfBackgroundHex), _cursor.getString(_cursorIndexOfSeparatorHex), _cursor.getString(_cursorIndexOfTintHex), _cursor.getString(_cursorIndexOfFontName), _cursor.getInt(_cursorIndexOfFontSize));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StyleFont> loadFonts() {
    final String _sql = "SELECT * FROM StyleFont";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final List<StyleFont> _result = new ArrayList<StyleFont>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StyleFont _item = new StyleFont(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfFilename));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StyleColorArray> loadColorArrays() {
    final String _sql = "SELECT * FROM StyleColorArray";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHexColors = CursorUtil.getColumnIndexOrThrow(_cursor, "hexColors");
      // Same cursor walk as loadColors; hexColors comes back as one string per row, with no
      // parsing.
      final List<StyleColorArray> _result = new ArrayList<StyleColorArray>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StyleColorArray _item = new StyleColorArray(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfHexColors));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No converter has to be provided, because every column here maps straight to a string or an
  // int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
