/*
 * Declares the mapping from a rejected punch result to navigation arguments for a policy-violation
 * failure.
 */
package com.brivivio.zalratra.punchv2.presentation.screens

import com.brivivio.zalratra.punchv2.domain.model.PunchResult

interface PunchFailureV2NavArgsMapper {
    fun toNavArgs(punchResult: PunchResult.Rejected): PunchFailureV2NavArgs.PolicyViolationFail
}
