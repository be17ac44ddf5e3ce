/*
 * Records the data layer's object graph on a Koin module that the caller supplies. Only recipes
 * are stored here; nothing is built when the block runs. The graph starts with a network stack: a
 * key manager, three interceptors, two HTTP clients, a JSON mapper and two Retrofit instances.
 * Each feature area then gets a Retrofit service, a remote data source, sometimes a local data
 * source, and a repository. Factories return a new instance on every request, while singles are
 * built on the first request and then shared. Beans of the same type are told apart only by named
 * qualifiers, which consumers must repeat exactly.
 */
package com.fendevo.android.core.app.di

import com.welvodex.incrowd.android.framework.services.api.InCrowdKeyManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.data.common.remote.ErrorInterceptor
import com.fendevo.android.core.data.common.remote.SessionHeaderInterceptor
import com.fendevo.android.core.data.common.remote.XICPClientHeaderInterceptor
import com.fendevo.android.core.data.contact.ContactRemoteDataSource
import com.fendevo.android.core.data.contact.local.ContactLocalDataSource
import com.fendevo.android.core.data.contact.remote.ContactRetrofitService
import com.fendevo.android.core.data.event.local.EventLocalDataSource
import com.fendevo.android.core.data.event.remote.EventRemoteDataSource
import com.fendevo.android.core.data.event.remote.EventRetrofitService
import com.fendevo.android.core.data.file.FileRemoteDataSource
import com.fendevo.android.core.data.file.FileRepository
import com.fendevo.android.core.data.file.remote.FileRetrofitService
import com.fendevo.android.core.data.link.LinkRemoteDataSource
import com.fendevo.android.core.data.link.local.LinkLocalDataSource
import com.fendevo.android.core.data.link.remote.LinkRetrofitService
import com.fendevo.android.core.data.location.LocationRemoteDataSource
import com.fendevo.android.core.data.location.local.LocationLocalDataSource
import com.fendevo.android.core.data.location.remote.LocationRetrofitService
import com.fendevo.android.core.data.login.LoginRepository
import com.fendevo.android.core.data.mediastream.MediaStreamRemoteDataSource
import com.fendevo.android.core.data.mediastream.remote.MediaStreamRetrofitService
import com.fendevo.android.core.data.menu.MenuRemoteDataSource
import com.fendevo.android.core.data.menu.local.MenuLocalDataSource
import com.fendevo.android.core.data.menu.remote.MenuRetrofitService
import com.fendevo.android.core.data.message.local.MessageLocalDataSource
import com.fendevo.android.core.data.message.remote.MessageRemoteDataSource
import com.fendevo.android.core.data.message.remote.MessageRetrofitService
import com.fendevo.android.core.data.saved.SavedRemoteDataSource
import com.fendevo.android.core.data.saved.remote.SavedRetrofitService
import com.fendevo.android.core.data.search.SearchRemoteDataSource
import com.fendevo.android.core.data.search.remote.SearchRetrofitService
import com.fendevo.android.core.data.service.StatusRemoteDataSource
import com.fendevo.android.core.data.service.remote.StatusRetrofitService
import com.fendevo.android.core.data.session.SessionRemoteDataSource
import com.fendevo.android.core.data.session.remote.SessionRetrofitService
import com.fendevo.android.core.data.social.SocialRemoteDataSource
import com.fendevo.android.core.data.social.remote.SocialRetrofitService
import com.fendevo.android.core.data.styling.remote.StylingRemoteDataSource
import com.fendevo.android.core.data.styling.remote.StylingRetrofitService
import com.fendevo.android.core.data.timeline.TimelineRemoteDataSource
import com.fendevo.android.core.data.timeline.remote.TimelineRetrofitService
import com.fendevo.android.core.data.unread.UnreadRemoteDataSource
import com.fendevo.android.core.data.unread.remote.UnreadRetrofitService
import com.fendevo.android.core.data.user.UserRemoteDataSource
import com.fendevo.android.core.data.user.remote.UserRetrofitService
import com.fendevo.android.core.domain.contact.ContactRepository
import com.fendevo.android.core.domain.event.EventRepository
import com.fendevo.android.core.domain.link.LinkRepository
import com.fendevo.android.core.domain.location.LocationRepository
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository
import com.fendevo.android.core.domain.menu.MenuRepository
import com.fendevo.android.core.domain.message.MessageRepository
import com.fendevo.android.core.domain.saved.SavedRepository
import com.fendevo.android.core.domain.search.SearchRepository
import com.fendevo.android.core.domain.service.StatusRepository
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.domain.social.SocialRepository
import com.fendevo.android.core.domain.styling.StylingRepository
import com.fendevo.android.core.domain.timeline.TimelineRepository
import com.fendevo.android.core.domain.unread.UnreadRepository
import com.fendevo.android.core.domain.user.UserRepository
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import retrofit2.Retrofit

