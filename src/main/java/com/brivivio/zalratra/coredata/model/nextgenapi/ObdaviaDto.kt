/*
 * Serializable payload holding an access token, company numbers and per-module integer lists.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class ObdaviaDto(
    val accessToken: String,
    val companies: List<Int>,
    val modules: Map<String, List<Int>>,
)
