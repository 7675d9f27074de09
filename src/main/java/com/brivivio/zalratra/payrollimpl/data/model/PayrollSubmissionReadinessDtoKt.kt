/*
 * Turns the readiness JSON model into the domain readiness object and reports whether the audit
 * rule is still pending. Rules are converted by code into specific domain subtypes, reading extra
 * fields from the untyped data map, while type and status map one to one.
 */
@file:JvmName("PayrollSubmissionReadinessDtoKt")

package com.brivivio.zalratra.payrollimpl.data.model

import com.brivivio.zalratra.payrollimpl.domain.model.PayrollSubmissionReadiness
import kotlinx.datetime.LocalDate
import kotlin.math.roundToInt

/**
 * Returns true when no rule has code audit_must_pass, or when the first such rule is Passed or
 * Failed. It returns false only while that rule is Pending. An empty rule list returns true.
 */
fun PayrollSubmissionReadinessDto.auditsFinished(): Boolean {
    val ruleDto = rules.firstOrNull { rule -> rule.code == "audit_must_pass" }
    return ruleDto == null || ruleDto.status != PayrollSubmissionReadinessDto.RuleDto.StatusDto.Pending
}

fun PayrollSubmissionReadinessDto.toDomain(): PayrollSubmissionReadiness {
    return PayrollSubmissionReadiness(
        canBeSubmitted = canBeSubmitted,
        rules = rules.map { it.toDomain() },
    )
}

private fun PayrollSubmissionReadinessDto.RuleDto.toDomain(): PayrollSubmissionReadiness.Rule {
    // For batches_must_be_approved, data and its total and approved entries must be present
    // Doubles, or this throws; each is rounded, so 4.0 becomes 4. For no_prior_check_dates, a
    // missing map, key or non-list gives an empty list, but each element must parse as an ISO date
    // string. Any other code becomes Generic.
    return when (code) {
        "batches_must_be_approved" -> PayrollSubmissionReadiness.Rule.BatchesMustBeApproved(
            code = code,
            type = type.toDomain(),
            status = status.toDomain(),
            total = data!!["total"]!!.let { it as Double }.roundToInt(),
            approved = data["approved"]!!.let { it as Double }.roundToInt(),
        )

        "no_prior_check_dates" -> PayrollSubmissionReadiness.Rule.NoPriorCheckDates(
            code = code,
            type = type.toDomain(),
            status = status.toDomain(),
            priorCheckDates = data?.get("priorCheckDates")
                ?.let { it as? List<*> }
                ?.map { LocalDate.parse(it as CharSequence) }
                .orEmpty(),
        )

        else -> PayrollSubmissionReadiness.Rule.Generic(
            code = code,
            type = type.toDomain(),
            status = status.toDomain(),
        )
    }
}

private fun PayrollSubmissionReadinessDto.RuleDto.TypeDto.toDomain(): PayrollSubmissionReadiness.Rule.Type {
    return when (this) {
        PayrollSubmissionReadinessDto.RuleDto.TypeDto.Blocking -> PayrollSubmissionReadiness.Rule.Type.Blocking
        PayrollSubmissionReadinessDto.RuleDto.TypeDto.Informative -> PayrollSubmissionReadiness.Rule.Type.Informative
    }
}

private fun PayrollSubmissionReadinessDto.RuleDto.StatusDto.toDomain(): PayrollSubmissionReadiness.Rule.Status {
    return when (this) {
        PayrollSubmissionReadinessDto.RuleDto.StatusDto.Pending -> PayrollSubmissionReadiness.Rule.Status.Pending
        PayrollSubmissionReadinessDto.RuleDto.StatusDto.Passed -> PayrollSubmissionReadiness.Rule.Status.Passed
        PayrollSubmissionReadinessDto.RuleDto.StatusDto.Failed -> PayrollSubmissionReadiness.Rule.Status.Failed
    }
}
