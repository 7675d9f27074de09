package com.brivivio.zalratra.punchv2impl.screens

import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgsMapper

/**
 * Maps [PunchResult.Rejected] to [PunchFailureV2NavArgs.PolicyViolationFail],
 * keeping only the first highest-severity policy violation
 * (its fields are `null` when there is no violation).
 */
internal class PunchFailureV2NavArgsMapperImpl : PunchFailureV2NavArgsMapper {
    override fun toNavArgs(punchResult: PunchResult.Rejected): PunchFailureV2NavArgs.PolicyViolationFail {
        // maxByOrNull returns the first element with the highest severity, so ties keep list
        // order. For severities [2, 5, 5] it picks the first 5. With no violations it returns
        // null, and the three violation fields become null.
        val primary = punchResult.policyViolations.maxByOrNull { it.level.severity }
        // Arguments are positional, so their order must match the PolicyViolationFail constructor
        // parameters.
        return PunchFailureV2NavArgs.PolicyViolationFail(
            punchResult.id,
            punchResult.type,
            punchResult.localizedDate,
            punchResult.localizedTime,
            punchResult.costCenterIds,
            primary?.type,
            primary?.reason,
            primary?.message,
        )
    }
}
