/*
 * Names the two directions a layout can take: vertical and horizontal.
 */
package com.brivivio.zalratra.corepresentation.components.picker

enum class LayoutOrientation {
    Vertical,
    Horizontal,
}
