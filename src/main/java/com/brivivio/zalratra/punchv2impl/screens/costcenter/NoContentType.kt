/*
 * Content-type function that ignores its item and returns null every time.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

private object NoContentType : (Any) -> Any? { override fun invoke(item: Any) = null }
