/*
 * Singleton callback that takes a punch type code and discards it without effect.
 */
package com.brivivio.zalratra.punch.components.punchcard

import com.brivivio.zalratra.punch.domain.model.PunchState

internal object PunchCardNoOpPunchTypeClick: (PunchState.PunchTypeCode) -> Unit {
    override fun invoke(p1: PunchState.PunchTypeCode) {}
}
