package com.brivivio.zalratra.designsystem.zest.components.snackbar

import kotlinx.serialization.Serializable

/**
 * A basic serializable data class holding the message and type of a snackbar.
 */
@Serializable
public data class SnackbarArgs(
    val message: String,
    val type: PctySnackbarType,
)
