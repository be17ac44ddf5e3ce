/*
 * Holds the shared string and number constants that the app code refers to by name instead of
 * repeating literals. They cover preference keys, intent extra and callback names, layout and menu
 * type identifiers, graphic resource keys, default page sizes and custom HTTP header names.
 * LibraryApp reads and writes the whitelabel and last-user preference keys through
 * SecurePreferences and puts EXTRA_LOGOUT on the login intent. Several extra names are built by
 * concatenating PREFIX, so they all share one namespace.
 */
package com.welvodex.incrowd.android.framework;

/**
 * Interface fields are implicitly public static final, so classes can read them statically without
 * implementing the interface.
 */
public interface Defines {

	// Whitelabel settings
	String PREFS_LAST_WHITELABEL_ID				= "login.whitelabel_id";
	/**
	 * LibraryApp.removeUserData reads this key to find the user to remove, then deletes it and
	 * writes the same name under PREFS_NUKE_DB_USERNAME.
	 */
	String PREFS_LAST_LOGGED_IN_USER			= "login.last_user";
	String PREFS_USER_STORAGE_PREFIX			= "user.";
	String PREFS_LAST_MIGRATE					= "migration.version";
    String PREFS_NUKE_DB_USERNAME =  "user.nuke.username";

	//Whitelabel selection
	String PREFS_WHITELABEL_SELECTED = "login.whitelabel.selected";

	// Whitelabel authentication
	String PREFS_AUTH_PWD_REMEMBER			 	= "login.auth.pwd.remember";

	/**
	 * LibraryApp.setWhitelabelInfo writes this together with PREFS_LAST_WHITELABEL_ID and
	 * PREFS_WHITELABEL_SELECTED. Logout resets only the selected flag, so the id and URL stay
	 * stored.
	 */
	String PREFS_WHITELABEL_REG_URL				= "login.whitelabel_registration";
	/**
	 * LibraryApp.getLastVersion reads this key with an empty-string default, and
	 * refreshLastVersion overwrites it with a fixed string.
	 */
	String PREFS_WHITELABEL_VERSION				= "login.whitelabel.version";

	/** Indicates the version of changes made by {@link com.fendevo.android.core.app.migrate.UserMigrationController} */
	String PREFS_USER_LAST_MIGRATE = "migration.user.version";

	// Notification parcels
	String EXTRA_MENU_IDS 			= "incrowd.defines.EXTRA_MENU_IDS";

	// Settings parcels
	String EXTRA_USER_ID 			= "incrowd.intent.extra.USER_ID";
    String EXTRA_ROUTE				= "incrowd.intent.extra.ROUTE";
	String EXTRA_WHITELABEL_ID 		= "incrowd.intent.extra.WHITELABEL_ID";
	/**
	 * LibraryApp.logout sets this to true on the intent that opens login.
	 */
	String EXTRA_LOGOUT 			= "incrowd.intent.extra.LOGOUT";
	String EXTRA_STATUS 			= "incrowd.intent.extra.in_app_status";

	String EXTRA_ATTACHMENT 		= "EXTRA_ATTACHMENT";
	String EXTRA_CALLBACK 			= "api.servicejob.EXTRA_CALLBACK";

	// General source code prefix for internal elements. e.g. Parcels
	String PREFIX 					= "incrowd.defines.";

	// Generic intent callback to be fired when an unauthorized response is received from the server
	String SESSION_UNAUTHORIZED_CALLBACK = "api.servicejobs.SESSION_UNAUTHORIZED_CALLBACK";

	// Intent parcels
	String EXTRA_ITEM_ID 			= PREFIX + "EXTRA_ITEM_ID";
	/**
	 * Each of these is concatenated with PREFIX. For example, EXTRA_MENU_ID becomes
	 * "incrowd.defines.EXTRA_MENU_ID", which sits in the same namespace as EXTRA_MENU_IDS above,
	 * where the prefix is written out literally.
	 */
	String EXTRA_MENU_ID 			= PREFIX + "EXTRA_MENU_ID";
	String EXTRA_SOCIAL_ID 			= PREFIX + "EXTRA_SOCIAL_ID";
	String EXTRA_TYPE 				= PREFIX + "TYPE";
	String EXTRA_STREAM_FILTER 		= PREFIX + "FILTER";
	String EXTRA_LAYOUT 			= PREFIX + "LAYOUT";
	String EXTRA_MENU 				= PREFIX + "EXTRA_MENU";
	String EXTRA_SEARCH_MODELS 		= PREFIX + "EXTRA_SEARCH_MODELS";
    String EXTRA_HTML_FILE_NAME     = PREFIX + "html_file_name";
    String EXTRA_HTML_PRESENTER_FRAGMENT_TITLE     = PREFIX + "html_presenter_title";

	// Custom resource layout (local)
	String LAYOUT_DEFAULT			= "default";

