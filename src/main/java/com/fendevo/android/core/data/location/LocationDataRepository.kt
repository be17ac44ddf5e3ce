/*
 * Serves a menu's locations and the location definitions. loadLocations fetches the menu's list
 * from the remote and hands it to the local store on the dispatcher. locationsForMenu observes
 * that store, so observers see a fetch only after the store posts its change. A single location is
 * looked up locally first and fetched remotely only when it is missing.
 */
package com.fendevo.android.core.data.location

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.location.local.LocationLocalDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.location.LocationDefinitionEntity
import com.fendevo.android.core.domain.location.LocationEntity
import com.fendevo.android.core.domain.location.LocationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Lists come from the local store that loadLocations fills; definitions are kept in memory.
class LocationDataRepository(
    private val remote: LocationRemoteDataSource,
    private val local: LocationLocalDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseDataRepository(), LocationRepository {

    /**
     * Null until the first definitions() call returns; after that the same list is served for the
     * life of this repository, because nothing here resets it.
     */
    private var definitions: List<LocationDefinitionEntity>? = null

    override fun locationsForMenu(menuId: MenuId): LiveData<List<LocationEntity>> =
        local.locations(menuId)

    override suspend fun loadLocations(menuId: MenuId) {
        val items = remote.loadLocations(menuId)
        withContext(dispatcher) { local.saveLocations(menuId, items) }
    }

    /**
     * A location fetched remotely is returned but not stored, so a later call for the same id
     * fetches it again unless loadLocations has stored it meanwhile.
     */
    override suspend fun location(menuId: MenuId, itemId: Id): LocationEntity =
        withContext(dispatcher) { local.location(menuId, itemId) }
            ?: remote.loadLocation(menuId, itemId)

    override suspend fun definitions(): List<LocationDefinitionEntity> =
        definitions ?: remote.loadDefinitions().also { definitions = it }
}
