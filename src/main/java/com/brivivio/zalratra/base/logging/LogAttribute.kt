/*
 * Each LogAttribute variant writes its fields into a shared mutable attribute map under namespaced
 * keys. Most variants pass a map to serialize with a prefix such as "navigation.", which flattens
 * the values. CorrelationId, CallStack and Pendo write fixed keys directly. Keys already in the
 * target are overwritten, never cleared.
 */
package com.brivivio.zalratra.base.logging

import androidx.annotation.VisibleForTesting
import com.brivivio.zalratra.base.extensions.filterNotNullValuesOrKeys
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.logging.model.CallerInfo

/**
 * A null map writes nothing. Example: prefix "apiCall." with code = 2.5 and ids = ArrayList(1, 2)
 * yields apiCall.code = "2.5" and apiCall.ids = "1,2".
 */
@VisibleForTesting
internal inline fun serialize(map: Map<String, Any?>?, prefix: String, target: MutableMap<String, Any?>) {
    map?.forEach { (key, value) ->
        val shortKey = prefix + key
        if (value is Double || value is Float) {
            target[shortKey] = value.toString()
        } else if (value is ArrayList<*>) {
            target[shortKey] = value.joinToString(",")
        } else if (value is Array<*>) {
            target[shortKey] = value.joinToString(",")
        } else if (value is Map<*, *>) {
            // Only one level is flattened: nested values become strings through "" + value, so
            // null becomes "null" and a deeper map becomes its toString text.
            value.forEach {
                target[shortKey + "." + it.key] = "" + it.value
            }
        } else {
            target[shortKey] = value
        }
    }
}

/**
 * Base type for attributes that write their fields into a log's attribute map
 */
sealed interface LogAttribute {
    /**
     * Adds or overwrites this attribute's keys in target; callers may pass one target to several
     * attributes to merge them.
     */
    fun toMap(target: MutableMap<String, Any?>): Unit

    /**
     * Flattens [value] into [target], prefixing each key with the attribute's namespace.
     */
    data class Navigation(val value: Map<String, Any?>) : LogAttribute {
        override fun toMap(target: MutableMap<String, Any?>) {
            serialize(value, "navigation.", target)
        }
    }

    data class PunchInfo(val value: Map<String, Any?>) : LogAttribute {
        override fun toMap(target: MutableMap<String, Any?>) {
            serialize(value, "punchInfo.", target)
        }
    }

    data class CorrelationId(val value: String) : LogAttribute {
        override fun toMap(target: MutableMap<String, Any?>) {
            target[CORRELATION_ID_KEY] = value
        }

        companion object {
            private const val CORRELATION_ID_KEY = "pcty-correlation-id"
        }
    }

    /**
     * Writes nothing when callerInfo is null, and an empty string for an empty list; otherwise
     * each frame becomes a three-line block, blank-line separated, under the single key callStack.
     */
    data class CallStack(val callerInfo: List<CallerInfo>?) : LogAttribute {
        override fun toMap(target: MutableMap<String, Any?>) {
            callerInfo?.joinToString("\n\n") { callerInfo ->
                "class: ${callerInfo.className}\n" +
                    "method: ${callerInfo.methodName}\n" +
                    "line number: (${callerInfo.lineNumber})"
            }?.let { target[key] = it }
        }

        companion object {
            private const val key = "callStack"
        }
    }

    data class ApiCall(val value: Map<String, Any?>) : LogAttribute {
        override fun toMap(target: MutableMap<String, Any?>) {
            serialize(value, "apiCall.", target)
        }
    }

    /**
     * Entries with a null key or value are dropped before serialization.
     */
    data class TimeCardManagement(val context: String, val additionalData: Pair<String, Any?>? = null) : LogAttribute {
        override fun toMap(target: MutableMap<String, Any?>) {
            // A null additionalData gives a null-to-null entry that the filter drops. If its key
            // is "context", mapOf keeps the later pair, so it replaces the context value.
            val map = mapOf(
                "context" to context,
                additionalData?.first to additionalData?.second
            )
            serialize(map.filterNotNullValuesOrKeys(), "timeCardManagementInfo.", target)
        }
    }

    /**
     * The map may be null here, in which case nothing is written.
     */
    data class Obdavia(val value: Map<String, Any?>?) : LogAttribute {
        override fun toMap(target: MutableMap<String, Any?>) {
            serialize(value, "obdavia.", target)
        }
    }

    data class Portal(val value: Map<String, Any?>) : LogAttribute {
        override fun toMap(target: MutableMap<String, Any?>) {
            serialize(value, "portal.", target)
        }
    }

    data class Pendo(
        val name: String,
        val type: String?,
        val action: String?,
        val info: Map<String, String?>
    ) : LogAttribute {
        /**
         * name is always written; type and action only when non-null. Null info values are stored
         * as null under "pendo.info.".
         */
        override fun toMap(target: MutableMap<String, Any?>) {
            target[PENDO_LOG_NAME] = name

            type.takeIf { it.isNotNull() }?.let {
                target[PENDO_LOG_TYPE] = it
            }

            action.takeIf { it.isNotNull() }?.let {
                target[PENDO_LOG_ACTION] = it
            }

            serialize(info, PENDO_LOG_DOT_INFO, target)
        }

        companion object {
            const val PENDO_LOG_NAME = "pendo.name"
            const val PENDO_LOG_TYPE = "pendo.type"
            const val PENDO_LOG_ACTION = "pendo.action"
            const val PENDO_LOG_DOT_INFO = "pendo.info."
        }
    }

    data class UserId(val value: Map<String, Any?>) : LogAttribute {
        override fun toMap(target: MutableMap<String, Any?>) {
            serialize(value, "userId.", target)
        }
    }

    data class PunchLocationInfo(val value: Map<String, Any?>) : LogAttribute {
        override fun toMap(target: MutableMap<String, Any?>) {
            serialize(value, "punchLocationInfo.", target)
        }
    }

    data class Monitoring(val value: Map<String, Any?>) : LogAttribute {
        override fun toMap(target: MutableMap<String, Any?>) {
            serialize(value, "monitoring.", target)
        }
    }

    data class SessionInfo(val value: Map<String, Any?>) : LogAttribute {
        override fun toMap(target: MutableMap<String, Any?>) {
            serialize(value, "sessionInfo.", target)
        }
    }

    data class Message(val value: Map<String, Any?>) : LogAttribute {
        override fun toMap(target: MutableMap<String, Any?>) {
            serialize(value, "message.", target)
        }
    }
}
