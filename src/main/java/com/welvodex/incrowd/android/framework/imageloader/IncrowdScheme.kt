/*
 * Each constant owns one prefix: belongsTo tests for it, crop strips it and wrap adds it. No
 * prefix is a prefix of another, so a URI belongs to at most one scheme.
 */
package com.welvodex.incrowd.android.framework.imageloader

/**
 * App-internal image URIs: a scheme prefix plus a hash or an API path. GlideUtils turns them into
 * full API URLs.
 */
enum class IncrowdScheme(private val prefix: String) {
    THUMBNAIL("incrowd-thumbnail://"),
    FEATURE("incrowd-feature://"),
    ATTACHMENT("incrowd-attachment://"),
    ATTACHMENT_THUMBNAIL_IMG("incrowd-attachment-thumbnail-img://"),
    ATTACHMENT_THUMBNAIL("incrowd-attachment-thumbnail://"),
    MENU_GRAPHIC("incrowd-menu-graphic://"),
    WHITELABEL_FILE("incrowd-whitelabel-file://");

    fun belongsTo(uri: String?): Boolean = uri != null && uri.startsWith(prefix)

    /**
     * A URI of another scheme comes back unchanged.
     */
    fun crop(uri: String): String = if (belongsTo(uri)) uri.substring(prefix.length) else uri

    fun wrap(format: String, vararg args: Any?): String = prefix + format.format(*args)
}
