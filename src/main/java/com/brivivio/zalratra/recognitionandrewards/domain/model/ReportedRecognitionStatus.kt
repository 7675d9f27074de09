/*
 * States of a recognition's moderation report: not reported, reported and resolved.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

enum class ReportedRecognitionStatus {
    NotReported,
    Reported,
    Resolved,
}
