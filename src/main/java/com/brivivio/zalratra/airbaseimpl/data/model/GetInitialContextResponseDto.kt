/*
 * Serializable payload that GetInitialContextHandler encodes to JSON, with each property name used
 * as its key.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GetInitialContextResponseDto(
    val pctyUser: PctyUserDto,
    val obdaviaToken: String,
    val environment: String,
    val navigation: NavigationDto,
    val companies: List<Int>,
    val modules: Map<String, List<Int>>
)
