/*
 * Immutable data holding a list of conditions and the results to use when they are met or unmet.
 */
package com.brivivio.zalratra.workflows.domain.model

data class ConditionalPath(
    val conditions: List<Condition>,
    val metResults: List<ConditionResult>,
    val unmetResults: List<ConditionResult>,
) {
    data class Condition(
        val title: String,
        val form: Form,
        val participants: String,
        val approvals: List<String>,
    )
    /**
     * SkipStep is the only result value defined so far.
     */
    enum class ConditionResult {
        SkipStep,
    }
}
