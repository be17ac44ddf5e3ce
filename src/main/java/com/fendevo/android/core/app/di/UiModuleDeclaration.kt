/*
 * Registers the UI-layer definitions in one Koin module. Every row mapper listed here uses single,
 * so the container builds it once and hands the same instance to each consumer. Every view model
 * uses factory, so each request runs its definition again and yields a new object. Screens that
 * need runtime values pass them with parametersOf, and each definition reads them by index, so the
 * argument order at the call site must match the definition. Every dependency a definition
 * resolves with get() must be registered in this module or in another module loaded into the same
 * container, or creating that object fails.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.auth.AuthDecryptViewModel
import com.fendevo.android.core.auth.AuthEncryptViewModel
import com.fendevo.android.core.auth.AuthLoginViewModel
import com.fendevo.android.core.ui.activities.LoadingViewModel
import com.fendevo.android.core.ui.activities.themeLoading.ThemeViewModel
import com.fendevo.android.core.ui.fragment.extras.contact.ContactDefinitionRowMapper
import com.fendevo.android.core.ui.fragment.extras.contact.ContactDetailsViewModel
import com.fendevo.android.core.ui.fragment.extras.contact.ContactRowMapper
import com.fendevo.android.core.ui.fragment.extras.contact.ContactViewModel
import com.fendevo.android.core.ui.fragment.extras.location.LocationDefinitionRowMapper
import com.fendevo.android.core.ui.fragment.extras.location.LocationDetailsViewModel
import com.fendevo.android.core.ui.fragment.extras.location.LocationRowMapper
import com.fendevo.android.core.ui.fragment.extras.location.LocationViewModel
import com.fendevo.android.core.ui.fragment.item.event.EventDetailsViewModel
import com.fendevo.android.core.ui.fragment.item.event.EventRowMapper
import com.fendevo.android.core.ui.fragment.item.event.EventViewModel
import com.fendevo.android.core.ui.fragment.item.message.MessageDetailsViewModel
import com.fendevo.android.core.ui.fragment.item.message.MessageRowMapper
import com.fendevo.android.core.ui.fragment.item.message.MessageViewModel
import com.fendevo.android.core.ui.fragment.link.LinkDetailsViewModel
import com.fendevo.android.core.ui.fragment.link.LinkRowMapper
import com.fendevo.android.core.ui.fragment.link.LinkViewModel
import com.fendevo.android.core.ui.fragment.mediastream.compose.MediaStreamComposeViewModel
import com.fendevo.android.core.ui.fragment.mediastream.details.MediaStreamDetailsViewModel
import com.fendevo.android.core.ui.fragment.mediastream.likers.MediaItemLikersViewModel
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaItemRowMapper
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaStreamListViewModel
import com.fendevo.android.core.ui.fragment.saved.SavedViewModel
import com.fendevo.android.core.ui.fragment.searchresult.SearchRowMapper
import com.fendevo.android.core.ui.fragment.searchresult.SearchViewModel
import com.fendevo.android.core.ui.fragment.settings.edit.EditProfileViewModel
import com.fendevo.android.core.ui.fragment.settings.password.PasswordChangeViewModel
import com.fendevo.android.core.ui.fragment.social.detail.SocialDetailsViewModel
import com.fendevo.android.core.ui.fragment.social.likes.SocialLikesViewModel
import com.fendevo.android.core.ui.fragment.social.list.SocialListViewModel
import com.fendevo.android.core.ui.fragment.social.list.SocialRowMapper
import com.fendevo.android.core.ui.fragment.social.post.SocialPostViewModel
import com.fendevo.android.core.ui.fragment.submenu.SubMenuViewModel
import com.fendevo.android.core.ui.fragment.timeline.TimelinePageViewModel
import com.fendevo.android.core.ui.fragment.timeline.TimelineViewModel
import org.koin.dsl.ModuleDeclaration

/**
 * Entries are grouped by feature, with each group's row mappers listed before its view models.
 * Registration order does not affect resolution, because Koin resolves the get() calls in a
 * definition only when an instance is requested. A factory entry runs its definition lambda on
 * every injection, so each view model is a distinct object. A single row mapper, by contrast, is
 * one instance shared by all view models that receive it, so it must hold no per-screen state. Row
 * mappers that definitions construct inline are not registered here.
 */
