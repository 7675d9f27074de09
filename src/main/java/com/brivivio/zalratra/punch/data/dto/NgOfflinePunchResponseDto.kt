/*
 * Holds an offline punch response as one general message list plus four lists split by severity.
 */
package com.brivivio.zalratra.punch.data.dto

import kotlinx.serialization.Serializable

/**
 * Every list defaults to empty, so decoding a body that lacks any of these keys still succeeds.
 */
@Serializable
data class NgOfflinePunchResponseDto(
    val messages: List<NgOfflinePunchMessageResponseDto> = emptyList(),

    val error: List<NgOfflinePunchMessageResponseDto> = emptyList(),
    val warning: List<NgOfflinePunchMessageResponseDto> = emptyList(),
    val information: List<NgOfflinePunchMessageResponseDto> = emptyList(),
    val success: List<NgOfflinePunchMessageResponseDto> = emptyList()
)
