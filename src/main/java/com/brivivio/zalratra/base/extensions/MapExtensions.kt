/*
 * Converts string maps to Bundles and builds maps without null keys or values.
 */
package com.brivivio.zalratra.base.extensions

import android.os.Bundle

fun Map<String, String>.toBundle(): Bundle {
    val bundle = Bundle()
    this.forEach { (key, value) -> bundle.putString(key, value) }
    return bundle
}

@Suppress("NOTHING_TO_INLINE")
inline fun <K, V> Map<out K?, V?>.filterNotNullValuesOrKeys(): Map<K, V> {
    return buildMap<K, V> {
        for (element in this@filterNotNullValuesOrKeys) {
            if (element.value != null && element.key != null) {
                put(element.key!!, element.value!!)
            }
        }
    }
}

/**
 * A null value leaves this map as is; otherwise plus adds the pair, overwriting any same key.
 */
inline fun <K, V> Map<K, V>.plusIfValueNotNull(pair: Pair<K, V?>): Map<K, V> =
    if (pair.second.isNotNull) plus(pair as Pair<K, V>) else this
