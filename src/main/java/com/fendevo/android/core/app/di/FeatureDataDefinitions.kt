/*
 * Koin definitions for the styling, login, menu, user, link, message, event and unread features.
 * Most follow one pattern: a Retrofit service proxy, a remote source that calls it, and a
 * repository over the sources. Where the feature has one, the remote gets a fresh response mapper
 * and there is a local source over a Room DAO. Every get() is resolved by the constructor's
 * parameter type, so each needed type must be registered wherever these definitions are loaded.
 * Login has no network part, and unread builds its parts without resolving anything.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.event.EventDataRepository
import com.fendevo.android.core.data.event.local.EventLocalDataSource
import com.fendevo.android.core.data.event.remote.EventRemoteDataSource
import com.fendevo.android.core.data.event.remote.EventRemoteResponseMapper
import com.fendevo.android.core.data.event.remote.EventRetrofitRemote
import com.fendevo.android.core.data.event.remote.EventRetrofitService
import com.fendevo.android.core.data.link.LinkDataRepository
import com.fendevo.android.core.data.link.LinkRemoteDataSource
import com.fendevo.android.core.data.link.local.LinkLocalDataSource
import com.fendevo.android.core.data.link.remote.LinkRemoteResponseMapper
import com.fendevo.android.core.data.link.remote.LinkRetrofitRemote
import com.fendevo.android.core.data.link.remote.LinkRetrofitService
import com.fendevo.android.core.data.login.LoginDataRepository
import com.fendevo.android.core.data.login.LoginRepository
import com.fendevo.android.core.data.menu.MenuDataRepository
import com.fendevo.android.core.data.menu.MenuRemoteDataSource
import com.fendevo.android.core.data.menu.local.MenuLocalDataSource
import com.fendevo.android.core.data.menu.remote.MenuRemoteResponseMapper
import com.fendevo.android.core.data.menu.remote.MenuRetrofitRemote
import com.fendevo.android.core.data.menu.remote.MenuRetrofitService
import com.fendevo.android.core.data.message.MessageDataRepository
import com.fendevo.android.core.data.message.local.MessageLocalDataSource
import com.fendevo.android.core.data.message.remote.MessageRemoteDataSource
import com.fendevo.android.core.data.message.remote.MessageRemoteResponseMapper
import com.fendevo.android.core.data.message.remote.MessageRetrofitRemote
import com.fendevo.android.core.data.message.remote.MessageRetrofitService
import com.fendevo.android.core.data.styling.StylingDataRepository
import com.fendevo.android.core.data.styling.remote.StylingRemoteDataSource
import com.fendevo.android.core.data.styling.remote.StylingRetrofitRemote
import com.fendevo.android.core.data.styling.remote.StylingRetrofitService
import com.fendevo.android.core.data.unread.UnreadDataRepository
import com.fendevo.android.core.data.unread.UnreadRemoteDataSource
import com.fendevo.android.core.data.unread.remote.UnreadRetrofitRemote
import com.fendevo.android.core.data.unread.remote.UnreadRetrofitService
import com.fendevo.android.core.data.user.UserDataRepository
import com.fendevo.android.core.data.user.UserRemoteDataSource
import com.fendevo.android.core.data.user.remote.UserRetrofitRemote
import com.fendevo.android.core.data.user.remote.UserRetrofitService
import com.fendevo.android.core.domain.event.EventRepository
import com.fendevo.android.core.domain.link.LinkRepository
import com.fendevo.android.core.domain.menu.MenuRepository
import com.fendevo.android.core.domain.message.MessageRepository
import com.fendevo.android.core.domain.styling.StylingRepository
import com.fendevo.android.core.domain.unread.UnreadRepository
import com.fendevo.android.core.domain.user.UserRepository
import org.koin.core.definition.Definition
import retrofit2.Retrofit

// Styling
internal val stylingRetrofitServiceDefinition: Definition<StylingRetrofitService> = {
    get<Retrofit>().create(StylingRetrofitService::class.java)
}
/**
 * Styling's remote takes only the service, with no response mapper.
 */
internal val stylingRemoteDataSourceDefinition: Definition<StylingRemoteDataSource> = { StylingRetrofitRemote(get()) }
/**
 * Only the remote source is defined here; the second argument comes from another registration,
 * such as the StylingLocalDataSource in appModule.
 */
internal val stylingRepositoryDefinition: Definition<StylingRepository> = { StylingDataRepository(get(), get()) }

