/*
 * Joins BaseRemote with UnreadRemoteDataSource and adds no calls of its own.
 */
package com.fendevo.android.core.data.unread.remote

import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.unread.UnreadRemoteDataSource

class UnreadRetrofitRemote : BaseRemote(), UnreadRemoteDataSource
