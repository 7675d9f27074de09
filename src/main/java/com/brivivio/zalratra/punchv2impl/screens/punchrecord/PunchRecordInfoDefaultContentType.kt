/*
 * Content type callback that returns null for every item.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

internal val PunchRecordInfoDefaultContentType: (Any?) -> Any? = { null }
