/*
 * Holds the title, universal link and type strings of one quick action.
 */
package com.brivivio.zalratra.homeapi.presentation

data class QuickActionItemUiState(
    val title: String,
    val universalLink: String,
    val type: String,
)
