/*
 * Implements AppDatabase on SQLite. createOpenHelper supplies the callbacks that create, drop and
 * open the ten tables, and createInvalidationTracker registers the same tables for change
 * notification. clearAllTables empties them, and the seven accessors hand out DAOs. The table
 * names in these four places must match each other and the entities on AppDatabase. All accessors
 * follow one pattern: a volatile field is checked without locking, then filled at most once under
 * a lock on the database object.
 */
package com.fendevo.android.core.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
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

import java.util.HashMap;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Starts null and is set once by linkDao(). Being volatile, it lets a thread reading outside the
  // lock see the fully built DAO that another thread stored. The six fields below follow the same
  // rule.
  private volatile LinkDao _linkDao;

  private volatile MessageDao _messageDao;

  private volatile EventDao _eventDao;

  private volatile MenuDao _menuDao;

  private volatile ContactDao _contactDao;

  private volatile LocationDao _locationDao;

  private volatile StylingDao _stylingDao;

  // Builds the helper that opens the file named in config. RoomOpenHelper decides whether the file
  // is new, current or needs migrating, and calls the delegate methods below to match.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 given to the delegate is the schema version and must equal version on AppDatabase. The
    // first hash string after the delegate is the same one that createAllTables writes into
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Content tables key their rows by an auto-incremented localId and keep the server id as a
        // plain column with no unique constraint, so one id may appear in several rows. Every
        // column is NOT NULL, so every insert must fill each one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LinkTable` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `publish` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `status` INTEGER NOT NULL, `statusString` TEXT NOT NULL, `url` TEXT NOT NULL, `isResolvable` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `title` TEXT NOT NULL, `target` TEXT NOT NULL, `thumbnailHash` TEXT NOT NULL, `flagOpened` INTEGER NOT NULL, `flagRead` INTEGER NOT NULL, `flagFavourite` INTEGER NOT NULL, `flagModified` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `MessageTable` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `published` INTEGER NOT NULL, `title` TEXT NOT NULL, `author` TEXT NOT NULL, `content` TEXT NOT NULL, `moreAvailable` INTEGER NOT NULL, `wasPush` INTEGER NOT NULL, `flagOpened` INTEGER NOT NULL, `flagRead` INTEGER NOT NULL, `flagFavourite` INTEGER NOT NULL, `flagModified` INTEGER NOT NULL, `status` TEXT NOT NULL, `thumbnailHash` TEXT NOT NULL, `featureHash` TEXT NOT NULL, `feedbackCount` INTEGER NOT NULL, `feedbackReadEnabled` INTEGER NOT NULL, `feedbackWriteEnabled` INTEGER NOT NULL, `feedbackVoteEnabled` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EventTable` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `published` INTEGER NOT NULL, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `author` TEXT NOT NULL, `content` TEXT NOT NULL, `moreAvailable` INTEGER NOT NULL, `wasPush` INTEGER NOT NULL, `flagOpened` INTEGER NOT NULL, `flagRead` INTEGER NOT NULL, `flagFavourite` INTEGER NOT NULL, `flagModified` INTEGER NOT NULL, `status` TEXT NOT NULL, `thumbnailHash` TEXT NOT NULL, `feedbackCount` INTEGER NOT NULL, `feedbackReadEnabled` INTEGER NOT NULL, `feedbackWriteEnabled` INTEGER NOT NULL, `feedbackVoteEnabled` INTEGER NOT NULL)");
        // EventTable is the only table with indexes, one on id and one on menuId.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_EventTable_id` ON `EventTable` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_EventTable_menuId` ON `EventTable` (`menuId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `MenuTable` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `stringId` TEXT NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `lastReset` INTEGER NOT NULL, `description` TEXT NOT NULL, `displayName` TEXT NOT NULL, `displayNameLong` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `type` TEXT NOT NULL, `layout` TEXT NOT NULL, `weight` INTEGER NOT NULL, `groupBy` TEXT NOT NULL, `graphics` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContactTable` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `username` TEXT NOT NULL, `alias` TEXT NOT NULL, `thumbnailHash` TEXT NOT NULL, `extras` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocationTable` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `displayName` TEXT NOT NULL, `extras` TEXT NOT NULL)");
        // The four styling tables use the text id as primary key instead, so each id can be stored
        // only once per table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Style` (`id` TEXT NOT NULL, `textHex` TEXT NOT NULL, `linkHex` TEXT NOT NULL, `backgroundHex` TEXT NOT NULL, `separatorHex` TEXT NOT NULL, `tintHex` TEXT NOT NULL, `fontName` TEXT NOT NULL, `fontSize` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StyleColor` (`id` TEXT NOT NULL, `hex` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StyleFont` (`id` TEXT NOT NULL, `filename` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StyleColorArray` (`id` TEXT NOT NULL, `hexColors` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity in the file. On later opens, RoomOpenHelper reads this row
        // back and compares it with the hash it was given.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '266d801e76fd6cf0bc4729e7e3dd1712')");
      }

      // Drops all ten tables, then tells each registered callback about the destructive migration.
      // RoomOpenHelper calls this when a version change is handled by wiping the data.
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

      // Runs only when the file is first created, after createAllTables, so callbacks already see
      // every table.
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
        // Set before the invalidation tracker starts and before the callbacks run, because both
        // work through this open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

    }, "266d801e76fd6cf0bc4729e7e3dd1712", "e99c410261eda914fa6b15008a38b17a");
    // The database name and the callback are combined here, and the factory from config supplies
    // the SQLite implementation that opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Change notifications cover exactly these ten tables, the same list that createAllTables
    // builds. Both maps are empty because the schema has no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LinkTable","MessageTable","EventTable","MenuTable","ContactTable","LocationTable","Style","StyleColor","StyleFont","StyleColorArray");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten deletes share one transaction. If any of them fails, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back.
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
      // A full WAL checkpoint writes pending pages back to the main file. Its cursor is closed at
      // once because its rows are never read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite forbids VACUUM inside a transaction, so the file is left at its current size while
      // a caller's outer transaction is still open. Otherwise VACUUM rebuilds the file to give
      // back freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }


  @Override
  public LinkDao linkDao() {
    // For example, when two threads call at once for the first time, both see null. One builds
    // LinkDao_Impl under the lock, and the other then finds the field set and returns that same
    // instance.
    if (_linkDao != null) {
      return _linkDao;
    } else {
      // All seven accessors lock the same database object, so building one DAO briefly holds up
      // first calls to the others.
      synchronized(this) {
        if(_linkDao == null) {
          _linkDao = new LinkDao_Impl(this);
        }
        return _linkDao;
      }
    }
  }

  // Same pattern as linkDao, building MessageDao_Impl.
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

  // Same pattern as linkDao, building EventDao_Impl.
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

  // Same pattern as linkDao, building MenuDao_Impl.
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

  // Same pattern as linkDao, building ContactDao_Impl.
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

  // Same pattern as linkDao, building LocationDao_Impl.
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

  // Same pattern as linkDao, building StylingDao_Impl, the DAO behind all four styling tables.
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
