/*
 * Converts a folder DTO into the domain Folder, copying three fields.
 */
package com.brivivio.zalratra.videohubimpl.data.model

import com.brivivio.zalratra.videohub.domain.model.Folder

fun FolderDto.mapToDomain() = Folder(
    id = id,
    title = title,
    folderPath = folderPath,
)
