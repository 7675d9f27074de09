/*
 * Finds an enum constant by its exact, case-sensitive name.
 */
package com.brivivio.zalratra.base.extensions

import timber.log.Timber

inline fun <reified T : Enum<T>> getByNameOrNull(name: String?): T? {
    // Null input returns null without logging.
    name ?: return null
    return enumValues<T>().find { it.name == name }
        .also { if (it == null) Timber.w("Can't parse `${T::class.java.simpleName}` enum class case by `$name` name.") }
}
