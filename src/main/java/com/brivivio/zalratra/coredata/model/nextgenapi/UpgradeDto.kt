/*
 * Serializable data holder pairing two strings with a nested toast object.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

/**
 * All fields lack defaults, so decoding requires every key present.
 */
@Serializable
data class UpgradeDto(
    val dueDate: String,
    val qualifyingVersion: String,
    val toast: ToastDto
)
