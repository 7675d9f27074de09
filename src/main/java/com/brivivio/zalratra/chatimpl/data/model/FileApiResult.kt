/*
 * Holds a status code and an optional result map.
 */
package com.brivivio.zalratra.chatimpl.data.model

data class FileApiResult(
    val status: Int,
    val result: Map<String, Any>? = null,
) {
    companion object {
        /**
         * Uses status 500 and builds a map that repeats that status beside the message under the
         * key error.
         */
        fun internalError(message: String): FileApiResult{
            return FileApiResult(500, mapOf(
                "status" to 500,
                "error" to message
            ))
        }
    }
}
