/*
 * Six alert kinds, including None; declaration order fixes each ordinal.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

enum class RemoveDocumentAlertType {
    None,
    RemoveAAddB,
    RemoveAAddC,
    RemoveBAddA,
    RemoveCAddA,
    RemoveBAndCAddA,
    ;
}
