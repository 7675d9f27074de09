/*
 * Role passed with list item text; PctyListItemContent uses Default unless given another.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

public enum class PctyListItemTextRole {
    Default,
    Critical
}
