/*
 * Converts the offline punch DTO into OfflinePunchResponse by mapping each of its five message
 * lists element by element with mapToOfflinePunchMessageResponse, keeping order and size; JvmName
 * fixes the class name Java callers see.
 */
@file:JvmName("OfflinePunchResponseKt")

package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.NgOfflinePunchResponseDto

fun NgOfflinePunchResponseDto.mapToOfflinePunchResponse() = OfflinePunchResponse(
    messages = messages.map { it.mapToOfflinePunchMessageResponse() },
    error = error.map { it.mapToOfflinePunchMessageResponse() },
    warning = warning.map { it.mapToOfflinePunchMessageResponse() },
    information = information.map { it.mapToOfflinePunchMessageResponse() },
    success = success.map { it.mapToOfflinePunchMessageResponse() }
)
