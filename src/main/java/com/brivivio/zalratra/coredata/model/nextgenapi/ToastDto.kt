/*
 * Serializable record pairing a toast's frequency and threshold integers.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class ToastDto(
    val frequency: Int,
    val threshold: Int,
)
