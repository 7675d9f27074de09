/*
 * Carries the success flag nested inside a quick-chips save response.
 */
package com.brivivio.zalratra.homedata.model

data class SaveQuickChipsDataResponse(
    val success: Boolean,
)
