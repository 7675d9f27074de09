/*
 * Serializable result carrying one flag, isAuthorised, for entering a stepped-up area.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EnterSteppedUpAreaResultDto(
    val isAuthorised: Boolean,
)
