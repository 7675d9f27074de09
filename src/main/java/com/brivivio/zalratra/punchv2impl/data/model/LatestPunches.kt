/*
 * Holds one valid and one invalid punch, each of which may be absent.
 */
package com.brivivio.zalratra.punchv2impl.data.model

data class LatestPunches(
    val valid: Punch?,
    val invalid: Punch?
)
