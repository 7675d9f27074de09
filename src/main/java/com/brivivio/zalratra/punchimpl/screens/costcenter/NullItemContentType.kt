/*
 * A single shared function that returns null as any item's content type.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

object NullItemContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
