/*
 * Models one withholding forms task with its text, link, id, a tax-data flag and two status
 * values.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

data class WithholdingFormsTask(
    val instructionText: String?,
    val symmetryUrl: String?,
    val taskId: String,
    val hasExistingTaxData: Boolean,
    val state: State,
    val taskStatus: TaskStatus,
) {
    /**
     * Each state carries the label reported to analytics.
     */
    enum class State(val analyticsName: String) {
        NotStarted("Not started"),
        Completed("Complete"),
        Incomplete("Incomplete"),
    }
}
