package com.fendevo.android.core.data.unread.remote

/** Registered by DataModuleBlock; it declares no calls. */
interface UnreadRetrofitService
