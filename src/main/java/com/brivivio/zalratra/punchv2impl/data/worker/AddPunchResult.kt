package com.brivivio.zalratra.punchv2impl.data.worker

/**
 * Represents the different types of result of performing a punch action.
 */
sealed interface AddPunchResult {
    data object Forbidden : AddPunchResult
    data object Expired : AddPunchResult
    data object Scheduled : AddPunchResult
    data object Processing : AddPunchResult
    /**
     * Error and Fail are the only results carrying a message, and it survives the Data round trip
     * in the converter.
     */
    data class Error(val message: String) : AddPunchResult
    data class Fail(val message: String) : AddPunchResult
}
