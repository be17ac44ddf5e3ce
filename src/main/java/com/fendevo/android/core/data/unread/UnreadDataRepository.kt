/*
 * Joins BaseDataRepository with UnreadRepository and adds no members of its own.
 */
package com.fendevo.android.core.data.unread

import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.domain.unread.UnreadRepository

class UnreadDataRepository : BaseDataRepository(), UnreadRepository
