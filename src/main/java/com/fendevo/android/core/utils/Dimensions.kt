package com.fendevo.android.core.utils

import android.content.res.Resources
import kotlin.math.roundToInt

/** This value in dp, converted to pixels. */
val Int.inPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()
