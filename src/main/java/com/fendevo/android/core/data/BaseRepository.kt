package com.fendevo.android.core.data

/** Common type of every repository. */
interface BaseRepository
