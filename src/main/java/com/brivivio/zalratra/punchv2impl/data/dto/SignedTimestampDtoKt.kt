/*
 * Maps a SignedTimestampDto to the SignedTimestamp model, passing time and signature through as
 * they are.
 */
@file:JvmName("SignedTimestampDtoKt")

package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.punchv2impl.data.model.SignedTimestamp

fun SignedTimestampDto.toModel() = SignedTimestamp(
    time = time,
    signature = signature,
)
