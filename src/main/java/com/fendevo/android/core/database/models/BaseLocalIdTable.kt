/*
 * Abstract base that lets shared code treat any Room row through its integer localId.
 */
package com.fendevo.android.core.database.models

/** A row keyed by a local, database-assigned localId. */
abstract class BaseLocalIdTable {
    abstract val localId: Int
}
