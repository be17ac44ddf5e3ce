/*
 * Gives Id the alias SocialId, used for social item ids.
 */
package com.fendevo.android.core.domain.social

import com.fendevo.android.core.domain.Id

typealias SocialId = Id
