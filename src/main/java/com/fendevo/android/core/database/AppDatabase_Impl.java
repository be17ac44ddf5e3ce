package com.fendevo.android.core.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fendevo.android.core.database.daos.link.LinkDao;
import com.fendevo.android.core.database.daos.link.LinkDao_Impl;
import com.fendevo.android.core.database.daos.message.MessageDao;
import com.fendevo.android.core.database.daos.message.MessageDao_Impl;
import com.fendevo.android.core.database.daos.event.EventDao;
import com.fendevo.android.core.database.daos.event.EventDao_Impl;
import com.fendevo.android.core.database.daos.menu.MenuDao;
import com.fendevo.android.core.database.daos.menu.MenuDao_Impl;
import com.fendevo.android.core.database.daos.contact.ContactDao;
import com.fendevo.android.core.database.daos.contact.ContactDao_Impl;
import com.fendevo.android.core.database.daos.location.LocationDao;
import com.fendevo.android.core.database.daos.location.LocationDao_Impl;
import com.fendevo.android.core.database.daos.styling.StylingDao;
import com.fendevo.android.core.database.daos.styling.StylingDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation: creates and checks the tables of schema version 1 and hands out
 * one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile LinkDao _linkDao;

  private volatile MessageDao _messageDao;

  private volatile EventDao _eventDao;

  private volatile MenuDao _menuDao;

  private volatile ContactDao _contactDao;

  private volatile LocationDao _locationDao;

  private volatile StylingDao _stylingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `LinkTable` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `publish` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `status` INTEGER NOT NULL, `statusString` TEXT NOT NULL, `url` TEXT NOT NULL, `isResolvable` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `title` TEXT NOT NULL, `target` TEXT NOT NULL, `thumbnailHash` TEXT NOT NULL, `flagOpened` INTEGER NOT NULL, `flagRead` INTEGER NOT NULL, `flagFavourite` INTEGER NOT NULL, `flagModified` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `MessageTable` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `published` INTEGER NOT NULL, `title` TEXT NOT NULL, `author` TEXT NOT NULL, `content` TEXT NOT NULL, `moreAvailable` INTEGER NOT NULL, `wasPush` INTEGER NOT NULL, `flagOpened` INTEGER NOT NULL, `flagRead` INTEGER NOT NULL, `flagFavourite` INTEGER NOT NULL, `flagModified` INTEGER NOT NULL, `status` TEXT NOT NULL, `thumbnailHash` TEXT NOT NULL, `featureHash` TEXT NOT NULL, `feedbackCount` INTEGER NOT NULL, `feedbackReadEnabled` INTEGER NOT NULL, `feedbackWriteEnabled` INTEGER NOT NULL, `feedbackVoteEnabled` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EventTable` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `published` INTEGER NOT NULL, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `author` TEXT NOT NULL, `content` TEXT NOT NULL, `moreAvailable` INTEGER NOT NULL, `wasPush` INTEGER NOT NULL, `flagOpened` INTEGER NOT NULL, `flagRead` INTEGER NOT NULL, `flagFavourite` INTEGER NOT NULL, `flagModified` INTEGER NOT NULL, `status` TEXT NOT NULL, `thumbnailHash` TEXT NOT NULL, `feedbackCount` INTEGER NOT NULL, `feedbackReadEnabled` INTEGER NOT NULL, `feedbackWriteEnabled` INTEGER NOT NULL, `feedbackVoteEnabled` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_EventTable_id` ON `EventTable` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_EventTable_menuId` ON `EventTable` (`menuId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `MenuTable` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `stringId` TEXT NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `lastReset` INTEGER NOT NULL, `description` TEXT NOT NULL, `displayName` TEXT NOT NULL, `displayNameLong` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `type` TEXT NOT NULL, `layout` TEXT NOT NULL, `weight` INTEGER NOT NULL, `groupBy` TEXT NOT NULL, `graphics` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContactTable` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `username` TEXT NOT NULL, `alias` TEXT NOT NULL, `thumbnailHash` TEXT NOT NULL, `extras` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocationTable` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `displayName` TEXT NOT NULL, `extras` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Style` (`id` TEXT NOT NULL, `textHex` TEXT NOT NULL, `linkHex` TEXT NOT NULL, `backgroundHex` TEXT NOT NULL, `separatorHex` TEXT NOT NULL, `tintHex` TEXT NOT NULL, `fontName` TEXT NOT NULL, `fontSize` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StyleColor` (`id` TEXT NOT NULL, `hex` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StyleFont` (`id` TEXT NOT NULL, `filename` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StyleColorArray` (`id` TEXT NOT NULL, `hexColors` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '266d801e76fd6cf0bc4729e7e3dd1712')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `LinkTable`");
        db.execSQL("DROP TABLE IF EXISTS `MessageTable`");
        db.execSQL("DROP TABLE IF EXISTS `EventTable`");
        db.execSQL("DROP TABLE IF EXISTS `MenuTable`");
        db.execSQL("DROP TABLE IF EXISTS `ContactTable`");
        db.execSQL("DROP TABLE IF EXISTS `LocationTable`");
        db.execSQL("DROP TABLE IF EXISTS `Style`");
        db.execSQL("DROP TABLE IF EXISTS `StyleColor`");
        db.execSQL("DROP TABLE IF EXISTS `StyleFont`");
        db.execSQL("DROP TABLE IF EXISTS `StyleColorArray`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsLinkTable = new HashMap<String, TableInfo.Column>(17);
        _columnsLinkTable.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("publish", new TableInfo.Column("publish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("statusString", new TableInfo.Column("statusString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("isResolvable", new TableInfo.Column("isResolvable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("thumbnailHash", new TableInfo.Column("thumbnailHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("flagOpened", new TableInfo.Column("flagOpened", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("flagRead", new TableInfo.Column("flagRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("flagFavourite", new TableInfo.Column("flagFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkTable.put("flagModified", new TableInfo.Column("flagModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLinkTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLinkTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLinkTable = new TableInfo("LinkTable", _columnsLinkTable, _foreignKeysLinkTable, _indicesLinkTable);
        final TableInfo _existingLinkTable = TableInfo.read(db, "LinkTable");
        if (!_infoLinkTable.equals(_existingLinkTable)) {
          return new RoomOpenHelper.ValidationResult(false, "LinkTable(LinkTable).\n"
                  + " Expected:\n" + _infoLinkTable + "\n"
                  + " Found:\n" + _existingLinkTable);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageTable = new HashMap<String, TableInfo.Column>(22);
        _columnsMessageTable.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("published", new TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("moreAvailable", new TableInfo.Column("moreAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("wasPush", new TableInfo.Column("wasPush", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("flagOpened", new TableInfo.Column("flagOpened", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("flagRead", new TableInfo.Column("flagRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("flagFavourite", new TableInfo.Column("flagFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("flagModified", new TableInfo.Column("flagModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("thumbnailHash", new TableInfo.Column("thumbnailHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("featureHash", new TableInfo.Column("featureHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("feedbackCount", new TableInfo.Column("feedbackCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("feedbackReadEnabled", new TableInfo.Column("feedbackReadEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("feedbackWriteEnabled", new TableInfo.Column("feedbackWriteEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("feedbackVoteEnabled", new TableInfo.Column("feedbackVoteEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("isPinned", new TableInfo.Column("isPinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageTable = new TableInfo("MessageTable", _columnsMessageTable, _foreignKeysMessageTable, _indicesMessageTable);
        final TableInfo _existingMessageTable = TableInfo.read(db, "MessageTable");
        if (!_infoMessageTable.equals(_existingMessageTable)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageTable(MessageTable).\n"
                  + " Expected:\n" + _infoMessageTable + "\n"
                  + " Found:\n" + _existingMessageTable);
        }
        final HashMap<String, TableInfo.Column> _columnsEventTable = new HashMap<String, TableInfo.Column>(21);
        _columnsEventTable.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("published", new TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("moreAvailable", new TableInfo.Column("moreAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("wasPush", new TableInfo.Column("wasPush", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("flagOpened", new TableInfo.Column("flagOpened", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("flagRead", new TableInfo.Column("flagRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("flagFavourite", new TableInfo.Column("flagFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("flagModified", new TableInfo.Column("flagModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("thumbnailHash", new TableInfo.Column("thumbnailHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("feedbackCount", new TableInfo.Column("feedbackCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("feedbackReadEnabled", new TableInfo.Column("feedbackReadEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("feedbackWriteEnabled", new TableInfo.Column("feedbackWriteEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTable.put("feedbackVoteEnabled", new TableInfo.Column("feedbackVoteEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventTable = new HashSet<TableInfo.Index>(2);
        _indicesEventTable.add(new TableInfo.Index("index_EventTable_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesEventTable.add(new TableInfo.Index("index_EventTable_menuId", false, Arrays.asList("menuId"), Arrays.asList("ASC")));
        final TableInfo _infoEventTable = new TableInfo("EventTable", _columnsEventTable, _foreignKeysEventTable, _indicesEventTable);
        final TableInfo _existingEventTable = TableInfo.read(db, "EventTable");
        if (!_infoEventTable.equals(_existingEventTable)) {
          return new RoomOpenHelper.ValidationResult(false, "EventTable(EventTable).\n"
                  + " Expected:\n" + _infoEventTable + "\n"
                  + " Found:\n" + _existingEventTable);
        }
        final HashMap<String, TableInfo.Column> _columnsMenuTable = new HashMap<String, TableInfo.Column>(16);
        _columnsMenuTable.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("stringId", new TableInfo.Column("stringId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("lastReset", new TableInfo.Column("lastReset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("displayNameLong", new TableInfo.Column("displayNameLong", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("layout", new TableInfo.Column("layout", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("groupBy", new TableInfo.Column("groupBy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTable.put("graphics", new TableInfo.Column("graphics", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenuTable = new TableInfo("MenuTable", _columnsMenuTable, _foreignKeysMenuTable, _indicesMenuTable);
        final TableInfo _existingMenuTable = TableInfo.read(db, "MenuTable");
        if (!_infoMenuTable.equals(_existingMenuTable)) {
          return new RoomOpenHelper.ValidationResult(false, "MenuTable(MenuTable).\n"
                  + " Expected:\n" + _infoMenuTable + "\n"
                  + " Found:\n" + _existingMenuTable);
        }
        final HashMap<String, TableInfo.Column> _columnsContactTable = new HashMap<String, TableInfo.Column>(9);
        _columnsContactTable.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("thumbnailHash", new TableInfo.Column("thumbnailHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("extras", new TableInfo.Column("extras", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactTable = new TableInfo("ContactTable", _columnsContactTable, _foreignKeysContactTable, _indicesContactTable);
        final TableInfo _existingContactTable = TableInfo.read(db, "ContactTable");
        if (!_infoContactTable.equals(_existingContactTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ContactTable(ContactTable).\n"
                  + " Expected:\n" + _infoContactTable + "\n"
                  + " Found:\n" + _existingContactTable);
        }
        final HashMap<String, TableInfo.Column> _columnsLocationTable = new HashMap<String, TableInfo.Column>(7);
        _columnsLocationTable.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationTable.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationTable.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationTable.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationTable.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationTable.put("extras", new TableInfo.Column("extras", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationTable = new TableInfo("LocationTable", _columnsLocationTable, _foreignKeysLocationTable, _indicesLocationTable);
        final TableInfo _existingLocationTable = TableInfo.read(db, "LocationTable");
        if (!_infoLocationTable.equals(_existingLocationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "LocationTable(LocationTable).\n"
                  + " Expected:\n" + _infoLocationTable + "\n"
                  + " Found:\n" + _existingLocationTable);
        }
        final HashMap<String, TableInfo.Column> _columnsStyle = new HashMap<String, TableInfo.Column>(8);
        _columnsStyle.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyle.put("textHex", new TableInfo.Column("textHex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyle.put("linkHex", new TableInfo.Column("linkHex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyle.put("backgroundHex", new TableInfo.Column("backgroundHex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyle.put("separatorHex", new TableInfo.Column("separatorHex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyle.put("tintHex", new TableInfo.Column("tintHex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyle.put("fontName", new TableInfo.Column("fontName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyle.put("fontSize", new TableInfo.Column("fontSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStyle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStyle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStyle = new TableInfo("Style", _columnsStyle, _foreignKeysStyle, _indicesStyle);
        final TableInfo _existingStyle = TableInfo.read(db, "Style");
        if (!_infoStyle.equals(_existingStyle)) {
          return new RoomOpenHelper.ValidationResult(false, "Style(Style).\n"
                  + " Expected:\n" + _infoStyle + "\n"
                  + " Found:\n" + _existingStyle);
        }
        final HashMap<String, TableInfo.Column> _columnsStyleColor = new HashMap<String, TableInfo.Column>(2);
        _columnsStyleColor.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyleColor.put("hex", new TableInfo.Column("hex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStyleColor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStyleColor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStyleColor = new TableInfo("StyleColor", _columnsStyleColor, _foreignKeysStyleColor, _indicesStyleColor);
        final TableInfo _existingStyleColor = TableInfo.read(db, "StyleColor");
        if (!_infoStyleColor.equals(_existingStyleColor)) {
          return new RoomOpenHelper.ValidationResult(false, "StyleColor(StyleColor).\n"
                  + " Expected:\n" + _infoStyleColor + "\n"
                  + " Found:\n" + _existingStyleColor);
        }
        final HashMap<String, TableInfo.Column> _columnsStyleFont = new HashMap<String, TableInfo.Column>(2);
        _columnsStyleFont.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyleFont.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStyleFont = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStyleFont = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStyleFont = new TableInfo("StyleFont", _columnsStyleFont, _foreignKeysStyleFont, _indicesStyleFont);
        final TableInfo _existingStyleFont = TableInfo.read(db, "StyleFont");
        if (!_infoStyleFont.equals(_existingStyleFont)) {
          return new RoomOpenHelper.ValidationResult(false, "StyleFont(StyleFont).\n"
                  + " Expected:\n" + _infoStyleFont + "\n"
                  + " Found:\n" + _existingStyleFont);
        }
        final HashMap<String, TableInfo.Column> _columnsStyleColorArray = new HashMap<String, TableInfo.Column>(2);
        _columnsStyleColorArray.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyleColorArray.put("hexColors", new TableInfo.Column("hexColors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStyleColorArray = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStyleColorArray = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStyleColorArray = new TableInfo("StyleColorArray", _columnsStyleColorArray, _foreignKeysStyleColorArray, _indicesStyleColorArray);
        final TableInfo _existingStyleColorArray = TableInfo.read(db, "StyleColorArray");
        if (!_infoStyleColorArray.equals(_existingStyleColorArray)) {
          return new RoomOpenHelper.ValidationResult(false, "StyleColorArray(StyleColorArray).\n"
                  + " Expected:\n" + _infoStyleColorArray + "\n"
                  + " Found:\n" + _existingStyleColorArray);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "266d801e76fd6cf0bc4729e7e3dd1712", "e99c410261eda914fa6b15008a38b17a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LinkTable","MessageTable","EventTable","MenuTable","ContactTable","LocationTable","Style","StyleColor","StyleFont","StyleColorArray");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LinkTable`");
      _db.execSQL("DELETE FROM `MessageTable`");
      _db.execSQL("DELETE FROM `EventTable`");
      _db.execSQL("DELETE FROM `MenuTable`");
      _db.execSQL("DELETE FROM `ContactTable`");
      _db.execSQL("DELETE FROM `LocationTable`");
      _db.execSQL("DELETE FROM `Style`");
      _db.execSQL("DELETE FROM `StyleColor`");
      _db.execSQL("DELETE FROM `StyleFont`");
      _db.execSQL("DELETE FROM `StyleColorArray`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LinkDao.class, LinkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MenuDao.class, MenuDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StylingDao.class, StylingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LinkDao linkDao() {
    if (_linkDao != null) {
      return _linkDao;
    } else {
      synchronized(this) {
        if(_linkDao == null) {
          _linkDao = new LinkDao_Impl(this);
        }
        return _linkDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public MenuDao menuDao() {
    if (_menuDao != null) {
      return _menuDao;
    } else {
      synchronized(this) {
        if(_menuDao == null) {
          _menuDao = new MenuDao_Impl(this);
        }
        return _menuDao;
      }
    }
  }

  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public StylingDao stylingDao() {
    if (_stylingDao != null) {
      return _stylingDao;
    } else {
      synchronized(this) {
        if(_stylingDao == null) {
          _stylingDao = new StylingDao_Impl(this);
        }
        return _stylingDao;
      }
    }
  }
}
