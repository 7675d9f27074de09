/*
 * A shared click callback for error items that does nothing when called.
 */
package com.brivivio.zalratra.punch.screens.punchpager.errors

private object PreviewItemClick : (PunchErrorUi.Item) -> Unit {
    override fun invoke(item: PunchErrorUi.Item) {}
}
