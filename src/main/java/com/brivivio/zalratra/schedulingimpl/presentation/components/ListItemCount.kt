/*
 * Models a list item count that is either hidden or shown with its number and a highlight flag.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
sealed interface ListItemCount {
    @IgnoreByKover
    data object Hidden : ListItemCount

    @IgnoreByKover
    data class Visible(
        val number: Int,
        val highlighted: Boolean,
    ) : ListItemCount
}
