/*
 * Holds a photo reference as a string URI and an integer handle, either of which may be null.
 */
package com.brivivio.zalratra.punchv2impl.data.database.entity

data class Photo(
    val uri: String? = null,
    val handleId: Int? = null
)