internal val UiModuleDeclaration: ModuleDeclaration = {
    factory<ThemeViewModel>(definition = ThemeViewModelDefinition)
    factory<TimelineViewModel>(definition = TimelineViewModelDefinition)
    factory<TimelinePageViewModel>(definition = TimelinePageViewModelDefinition)

    single<SearchRowMapper>(definition = SearchRowMapperDefinition)
    factory<SearchViewModel>(definition = SearchViewModelDefinition)

    factory<SavedViewModel>(definition = SavedViewModelDefinition)

    single<MessageRowMapper>(definition = MessageRowMapperDefinition)
    factory<MessageViewModel>(definition = MessageViewModelDefinition)
    factory<MessageDetailsViewModel>(definition = MessageDetailsViewModelDefinition)

    single<EventRowMapper>(definition = EventRowMapperDefinition)
    factory<EventViewModel>(definition = EventViewModelDefinition)
    factory<EventDetailsViewModel>(definition = EventDetailsViewModelDefinition)

    single<ContactRowMapper>(definition = ContactRowMapperDefinition)
    single<ContactDefinitionRowMapper>(definition = ContactDefinitionRowMapperDefinition)
    factory<ContactViewModel>(definition = ContactViewModelDefinition)
    factory<ContactDetailsViewModel>(definition = ContactDetailsViewModelDefinition)

    single<LocationRowMapper>(definition = LocationRowMapperDefinition)
    single<LocationDefinitionRowMapper>(definition = LocationDefinitionRowMapperDefinition)
    factory<LocationViewModel>(definition = LocationViewModelDefinition)
    factory<LocationDetailsViewModel>(definition = LocationDetailsViewModelDefinition)

    single<LinkRowMapper>(definition = LinkRowMapperDefinition)
    factory<LinkViewModel>(definition = LinkViewModelDefinition)
    factory<LinkDetailsViewModel>(definition = LinkDetailsViewModelDefinition)

    factory<EditProfileViewModel>(definition = EditProfileViewModelDefinition)

    single<MediaItemRowMapper>(definition = MediaItemRowMapperDefinition)
    factory<MediaStreamListViewModel>(definition = MediaStreamListViewModelDefinition)
    factory<MediaItemLikersViewModel>(definition = MediaItemLikersViewModelDefinition)
    factory<MediaStreamComposeViewModel>(definition = MediaStreamComposeViewModelDefinition)
    factory<MediaStreamDetailsViewModel>(definition = MediaStreamDetailsViewModelDefinition)

    single<SocialRowMapper>(definition = SocialRowMapperDefinition)
    factory<SocialListViewModel>(definition = SocialListViewModelDefinition)
    factory<SocialPostViewModel>(definition = SocialPostViewModelDefinition)
    factory<SocialDetailsViewModel>(definition = SocialDetailsViewModelDefinition)
    factory<SocialLikesViewModel>(definition = SocialLikesViewModelDefinition)

    factory<SubMenuViewModel>(definition = SubMenuViewModelDefinition)

    factory<LoadingViewModel>(definition = LoadingViewModelDefinition)

    factory<AuthLoginViewModel>(definition = AuthLoginViewModelDefinition)
    factory<AuthEncryptViewModel>(definition = AuthEncryptViewModelDefinition)
    factory<AuthDecryptViewModel>(definition = AuthDecryptViewModelDefinition)

    factory<PasswordChangeViewModel>(definition = PasswordChangeViewModelDefinition)
}
