package com.fendevo.android.core.data.unread

/** Registered by DataModuleBlock; it offers no calls. */
interface UnreadRemoteDataSource
