/*
 * Describes how one punch flow is set up: which optional screens run (note, attestation
 * questions), plus the location, offline and geofence flags and the server's time settings. The
 * create factory builds a Source, which works out the ordered step list once when it is built. It
 * then wraps that Source in a MaskedSource, so callers only ever receive the wrapper. The wrapper
 * delegates to Source but turns off questions for non-online punch types. The interface also looks
 * up questions by id and formats punch times in the server's zone and clock style.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.base.DateTimePatterns
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.extensions.getLocalTime
import com.brivivio.zalratra.punchv2impl.domain.model.AttestationQuestionUi
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchv2impl.domain.model.Polygon
import kotlinx.datetime.TimeZone

interface PunchFlowParams {
    val localPunchType: LocalPunchType
    val isNoteDisplayed: Boolean
    val isNoteRequired: Boolean
    val isAttestationQuestionsRequired: Boolean
    val isLocationRequired: Boolean
    val allowOfflinePunch: Boolean
    val shouldEvaluateGeofence: Boolean
    val steps: List<PunchFlowStep>
    val geofences: List<Polygon>
    val attestationQuestions: List<AttestationQuestionUi>
    val serverTimeZone: TimeZone
    val serverIs24HourTime: Boolean

    /**
     * Returns the first question whose id matches, or null when none matches or the list is empty.
     */
    fun getAttestationQuestion(questionId: String): AttestationQuestionUi? {
        return attestationQuestions.firstOrNull { questionId == it.id }
    }

    /**
     * The timestamp is wrapped in a TimeProvider lambda so getLocalTime can convert it into
     * serverTimeZone; the pattern follows the server's 12/24-hour setting rather than the
     * device's.
     */
    fun getLocalizedPunchTime(punchTimeWithOffset: Long): String {
        val localTime = TimeProvider { punchTimeWithOffset }.getLocalTime(serverTimeZone)
        return localTime.format(DateTimePatterns.time(serverIs24HourTime))
    }

    companion object {
        /**
         * The serverIs24HourFormat argument becomes serverIs24HourTime; leaving localPunchType at
         * its Online default keeps attestation steps unmasked.
         */
        fun create(
            localPunchType: LocalPunchType = LocalPunchType.Online,
            isNoteRequired: Boolean,
            isNoteDisplayed: Boolean,
            isAttestationQuestionsRequired: Boolean,
            isLocationRequired: Boolean,
            allowOfflinePunch: Boolean,
            shouldEvaluateGeofence: Boolean,
            geofences: List<Polygon>,
            attestationQuestions: List<AttestationQuestionUi>,
            serverTimeZone: TimeZone,
            serverIs24HourFormat: Boolean,
        ): PunchFlowParams =
            MaskedSource(
                Source(
                    localPunchType = localPunchType,
                    isNoteRequired = isNoteRequired,
                    isNoteDisplayed = isNoteDisplayed,
                    isAttestationQuestionsRequired = isAttestationQuestionsRequired,
                    isLocationRequired = isLocationRequired,
                    allowOfflinePunch = allowOfflinePunch,
                    shouldEvaluateGeofence = shouldEvaluateGeofence,
                    geofences = geofences,
                    attestationQuestions = attestationQuestions,
                    serverTimeZone = serverTimeZone,
                    serverIs24HourTime = serverIs24HourFormat,
                ),
            )
    }

    private data class Source(
        override val localPunchType: LocalPunchType,
        override val isNoteRequired: Boolean,
        override val isNoteDisplayed: Boolean,
        override val isAttestationQuestionsRequired: Boolean,
        override val isLocationRequired: Boolean,
        override val allowOfflinePunch: Boolean,
        override val shouldEvaluateGeofence: Boolean,
        override val geofences: List<Polygon>,
        override val attestationQuestions: List<AttestationQuestionUi>,
        override val serverTimeZone: TimeZone,
        override val serverIs24HourTime: Boolean,
    ) : PunchFlowParams {
        override val steps: List<PunchFlowStep>

        init {
            // Either flag adds the note, so displayed=false with required=true still yields Note.
            val noteStep = if (isNoteDisplayed || isNoteRequired) {
                PunchFlowStep.Note
            } else {
                null
            }

            // questionIndex is the position in attestationQuestions, so three questions give
            // indices 0, 1 and 2.
            val questionsSteps = if (isAttestationQuestionsRequired) {
                attestationQuestions.mapIndexed { index, question ->
                    PunchFlowStep.AttestationQuestion(question.id, index)
                }
            } else {
                emptyList()
            }

            // The note always comes first, followed by the questions in list order; with every
            // flag off, steps is empty.
            steps = listOfNotNull(noteStep) + questionsSteps
        }
    }

    // Offline punches skip attestation questions and keep only the note step.
    private data class MaskedSource(
        val source: Source,
    ) : PunchFlowParams by source {
        /**
         * Every punch type other than Online is handled as offline here.
         */
        private val isOnline = source.localPunchType == LocalPunchType.Online
        override val isNoteRequired = source.isNoteRequired
        /**
         * Offline this is false even when the source requires questions.
         */
        override val isAttestationQuestionsRequired =
            isOnline && source.isAttestationQuestionsRequired
        override val isLocationRequired = source.isLocationRequired

        /**
         * Offline, only the delegated isNoteDisplayed decides the single Note step; otherwise the
         * list is empty.
         */
        override val steps: List<PunchFlowStep> = when {
            isOnline -> source.steps
            isNoteDisplayed -> listOf(PunchFlowStep.Note)
            else -> emptyList()
        }
    }
}
