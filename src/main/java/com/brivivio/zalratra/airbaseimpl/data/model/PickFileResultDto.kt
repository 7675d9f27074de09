/*
 * Serializable wrapper, visible only inside this module, that holds the files one pick produced.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class PickFileResultDto(
    val pickedFiles: List<PickedFileDto>,
)
