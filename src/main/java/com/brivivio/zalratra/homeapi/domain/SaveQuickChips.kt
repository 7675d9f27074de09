/*
 * Wraps the result of saving quick chips in one data field.
 */
package com.brivivio.zalratra.homeapi.domain

data class SaveQuickChips(
    val data: SaveQuickChipsData,
)
