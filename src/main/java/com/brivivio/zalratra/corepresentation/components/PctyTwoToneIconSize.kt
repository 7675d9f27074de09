/*
 * Picks one of two fixed circle and icon dimension pairs.
 */
package com.brivivio.zalratra.corepresentation.components

enum class PctyTwoToneIconSize {
    Small,
    Medium
}
