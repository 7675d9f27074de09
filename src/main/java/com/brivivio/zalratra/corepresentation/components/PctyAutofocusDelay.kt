/*
 * Declares one autofocus delay option, MediumLengthAnimation, as an enum constant.
 */
package com.brivivio.zalratra.corepresentation.components

enum class PctyAutofocusDelay {
    MediumLengthAnimation
}
