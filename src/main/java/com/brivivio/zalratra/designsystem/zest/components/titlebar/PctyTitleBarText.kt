/*
 * Represents title bar text as a title, a hint or both; each variant overrides only the properties
 * it carries and inherits the empty default for the rest.
 */
package com.brivivio.zalratra.designsystem.zest.components.titlebar

interface PctyTitleBarText {
    val title: String
        get() = ""

    val hint: String
        get() = ""

    data class Title(
        val text: String,
    ) : PctyTitleBarText {
        override val title: String = text
    }

    data class Hint(
        val text: String,
    ) : PctyTitleBarText {
        override val hint: String = text
    }

    data class TitleAndHint(
        override val title: String,
        override val hint: String,
    ) : PctyTitleBarText
}
