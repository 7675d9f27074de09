package com.brivivio.zalratra.base

import java.time.format.FormatStyle

/**
 * A date or time style: the JDK [formatStyle] the localized pattern is looked up with, then
 * [adapt]ed.
 */
interface AdaptableStyle : Adaptable {
    val formatStyle: FormatStyle
}
