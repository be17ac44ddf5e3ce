package com.fendevo.android.core.data

/**
 * Common type of every repository; view models take it as BaseViewModel(repository).
 */
interface BaseRepository
