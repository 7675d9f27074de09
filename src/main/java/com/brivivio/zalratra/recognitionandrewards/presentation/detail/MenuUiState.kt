/*
 * Holds the detail menu's items and visibility, starting empty and hidden by default.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.MenuItem

data class MenuUiState(
    val detailMenuItems: List<MenuItem> = emptyList(),
    val visible: Boolean = false
)
