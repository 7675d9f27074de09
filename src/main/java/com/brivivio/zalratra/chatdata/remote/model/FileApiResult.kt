/*
 * Pairs a status code with an optional result map, which defaults to null.
 */
package com.brivivio.zalratra.chatdata.remote.model

data class FileApiResult(
    val status: Int,
    val result: Map<String, Any>? = null
) {
    companion object {
        /**
         * internalError("timeout") gives status 500 and the map status=500, error=timeout.
         */
        fun internalError(message: String): FileApiResult {
            return FileApiResult(
                status = 500,
                result = mapOf("status" to 500, "error" to message)
            )
        }
    }
}
