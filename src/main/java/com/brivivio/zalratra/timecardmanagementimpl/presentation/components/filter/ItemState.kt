/*
 * Lists three states that a filter item can take.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter

internal enum class ItemState {
    Disabled,
    Enabled,
    Unselected
}
