package com.brivivio.zalratra.payrollimpl.domain.model

import kotlinx.datetime.LocalDate

/**
 * canBeSubmitted is stored, not computed from rules, so the two can disagree unless whoever builds
 * this keeps them consistent.
 */
data class PayrollSubmissionReadiness(
    val canBeSubmitted: Boolean,
    val rules: List<Rule>,
) {
    /**
     * @property code rule code, e.g. [AUDIT_MUST_PASS_RULE_CODE]
     * @property type type of rule
     * @property status [Status.Passed] means it satisfies submission conditions, [Status.Failed] means it blocks submission
     */
    sealed interface Rule {
        val code: String
        val type: Type
        val status: Status

        /**
         * @property Blocking Blocking rule that must be resolved before payroll submission.
         * @property Informative Just a piece of information
         */
        enum class Type {
            Blocking,
            Informative
        }

        /**
         * @property Passed Rule satisfies all conditions for payroll submission.
         * @property Failed Rule blocks payroll submission.
         */
        enum class Status {
            Pending,
            Passed,
            Failed
        }

        /**
         * Covers any rule code that has no extra data. The code is a free string and is not tied
         * to the subtype.
         */
        data class Generic(
            override val code: String,
            override val type: Type,
            override val status: Status,
        ) : Rule

        /**
         * For example, total 5 with approved 3 means 2 batches are still unapproved.
         */
        data class BatchesMustBeApproved(
            override val code: String,
            override val type: Type,
            override val status: Status,
            val total: Int,
            val approved: Int,
        ) : Rule

        data class NoPriorCheckDates(
            override val code: String,
            override val type: Type,
            override val status: Status,
            val priorCheckDates: List<LocalDate>,
        ) : Rule
    }
}

const val AUDIT_MUST_PASS_RULE_CODE = "audit_must_pass"

const val NO_PRIOR_CHECK_DATES_RULE_CODE = "no_prior_check_dates"

const val BATCHES_MUST_BE_APPROVED_RULE_CODE = "batches_must_be_approved"
