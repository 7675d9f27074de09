/*
 * Holds one recognition: who gave it to whom, its text, badge, report state and action links, plus
 * optional social, program and reward data.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

import com.brivivio.zalratra.coredomain.model.Money

data class RecognitionModel(
    val id: String,
    val companyId: String,
    val recipients: List<Person>,
    val originator: Person,
    val body: String,
    val badge: RecognitionBadge,
    val report: Report,
    val dateReceived: String,
    val links: List<RecognitionLink>,
    val social: SocialIntegration?,
    val program: RecognitionProgram?,
    val reward: Money?,
    val attachments: List<RecognitionAttachment>,
)

/**
 * True only for the Reported status.
 */
val ReportedRecognitionStatus.isReported
    get() = this == ReportedRecognitionStatus.Reported
