/*
 * Maps a PolicyTypeDto to the domain PolicyType, copying id and name unchanged.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PolicyType

fun PolicyTypeDto.toDomain() = PolicyType(
    id = id,
    name = name,
)
