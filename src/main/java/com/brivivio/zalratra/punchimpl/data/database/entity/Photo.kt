/*
 * Points to a punch photo by uri or handle, both optional.
 */
package com.brivivio.zalratra.punchimpl.data.database.entity

data class Photo(
    val uri: String? = null,
    val handleId: Int? = null,
)
