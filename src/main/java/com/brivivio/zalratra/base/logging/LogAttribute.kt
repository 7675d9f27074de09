package com.brivivio.zalratra.base.logging

import androidx.annotation.VisibleForTesting

/**
 * A null map adds nothing. Nested maps flatten one level: prefix "a." with key "m" holding {x=1}
 * yields "a.m.x" = "1".
 */
@VisibleForTesting
internal inline fun Map<String, Any?>?.serialize(prefix: String, target: MutableMap<String, Any?>) {
    this?.forEach { (key, value) ->
        val shortKey = prefix + key
        if (value is Double || value is Float) {
            target[shortKey] = value.toString()
        } else if (value is ArrayList<*>) {
            target[shortKey] = value.joinToString(",")
        } else if (value is Array<*>) {
            target[shortKey] = value.joinToString(",")
        } else if (value is Map<*, *>) {
            value.forEach {
                target[shortKey + "." + it.key] = "" + it.value
            }
        } else {
            target[shortKey] = value
        }
    }
}
