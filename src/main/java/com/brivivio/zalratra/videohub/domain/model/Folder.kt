/*
 * Holds a folder's id with its optional title and path.
 */
package com.brivivio.zalratra.videohub.domain.model

data class Folder(
    val id: String,
    val title: String?,
    val folderPath: String?
)
