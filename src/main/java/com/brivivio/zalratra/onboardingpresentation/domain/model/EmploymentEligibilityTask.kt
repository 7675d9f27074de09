/*
 * Holds an employment eligibility task's status and optional text fields, and tracks employee and
 * preparer document progress separately.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

data class EmploymentEligibilityTask(
    val status: TaskStatus,
    val instructions: String?,
    val isEVerifyClient: Boolean,
    val employee: String?,
    val preparer: String?,
    val documentJobId: String?,
    val employeeDocumentState: DocumentState,
    val preparerDocumentState: DocumentState,
    val isEmployerDocumentComplete: Boolean,
) {
    /**
     * Used for both employeeDocumentState and preparerDocumentState; Disabled is a separate value
     * from the three progress stages.
     */
    enum class DocumentState {
        Disabled,
        NotStarted,
        InProgress,
        Complete,
    }
}
