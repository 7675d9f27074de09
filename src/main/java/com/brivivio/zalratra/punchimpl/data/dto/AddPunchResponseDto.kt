/*
 * Holds submitted punch results and an optional punch state; missing fields decode to an empty
 * list and null.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AddPunchResponseDto(
    val submitPunchResponse: List<SubmitPunchResponseDto> = listOf(),
    val punch: PunchStateResponseDto? = null,
)
