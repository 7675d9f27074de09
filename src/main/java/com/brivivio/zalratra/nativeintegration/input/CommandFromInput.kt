package com.brivivio.zalratra.nativeIntegration.input

/**
 * Commands sent TO the Chat Application
 * These report user actions IN this view
 */
sealed interface CommandFromInput {
    /**
     * Simplified serialization to the data layer.
     */
    fun serialize(): Map<String, Any>

    /**
     * Remove `count` characters before the cursor position
     */
    data class Backspace(
        val count: Int = 1,
    ) : CommandFromInput {
        // Each command serializes to a map with a single key naming the action.
        override fun serialize(): Map<String, Any> {
            return mapOf("backspace" to this.count)
        }
    }

    /**
     * Insert a single string at the current selection.
     * Most of the time this will be a 1 character string, but autocomplete can insert more.
     */
    data class Insert(
        val text: String,
    ) : CommandFromInput {
        override fun serialize(): Map<String, Any> {
            return mapOf("insert" to this.text)
        }
    }

    /**
     * Change the selection of this input
     * If no 'to' is provided it will assume that is equal to 'from' and just move the cursor.
     */
    data class Select(
        val from: Int,
        val to: Int = from,
    ) : CommandFromInput {
        /**
         * Select(3) serializes as {"select": {"from": 3, "to": 3}}, since 'to' defaults to 'from'.
         */
        override fun serialize(): Map<String, Any> {
            return mapOf(
                "select" to
                    mapOf(
                        "from" to this.from,
                        "to" to this.to,
                    ),
            )
        }
    }

    data object Focus : CommandFromInput {
        /**
         * Focus and Blur carry no payload, and the true value only marks the action.
         */
        override fun serialize(): Map<String, Any> {
            return mapOf("focus" to true)
        }
    }

    data object Blur : CommandFromInput {
        override fun serialize(): Map<String, Any> {
            return mapOf("blur" to true)
        }
    }
}
