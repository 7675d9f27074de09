/*
 * Holds one quick action's display title, universal link and type as plain strings.
 */
package com.brivivio.zalratra.homepresentation.model

data class QuickActionItemUiState(
    val title: String,
    val universalLink: String,
    val type: String
)
