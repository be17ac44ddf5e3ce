package com.fendevo.android.core.domain.utility

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.io.Serializable

/**
 * A favourite flag changed on a detail screen, handed back to the lists as a fragment result.
 */
data class ChangedFavourite(val id: Id, val menuId: MenuId, val isFavourite: Boolean) : Serializable