	// Custom resource layouts
	String LAYOUT_SINGLE_ITEM 		= "singleitem";
	String LAYOUT_LIST_BAR 			= "bar";
	String LAYOUT_GRID 				= "grid";
	String LAYOUT_LIST_THUMBNAIL_SUBTITLE = "list_thumb_subt";
	String LAYOUT_LIST_THUMBNAIL   	= "list_thumb";
	String LAYOUT_LIST_SUBTITLE   	= "list_subt";
	String LAYOUT_MEDIA_FILTER 		= "_mediastream_filtered";
	String LAYOUT_DETAIL 			= "_detail";
	String LAYOUT_MEDIA_COMPOSE 	= "_mediastream_compose";
	String LAYOUT_SEARCH_DETAIL 	= "_search_detail";
	String LAYOUT_SOCIAL_SHOW_LIKERS= "_social_likers";
	String LAYOUT_MEDIA_SHOW_LIKERS = "_mediastream_likers";
	String LAYOUT_PREFERENCES       = "_preferences";
	String LAYOUT_HOME			    = "home";
	String LAYOUT_ABOUT       		= "_about";
	String LAYOUT_CHANGE_PASSWORD	= "_change_password";
	String LAYOUT_WEBVIEW			= "webview";
	String LAYOUT_EDIT_PROFILE      = "_edit_profile";

	@Deprecated
	String LAYOUT_LIST_BG_IMG_DEPRECATED   	= "list_bg_img";
	@Deprecated
	String LAYOUT_LIST_IMG_BG_DEPRECATED   	= "list_img_bg";
	@Deprecated
	String LAYOUT_CUSTOM_CARD                 = "custom.card";


    /**
     * MENU_GRAPHIC_GRID has the same value as LAYOUT_GRID, so a string comparison against either
     * constant matches the same text.
     */
    String MENU_GRAPHIC_GRID		= "grid";
	String MENU_GRAPHIC_THUMBNAIL	= "thumbnail";
	String MENU_GRAPHIC_SUBMENU_HEADER	= "submenu_header";

	// Menu types
	String TYPE_MESSAGE 			= "message";
	String TYPE_CONTACT 			= "contact";
	String TYPE_EVENT	 			= "event";
	String TYPE_LOCATION 			= "location";
	String TYPE_SETTINGS            = "settings";
    String TYPE_UNREAD              = "_unread";
    String TYPE_SAVED               = "_saved";
	String TYPE_ITEM				= "item";
	String TYPE_SOCIAL 				= "social";
	String TYPE_MEDIA_STREAM 		= "mediastream";
	String TYPE_LINK 				= "link";
	String TYPE_SUBMENU 			= "submenu";
	String TYPE_ISA_MENU 			= "menu";
	String TYPE_GLOBAL_SEARCH 		= "_search";
	/**
	 * These are kept beside TYPE_CONTACT, TYPE_LOCATION and TYPE_EVENT, which carry different
	 * strings. Code that must recognise both forms has to compare against each one.
	 */
	@Deprecated
	String TYPE_CONTACTS_DEPRECATED = "contacts";
	@Deprecated
	String TYPE_LOCATIONS_DEPRECATED= "locations";
	@Deprecated
	String TYPE_EVENT_DEPRECATED	= "calendar";

	// Graphics
	String PREFIX_ICON_SEARCH_AND_UNREAD = "tinted_placeholder_list_";

    // Extras for requests & threads
	String REQUEST_FAVOURITE_CHANGED 		= "request/fav/changed";
	String REQUEST_FAVOURITE_CHANGED_VALUE 		= "request/fav/changed_value";

    String GRAPHIC_WL_SIDEBAR_HEADER        = "image/sidebar/header";
    String GRAPHIC_WL_LOGIN_BACKGROUND      = "image/login/background_portrait";
    String GRAPHIC_WL_MENU_SETTINGS         = "image/menu/settings_icon";
    String GRAPHIC_WL_MENU_HOME             = "image/menu/home_icon";
    String GRAPHIC_WL_MENU_UNREAD           = "image/menu/unread_icon";
    String GRAPHIC_WL_EVENT_DAY_ICON        = "image/calendar/event_cell/day_icon";

	// Other
	int UNKOWN_ID = -1;

	// Default amount of records to fetch per request
	Integer DEFAULT_ITEM_COUNT 		= 20;
	/**
	 * These are declared as Integer rather than int, so they are boxed objects and not
	 * compile-time constant expressions.
	 */
	Integer DEFAULT_LINK_COUNT 		= 50;

	// Custom X- headers to indicate API request changes
	String HEADER_X_DEPRECATED 		= "x-incrowd-deprecatedt";
	/**
	 * HTTP header names are case-insensitive, so the different casing of these two names makes no
	 * difference on the wire.
	 */
	String HEADER_X_ICP_CLIENT 		= "X-ICP-Client";

}
