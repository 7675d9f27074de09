/*
 * Bundles the title, description and count that one ListItem preview renders.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
data class PreviewConfiguration(
    val title: String,
    val description: String = "",
    val count: ListItemCount = ListItemCount.Hidden,
)
