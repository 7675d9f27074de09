/*
 * Click handler passed to DayHeaderPreview; invoking it does nothing at all.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PreviewDayHeaderOnClick : () -> Unit {
    override fun invoke() {
    }
}
