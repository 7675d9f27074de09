/*
 * Bundles celebration items with an integer order and a Source value from the remote DTO package.
 */
package com.brivivio.zalratra.homedata.model

import com.brivivio.zalratra.homedata.remote.dto.Source

data class CelebrationResponse(
    val order: Int,
    val items: List<CelebrationResponseItem>,
    val source: Source
)
