/*
 * Maps "type.layout" keys to content fragment classes and creates the fragment an Intent asks for.
 * The constructor fills the table and then calls init, where a subclass can add entries or replace
 * them through registerFragment, because a later put on the same key wins. resolveFragment reads
 * the type and layout extras and looks up the class with a two-step fallback. It then creates the
 * class by reflection and passes the Intent's extras to it as arguments. If creation fails the
 * error is logged and null is returned.
 */
package com.welvodex.incrowd.android.framework.content;

import android.content.Intent;
import android.os.Bundle;

import com.welvodex.android.cdac.utils.DLog;
import com.welvodex.incrowd.android.framework.fragment.ContentFragment;
import com.fendevo.android.core.ui.fragment.NotAvailableFragment;
import com.fendevo.android.core.ui.fragment.extras.contact.ContactDetailsFragment;
import com.fendevo.android.core.ui.fragment.extras.contact.ContactListFragment;
import com.fendevo.android.core.ui.fragment.extras.location.LocationDetailsFragment;
import com.fendevo.android.core.ui.fragment.extras.location.LocationListFragment;
import com.fendevo.android.core.ui.fragment.item.event.EventDetailsFragment;
import com.fendevo.android.core.ui.fragment.item.event.EventListFragment;
import com.fendevo.android.core.ui.fragment.item.message.MessageDetailsFragment;
import com.fendevo.android.core.ui.fragment.item.message.MessageListFragment;
import com.fendevo.android.core.ui.fragment.link.LinkDetailsFragment;
import com.fendevo.android.core.ui.fragment.link.LinkListFragment;
import com.fendevo.android.core.ui.fragment.mediastream.compose.MediaStreamComposeFragment;
import com.fendevo.android.core.ui.fragment.mediastream.details.MediaStreamDetailsFragment;
import com.fendevo.android.core.ui.fragment.mediastream.likers.MediaItemLikersFragment;
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaStreamListFragment;
import com.fendevo.android.core.ui.fragment.saved.SavedFragment;
import com.fendevo.android.core.ui.fragment.searchresult.SearchGlobalFragment;
import com.fendevo.android.core.ui.fragment.settings.SettingsDefaultFragment;
import com.fendevo.android.core.ui.fragment.settings.about.AboutFragment;
import com.fendevo.android.core.ui.fragment.settings.edit.EditProfileFragment;
import com.fendevo.android.core.ui.fragment.settings.password.PasswordChangeFragment;
import com.fendevo.android.core.ui.fragment.settings.preferences.PreferencesFragment;
import com.fendevo.android.core.ui.fragment.social.detail.SocialDetailFragment;
import com.fendevo.android.core.ui.fragment.social.likes.SocialLikesListFragment;
import com.fendevo.android.core.ui.fragment.social.list.SocialFragment;
import com.fendevo.android.core.ui.fragment.social.post.SocialPostFragment;
import com.fendevo.android.core.ui.fragment.submenu.HomeFragment;
import com.fendevo.android.core.ui.fragment.submenu.MenuFragment;
import com.fendevo.android.core.ui.fragment.timeline.TimelineFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentResolver {
    public static final String TAG = "FragmentResolver";

    /**
     * Used two ways: alone as the global last-resort key, and as the layout part of each type's
     * default entry, such as "message.default".
     */
    protected static final String NOT_AVAILABLE = "default";

    Map<String, Class<? extends ContentFragment>> mFragments = null;

    public FragmentResolver() {
        internalSetup();
    }

    private void internalSetup() {
        mFragments = new HashMap<>();

        // Stored without a type prefix, so only the final fallback in get reaches it.
        mFragments.put(NOT_AVAILABLE, NotAvailableFragment.class);

        // New items (List, type, layout)
        registerFragment("message", NOT_AVAILABLE, MessageListFragment.class);
        // Each call below becomes one key, for example "message.bar" for this line.
        registerFragment("message", "bar", MessageListFragment.class);
        registerFragment("message", "singleitem", MessageDetailsFragment.class);
        // Special purpose (The leading underscore marks it to be special purpose)
        registerFragment("message", "_detail", MessageDetailsFragment.class);
        registerFragment("message", "_search_detail", MessageDetailsFragment.class);

        registerFragment("event", NOT_AVAILABLE, EventListFragment.class);
        registerFragment("event", "singleitem", EventDetailsFragment.class);
        // Special purpose
        registerFragment("event", "_detail", EventDetailsFragment.class);
        registerFragment("event", "_search_detail", EventDetailsFragment.class);

        registerFragment("submenu", NOT_AVAILABLE, MenuFragment.class);
        // These layouts map to the same class as the submenu default, but listing them keeps get
        // from logging a fallback warning for them.
        registerFragment("submenu", "grid", MenuFragment.class);
        registerFragment("submenu", "home", HomeFragment.class);
        registerFragment("submenu", "bar", MenuFragment.class);
        registerFragment("submenu", "list_subt", MenuFragment.class);
        registerFragment("submenu", "list_thumb", MenuFragment.class);
        registerFragment("submenu", "list_thumb_subt", MenuFragment.class);
        // There is no detail

        registerFragment("settings", NOT_AVAILABLE, SettingsDefaultFragment.class);
        registerFragment("settings", "_edit_profile", EditProfileFragment.class);
        registerFragment("settings", "_preferences", PreferencesFragment.class);
        registerFragment("settings", "_about", AboutFragment.class);
        registerFragment("settings", "_change_password", PasswordChangeFragment.class);

        registerFragment("mediastream", NOT_AVAILABLE, MediaStreamListFragment.class);
        // Custom
        registerFragment("mediastream", "_mediastream_filtered", MediaStreamListFragment.class);
        // Special cases
        registerFragment("mediastream", "_search_detail", MediaStreamDetailsFragment.class);
        // Likers
        registerFragment("mediastream", "_mediastream_likers", MediaItemLikersFragment.class);  // Special
        // Compose screen
        registerFragment("mediastream", "_mediastream_compose", MediaStreamComposeFragment.class);

        registerFragment("contact", NOT_AVAILABLE, ContactListFragment.class);
        registerFragment("contact", "_detail", ContactDetailsFragment.class);
        registerFragment("contact", "_search_detail", ContactDetailsFragment.class);

        registerFragment("location", NOT_AVAILABLE, LocationListFragment.class);
        registerFragment("location", "_detail", LocationDetailsFragment.class);
        registerFragment("location", "_search_detail", LocationDetailsFragment.class);

        registerFragment("link", NOT_AVAILABLE, LinkListFragment.class);
        registerFragment("link", "singleitem", LinkDetailsFragment.class);
        // Special purpose
        registerFragment("link", "_detail", LinkDetailsFragment.class);
        registerFragment("link", "_search_detail", LinkDetailsFragment.class);

        // Types with a leading underscore are screens of their own and only register a default
        // layout.
        registerFragment("_search", NOT_AVAILABLE, SearchGlobalFragment.class); // <-- Global search
        
        registerFragment("_saved", NOT_AVAILABLE, SavedFragment.class);

        // Unread timeline
        registerFragment("_unread", NOT_AVAILABLE, TimelineFragment.class);

        // Social
        registerFragment("social", "webview", SocialFragment.class);
        // Both the webview layout and the social default resolve to SocialFragment.
        registerFragment("social", NOT_AVAILABLE, SocialFragment.class);
        registerFragment("social", "_detail", SocialDetailFragment.class);
        registerFragment("social", "_search_detail", SocialDetailFragment.class);
        registerFragment("social", "_mediastream_compose", SocialPostFragment.class);
        registerFragment("social", "_social_likers", SocialLikesListFragment.class);

        // Runs inside the base constructor, so a subclass's init executes before that subclass's
        // own field initializers have run.
        init();
    }

    protected void init() {

    }

    /**
     * A key that is already present is overwritten, not rejected.
     */
    protected void registerFragment(String type, String layout, Class<? extends ContentFragment> fragClazz) {
        String key = String.format("%s.%s", type, layout);
        mFragments.put(key, fragClazz);
    }

    public ContentFragment resolveFragment(Intent intent) {

        // Missing extras arrive as null and format as the text "null", so they fall back like any
        // unknown value.
        Class<? extends ContentFragment> fClazz = get(intent.getStringExtra("incrowd.defines.TYPE"), intent.getStringExtra("incrowd.defines.LAYOUT"));
        ContentFragment result = null;

        try {
            DLog.d(TAG, getClass().getSimpleName() + ".resolveFragment() fClazz:" + fClazz);

            // Reflection needs a public no-argument constructor, and any failure here lands in the
            // catch below.
            result = fClazz.newInstance();

            // The whole extras Bundle is passed on, type and layout keys included, and is not
            // filtered.
            Bundle args = intent.getExtras();
            result.setArguments(args);

            DLog.d(TAG, getClass().getSimpleName() + ".resolveFragment() arguments:" + args);
        } catch (Exception e) {
            DLog.e(TAG, getClass().getSimpleName() + ".resolveFragment()", e);
        }

        // Null when instantiation failed. Callers must check for it.
        return result;
    }

    /**
     * Example: "event" with "grid" misses "event.grid" and returns EventListFragment from
     * "event.default". A null type misses both "null.null" and "null.default" and ends at
     * NotAvailableFragment.
     */
    protected Class<? extends ContentFragment> get(String type, String layout) {
        // See if we have a fragment for this TYPE.LAYOUT combination
        String key = String.format("%s.%s", type, layout);
        Class<? extends ContentFragment> fClazz = mFragments.get(key);

        if (fClazz != null) {
            return fClazz;
        } else {
            // Lookup the fallback
            String fallbackKey = String.format("%s.%s", type, NOT_AVAILABLE);
            // Only the layout is replaced. The type is kept, so an unknown type always misses this
            // step too.
            Class<? extends ContentFragment> fClazzFallback = mFragments.get(fallbackKey);

            if (fClazzFallback != null) {
                DLog.w(TAG, getClass().getSimpleName() + ".resolveFragment() No fragment registered for:'" + key + "'. Used fallback:" + fallbackKey);

                return fClazzFallback;
            } else {
                DLog.w(TAG, getClass().getSimpleName() + ".resolveFragment() No fragment registered for:'" + key + "'. Using NOT_AVAILABLE");
                // Can return null only if a subclass has overwritten or removed the "default"
                // entry.
                return mFragments.get(NOT_AVAILABLE);
            }
        }
    }
}