// Login (local only)
internal val loginRepositoryDefinition: Definition<LoginRepository> = { LoginDataRepository() }

// Menu
internal val menuRetrofitServiceDefinition: Definition<MenuRetrofitService> = {
    get<Retrofit>().create(MenuRetrofitService::class.java)
}
/**
 * A new mapper is made each time the remote is built; it is not shared through Koin.
 */
internal val menuRemoteDataSourceDefinition: Definition<MenuRemoteDataSource> = {
    MenuRetrofitRemote(get(), MenuRemoteResponseMapper())
}
/**
 * Needs the menu DAO that appModule takes from the Room database.
 */
internal val menuLocalDataSourceDefinition: Definition<MenuLocalDataSource> = { MenuLocalDataSource(get()) }
/**
 * Arguments are resolved by type, so two constructor parameters of the same type would receive the
 * same registered instance.
 */
internal val menuRepositoryDefinition: Definition<MenuRepository> = { MenuDataRepository(get(), get()) }

// User
internal val userRetrofitServiceDefinition: Definition<UserRetrofitService> = {
    get<Retrofit>().create(UserRetrofitService::class.java)
}
/**
 * User has no response mapper and no local source.
 */
internal val userRemoteDataSourceDefinition: Definition<UserRemoteDataSource> = { UserRetrofitRemote(get()) }
/**
 * The repository takes one dependency, resolved by type.
 */
internal val userRepositoryDefinition: Definition<UserRepository> = { UserDataRepository(get()) }

// Link
internal val linkRetrofitServiceDefinition: Definition<LinkRetrofitService> = {
    get<Retrofit>().create(LinkRetrofitService::class.java)
}
/**
 * Same shape as menu: the service from Koin plus a mapper built in place.
 */
internal val linkRemoteDataSourceDefinition: Definition<LinkRemoteDataSource> = {
    LinkRetrofitRemote(get(), LinkRemoteResponseMapper())
}
/**
 * Needs the link DAO registered in appModule.
 */
internal val linkLocalDataSourceDefinition: Definition<LinkLocalDataSource> = { LinkLocalDataSource(get()) }
/**
 * Resolves the link remote and local sources by their types.
 */
internal val linkRepositoryDefinition: Definition<LinkRepository> = { LinkDataRepository(get(), get()) }

// Message
internal val messageRetrofitServiceDefinition: Definition<MessageRetrofitService> = {
    get<Retrofit>().create(MessageRetrofitService::class.java)
}
/**
 * The message remote pairs the registered service with a fresh mapper.
 */
internal val messageRemoteDataSourceDefinition: Definition<MessageRemoteDataSource> = {
    MessageRetrofitRemote(get(), MessageRemoteResponseMapper())
}
/**
 * Needs the message DAO registered in appModule.
 */
internal val messageLocalDataSourceDefinition: Definition<MessageLocalDataSource> = { MessageLocalDataSource(get()) }
/**
 * Resolves the message remote and local sources by their types.
 */
internal val messageRepositoryDefinition: Definition<MessageRepository> = { MessageDataRepository(get(), get()) }

// Event
internal val eventRetrofitServiceDefinition: Definition<EventRetrofitService> = {
    get<Retrofit>().create(EventRetrofitService::class.java)
}
/**
 * The event remote pairs the registered service with a fresh mapper.
 */
internal val eventRemoteDataSourceDefinition: Definition<EventRemoteDataSource> = {
    EventRetrofitRemote(get(), EventRemoteResponseMapper())
}
/**
 * Needs the event DAO registered in appModule.
 */
internal val eventLocalDataSourceDefinition: Definition<EventLocalDataSource> = { EventLocalDataSource(get()) }
/**
 * Resolves the event remote and local sources by their types.
 */
internal val eventRepositoryDefinition: Definition<EventRepository> = { EventDataRepository(get(), get()) }

// Unread
internal val unreadRetrofitServiceDefinition: Definition<UnreadRetrofitService> = {
    get<Retrofit>().create(UnreadRetrofitService::class.java)
}
/**
 * Built with no arguments, so nothing, not even the service above, is resolved for it.
 */
internal val unreadRemoteDataSourceDefinition: Definition<UnreadRemoteDataSource> = { UnreadRetrofitRemote() }
/**
 * Also built with no arguments; it does not receive the unread remote source through Koin.
 */
internal val unreadRepositoryDefinition: Definition<UnreadRepository> = { UnreadDataRepository() }
