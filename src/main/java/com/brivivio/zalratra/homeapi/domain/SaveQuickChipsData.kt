/*
 * Holds one flag telling whether saving the quick chips succeeded.
 */
package com.brivivio.zalratra.homeapi.domain

data class SaveQuickChipsData(
    val success: Boolean,
)
