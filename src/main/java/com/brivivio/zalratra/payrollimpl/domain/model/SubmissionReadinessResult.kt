package com.brivivio.zalratra.payrollimpl.domain.model

/**
 * Because this is sealed, a when over it needs exactly these two branches.
 */
sealed interface SubmissionReadinessResult {
    /**
     * Contains final evaluation of submission readiness
     */
    data class Finished(val submissionReadiness: PayrollSubmissionReadiness) : SubmissionReadinessResult

    /**
     * Contains the ID of a submission that is already running
     */
    data class AlreadyRunning(val submissionId: String) : SubmissionReadinessResult
}