// Registers the data layer: network stack, retrofit services, data sources and repositories.
internal object DataModuleBlock : (Module) -> Unit {
  /**
   * Because the object implements (Module) -> Unit, it can be invoked with a Module or passed
   * where a Module-receiver block is expected. Koin resolves definitions lazily, so the order of
   * these calls does not set build order. Each definition pulls its own dependencies only when it
   * is first requested.
   */
  override fun invoke(module: Module) {
    // This is a factory, so every request for InCrowdKeyManager runs inCrowdKeyManagerDefinition
    // again and returns a fresh instance rather than a shared one.
    module.factory<InCrowdKeyManager>(
          qualifier = null,
          definition = inCrowdKeyManagerDefinition
    )
    // Like the key manager, each interceptor is a factory. Every consumer that resolves one gets
    // its own instance, and any state inside it is not shared with other consumers.
    module.factory<ErrorInterceptor>(
          qualifier = null,
          definition = errorInterceptorDefinition
    )
    // This registration carries no qualifier, so an unqualified request for
    // SessionHeaderInterceptor is what reaches it.
    module.factory<SessionHeaderInterceptor>(
          qualifier = null,
          definition = sessionHeaderInterceptorDefinition
    )
    // The XICPClientHeaderInterceptor is also unqualified and factory-scoped, so each resolution
    // builds a new one from xicpClientHeaderInterceptorDefinition.
    module.factory<XICPClientHeaderInterceptor>(
          qualifier = null,
          definition = xicpClientHeaderInterceptorDefinition
    )
    // This unqualified OkHttpClient is what a plain request for the type returns. Because it is a
    // factory, each resolution builds a new client.
    module.factory<OkHttpClient>(
          qualifier = null,
          definition = okHttpClientDefinition
    )
    // Two OkHttpClient definitions can coexist because this one carries the "clientNotTrusted"
    // name. It is reached only by asking with named("clientNotTrusted"); an unqualified request
    // never returns it.
    module.factory<OkHttpClient>(
          qualifier = named("clientNotTrusted"),
          definition = okHttpClientNotTrustedDefinition
    )
    // One ObjectMapper is shared by every consumer after the first request. Setting createdAtStart
    // = false stops Koin from building it when the container starts.
    module.single<ObjectMapper>(
          qualifier = null,
          createdAtStart = false,
          definition = objectMapperDefinition
    )
    // The default Retrofit is a single. Any factory-scoped bean that RetrofitProvider resolves
    // while building it is fetched only once and then held for the life of the container.
    module.single<Retrofit>(
          qualifier = null,
          createdAtStart = false,
          definition = RetrofitProvider
    )
    // This Retrofit is a factory and is rebuilt on every request. Consumers must ask with
    // named("retrofitNotTrusted") to get it, because an unqualified request for Retrofit resolves
    // to the single above.
    module.factory<Retrofit>(
          qualifier = named("retrofitNotTrusted"),
          definition = NotTrustedRetrofitProvider
    )
    // From here on, every registration is a single with createdAtStart = false. Each feature
    // follows the same chain: a Retrofit service, then a remote data source, then a repository.
    // Once a lower layer exists, every layer above it shares that one instance.
    module.single<StylingRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = stylingRetrofitServiceDefinition
    )
    module.single<StylingRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = stylingRemoteDataSourceDefinition
    )
    // StylingRepository and the repositories for menu through status are registered under types
    // imported from the core.domain packages. Callers must resolve them by those domain types.
    module.single<StylingRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = stylingRepositoryDefinition
    )
    // Only the "ExternalScope" qualifier returns this CoroutineScope. As a single it is one scope
    // shared by all holders, so cancelling it also stops work that every other holder launched
    // through it.
    module.single<CoroutineScope>(
          qualifier = named("ExternalScope"),
          createdAtStart = false,
          definition = coroutineScopeDefinition
    )
    // LoginRepository has no Retrofit service or data source registered beside it in this block.
    // Its type comes from the data login package rather than a domain package.
    module.single<LoginRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = loginRepositoryDefinition
    )
    module.single<MenuRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = menuRetrofitServiceDefinition
    )
    // Menu is the first area that registers both a remote and a local data source. Both are
    // therefore available for menuRepositoryDefinition to resolve.
    module.single<MenuRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = menuRemoteDataSourceDefinition
    )
    // Local data sources are registered for only six areas: menu, link, message, event, contact
    // and location. Each is a single, so every consumer in one of those areas shares the same
    // local instance.
    module.single<MenuLocalDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = menuLocalDataSourceDefinition
    )
    module.single<MenuRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = menuRepositoryDefinition
    )
    // The user area registers no local data source, so userRepositoryDefinition can draw only on
    // the remote source and other beans registered here.
    module.single<UserRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = userRetrofitServiceDefinition
    )
    module.single<UserRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = userRemoteDataSourceDefinition
    )
    module.single<UserRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = userRepositoryDefinition
    )
    module.single<LinkRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = linkRetrofitServiceDefinition
    )
    module.single<LinkRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = linkRemoteDataSourceDefinition
    )
    module.single<LinkLocalDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = linkLocalDataSourceDefinition
    )
    // Link, message, event, contact and location repeat the four-step pattern used for menu. Each
    // repository sits on a shared Retrofit service and on both data sources.
    module.single<LinkRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = linkRepositoryDefinition
    )
    module.single<MessageRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = messageRetrofitServiceDefinition
    )
    module.single<MessageRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = messageRemoteDataSourceDefinition
    )
    module.single<MessageLocalDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = messageLocalDataSourceDefinition
    )
    module.single<MessageRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = messageRepositoryDefinition
    )
    module.single<EventRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = eventRetrofitServiceDefinition
    )
    module.single<EventRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = eventRemoteDataSourceDefinition
    )
    module.single<EventLocalDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = eventLocalDataSourceDefinition
    )
    module.single<EventRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = eventRepositoryDefinition
    )
    module.single<ContactRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = contactRetrofitServiceDefinition
    )
    module.single<ContactRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = contactRemoteDataSourceDefinition
    )
    module.single<ContactLocalDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = contactLocalDataSourceDefinition
    )
    module.single<ContactRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = contactRepositoryDefinition
    )
    module.single<LocationRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = locationRetrofitServiceDefinition
    )
    module.single<LocationRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = locationRemoteDataSourceDefinition
    )
    module.single<LocationLocalDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = locationLocalDataSourceDefinition
    )
    module.single<LocationRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = locationRepositoryDefinition
    )
    // No local data source is registered for any area from unread down to file. Their repositories
    // can only resolve remote sources and the other beans in this module.
    module.single<UnreadRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = unreadRetrofitServiceDefinition
    )
    module.single<UnreadRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = unreadRemoteDataSourceDefinition
    )
    module.single<UnreadRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = unreadRepositoryDefinition
    )
    // The timeline service, source and repository are created lazily like the rest. Nothing here
    // is built until a consumer first asks for one of these types.
    module.single<TimelineRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = timelineRetrofitServiceDefinition
    )
    module.single<TimelineRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = timelineRemoteDataSourceDefinition
    )
    module.single<TimelineRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = timelineRepositoryDefinition
    )
    module.single<SearchRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = searchRetrofitServiceDefinition
    )
    module.single<SearchRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = searchRemoteDataSourceDefinition
    )
    module.single<SearchRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = searchRepositoryDefinition
    )
    module.single<SavedRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = savedRetrofitServiceDefinition
    )
    module.single<SavedRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = savedRemoteDataSourceDefinition
    )
    module.single<SavedRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = savedRepositoryDefinition
    )
    // The definitions from media stream onward are passed through the same definition parameter as
    // the lowercase ones above. Their registrations behave the same way.
    module.single<MediaStreamRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = MediaStreamRetrofitServiceDefinition
    )
    module.single<MediaStreamRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = MediaStreamRemoteDataSourceDefinition
    )
    module.single<MediaStreamRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = MediaStreamRepositoryDefinition
    )
    module.single<SocialRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = SocialRetrofitServiceDefinition
    )
    module.single<SocialRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = SocialRemoteDataSourceDefinition
    )
    module.single<SocialRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = SocialRepositoryDefinition
    )
    module.single<SessionRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = SessionRetrofitServiceDefinition
    )
    module.single<SessionRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = SessionRemoteDataSourceDefinition
    )
    module.single<SessionRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = SessionRepositoryDefinition
    )
    module.single<StatusRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = StatusRetrofitServiceDefinition
    )
    module.single<StatusRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = StatusRemoteDataSourceDefinition
    )
    // StatusRepository is the last repository registered under a core.domain type. The file area
    // below uses data-package types instead.
    module.single<StatusRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = StatusRepositoryFactory
    )
    // The file area ends the chain. FileRepository, like LoginRepository, is registered under its
    // data-package type rather than a domain one.
    module.single<FileRetrofitService>(
          qualifier = null,
          createdAtStart = false,
          definition = FileRetrofitServiceFactory
    )
    module.single<FileRemoteDataSource>(
          qualifier = null,
          createdAtStart = false,
          definition = FileRemoteDataSourceFactory
    )
    // All these singles are built on first request. An exception inside any definition therefore
    // appears where a consumer first resolves that type, not when this block runs.
    module.single<FileRepository>(
          qualifier = null,
          createdAtStart = false,
          definition = FileRepositoryFactory
    )
  }
}
