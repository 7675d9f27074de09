package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.datetime.TimeZone

data class PunchState(
    val defaultPunchType: PunchTypeCode,
    val automaticPunchTypes: List<PunchType>,
    val manualPunchTypes: List<PunchType>,
    val currentPunch: CurrentPunchCode,
    val laborLevelDescription: String,
    val currentLaborLevels: String,
    val defaultLaborLevels: String,
    val serverTimeOffset: Long,
    val pendingPunchCount: Int,
    val displayPunchNotes: Boolean,
    val isNoteRequired: Boolean,
    val prompt: PromptUi,
    val errorCount: Int,
    val currentLaborLevelDetailsList: List<CostCenterLevelItem>,
    val defaultLaborLevelDetailsList: List<CostCenterLevelItem>,
    val serverTimeZone: TimeZone,
    val serverTimeZoneAbbreviation: String,
    val serverIs24HourFormat: Boolean,
    val isAvailable: Boolean
) {
    enum class PunchTypeCode : Serializable {
        ClockIn,
        ClockInTransfer,
        ClockOut,
        StartBreak,
        EndBreak,
        EndBreakTransfer,
        StartLunch,
        EndLunch,
        EndLunchTransfer,
        Transfer,
        CallBack,
        Unknown;

        /**
         * Ending a break or lunch returns to ClockedIn, while every transfer variant returns
         * TransferredClockedIn. This when has no else branch, so adding a constant forces a
         * mapping here.
         */
        fun mapToResultingPunchCode(): CurrentPunchCode {
            return when (this) {
                ClockIn -> CurrentPunchCode.ClockedIn
                ClockInTransfer -> CurrentPunchCode.TransferredClockedIn
                ClockOut -> CurrentPunchCode.ClockedOut
                StartBreak -> CurrentPunchCode.OnBreak
                EndBreak -> CurrentPunchCode.ClockedIn
                EndBreakTransfer -> CurrentPunchCode.TransferredClockedIn
                StartLunch -> CurrentPunchCode.AtLunch
                EndLunch -> CurrentPunchCode.ClockedIn
                EndLunchTransfer -> CurrentPunchCode.TransferredClockedIn
                Transfer -> CurrentPunchCode.TransferredClockedIn
                CallBack -> CurrentPunchCode.ClockedIn
                Unknown -> CurrentPunchCode.Unknown
            }
        }
    }

    /**
     * enableLLControl is false unless given.
     */
    data class PunchType(
        val code: PunchTypeCode,
        val enableLLControl: Boolean = false
    )

    @JsonClass(generateAdapter = false)
    enum class CurrentPunchCode(val code: String) {
        /**
         * Moshi reads and writes these Json names, which differ from the display text held in
         * code.
         */
        @Json(name = "ClockedIn")
        ClockedIn("Clocked In"),
        @Json(name = "ClockedOut")
        ClockedOut("Clocked Out"),
        @Json(name = "TransferredClockedIn")
        TransferredClockedIn("Transferred - Clocked In"),
        @Json(name = "AtLunch")
        AtLunch("At Lunch"),
        @Json(name = "OnBreak")
        OnBreak("On Break"),
        @Json(name = "Unknown")
        Unknown("");

        companion object {
            /**
             * Matches on the display text in code, not on the constant name or its Json name, so
             * "clocked in" finds ClockedIn but "ClockedIn" does not. A null code never matches and
             * returns null.
             */
            fun getByCodeOrNull(code: String?, ignoreCase: Boolean = true): CurrentPunchCode? =
                values().find { it.code.equals(code, ignoreCase = ignoreCase) }
        }
    }
}
