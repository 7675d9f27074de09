/*
 * The three pages of the Punch pager, also sent as navigation analytics properties.
 */
package com.brivivio.zalratra.punch.presentation.model

enum class PunchPagerPage {
    Punch,
    Errors,
    Activity
}
