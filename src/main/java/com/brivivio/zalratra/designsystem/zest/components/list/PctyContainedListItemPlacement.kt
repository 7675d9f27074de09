/*
 * Names where an item sits in a contained list; Single covers a list with one item.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

sealed interface PctyContainedListItemPlacement {
    data object First : PctyContainedListItemPlacement
    data object Middle : PctyContainedListItemPlacement
    data object Last : PctyContainedListItemPlacement
    data object Single : PctyContainedListItemPlacement
}
