/*
 * One-way conversion of a From value into a To value.
 */
package com.fendevo.android.core.domain

interface Mapper<From, To> {
    fun mapTo(from: From): To
}
