/*
 * Lists the two ways dialog buttons can be laid out: stacked or side by side.
 */
package com.brivivio.zalratra.corepresentation.components.dialog

enum class ButtonOrientation {
    Vertical,
    Horizontal,
}
