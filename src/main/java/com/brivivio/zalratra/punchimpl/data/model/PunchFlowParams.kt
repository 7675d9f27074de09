/*
 * Describes how a punch flow is set up: which steps it shows, what the user must supply, the
 * geofences, and the server's time zone and clock format. Callers get instances only through
 * create, which builds a Source holding the raw flags and the step list and then wraps it in a
 * MaskedSource. For online punches the wrapper passes every value through. For other punch types
 * it switches the requirement flags off and trims the steps.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.base.DateTimePatterns
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalTime
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.punchimpl.domain.model.AttestationQuestionUi
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchimpl.domain.model.Polygon
import kotlinx.datetime.TimeZone

interface PunchFlowParams {
    val localPunchType: LocalPunchType
    val shouldEvaluateGeofence: Boolean
    val geofences: List<Polygon>
    val serverTimeZone: TimeZone
    val serverIs24HourTime: Boolean
    val allowOfflinePunch: Boolean
    val isNoteRequired: Boolean
    val isNoteDisplayed: Boolean
    val isAttestationQuestionsRequired: Boolean
    val isPhotoRequired: Boolean
    val isLocationRequired: Boolean
    val attestationQuestions: List<AttestationQuestionUi>
    /**
     * Returns the first question whose id matches, so the earlier entry wins if ids repeat.
     * Returns null when no id matches.
     */
    fun getAttestationQuestion(questionId: String): AttestationQuestionUi? =
        attestationQuestions.find { questionId == it.id }

    /**
     * Wraps the given value in a TimeProvider that always returns it and reads that instant as
     * local time in serverTimeZone. It then formats the time with the pattern
     * DateTimePatterns.time picks for serverIs24HourTime.
     */
    fun getLocalizedPunchTime(punchTimeWithOffset: Long): String = TimeProvider { punchTimeWithOffset }
        .getLocalTime(serverTimeZone)
        .format(DateTimePatterns.time(serverIs24HourTime))

    val steps: List<PunchFlowStep>

    /**
     * Holds the flags exactly as they were passed to create; steps is the only value derived here.
     */
    private data class Source(
        override val localPunchType: LocalPunchType,
        override val isNoteDisplayed: Boolean,
        override val isNoteRequired: Boolean,
        override val isAttestationQuestionsRequired: Boolean,
        override val isPhotoRequired: Boolean,
        override val isLocationRequired: Boolean,
        override val allowOfflinePunch: Boolean,
        override val shouldEvaluateGeofence: Boolean,
        override val geofences: List<Polygon>,
        override val attestationQuestions: List<AttestationQuestionUi>,
        override val serverTimeZone: TimeZone,
        override val serverIs24HourTime: Boolean,
    ) : PunchFlowParams {
        // Steps come in a fixed order: note, then photo, then one step per attestation question
        // with its list index. takeIf yields null for a disabled step, and filterNotNull drops it.
        // Example: note displayed but not required, no photo, and questions q1 and q2 with
        // questions required gives Note, AttestationQuestion(q1, 0), AttestationQuestion(q2, 1).
        // If questions are not required, only Note remains even though questions exist.
        override val steps: List<PunchFlowStep> = buildList {
            add(PunchFlowStep.Note.takeIf { isNoteRequired || isNoteDisplayed })
            add(PunchFlowStep.Photo.takeIf { isPhotoRequired })
            addAll(
                attestationQuestions.mapIndexed { index, question ->
                    PunchFlowStep.AttestationQuestion(question.id, index)
                }.takeIf { isAttestationQuestionsRequired }.orEmpty()
            )
        }.filterNotNull()
    }

    // Outside online punches only an optional note step remains and nothing is required
    private data class MaskedSource(val source: Source) : PunchFlowParams {
        /**
         * Computed once during construction. localPunchType is a getter that reads source, so it
         * already has a value at this point.
         */
        private val isOnline = localPunchType == LocalPunchType.Online

        override val isNoteRequired = isOnline && source.isNoteRequired
        override val isNoteDisplayed get() = source.isNoteDisplayed

        override val isAttestationQuestionsRequired = isOnline && source.isAttestationQuestionsRequired
        override val isPhotoRequired = isOnline && source.isPhotoRequired
        override val isLocationRequired = isOnline && source.isLocationRequired

        /**
         * Example: a punch that is not online, with the note displayed and a photo required, gets
         * only Note, and isPhotoRequired reads false.
         */
        override val steps: List<PunchFlowStep> = if (isOnline) source.steps
        else if (isNoteDisplayed) listOf(PunchFlowStep.Note)
        else listOf()

        override val localPunchType get() = source.localPunchType
        override val allowOfflinePunch get() = source.allowOfflinePunch

        override val shouldEvaluateGeofence get() = source.shouldEvaluateGeofence
        override val geofences get() = source.geofences

        override val attestationQuestions get() = source.attestationQuestions
        override fun getAttestationQuestion(questionId: String) = source.getAttestationQuestion(questionId)

        override val serverTimeZone get() = source.serverTimeZone
        override val serverIs24HourTime get() = source.serverIs24HourTime
        override fun getLocalizedPunchTime(punchTimeWithOffset: Long) = source.getLocalizedPunchTime(punchTimeWithOffset)
    }

    companion object {
        /**
         * Arguments reach Source by position, so their order must match Source's constructor;
         * swapping two Booleans would still compile. localPunchType defaults to Online, and
         * serverIs24HourFormat becomes serverIs24HourTime.
         */
        fun create(
            localPunchType: LocalPunchType = LocalPunchType.Online,
            isNoteDisplayed: Boolean,
            isNoteRequired: Boolean,
            isAttestationQuestionsRequired: Boolean,
            isPhotoRequired: Boolean,
            isLocationRequired: Boolean,
            allowOfflinePunch: Boolean,
            shouldEvaluateGeofence: Boolean,
            geofences: List<Polygon>,
            attestationQuestions: List<AttestationQuestionUi>,
            serverTimeZone: TimeZone,
            serverIs24HourFormat: Boolean
        ): PunchFlowParams = MaskedSource(
            Source(
                localPunchType,
                isNoteDisplayed,
                isNoteRequired,
                isAttestationQuestionsRequired,
                isPhotoRequired,
                isLocationRequired,
                allowOfflinePunch,
                shouldEvaluateGeofence,
                geofences,
                attestationQuestions,
                serverTimeZone,
                serverIs24HourFormat
            )
        )
    }
}
