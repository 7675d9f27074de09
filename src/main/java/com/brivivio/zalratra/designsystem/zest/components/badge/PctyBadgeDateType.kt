/*
 * Badge label kinds, each carrying the pattern used to format its label.
 */
package com.brivivio.zalratra.designsystem.zest.components.badge

enum class PctyBadgeDateType(internal val pattern: String) {
    Day("EEE"), Month("MMM")
}
