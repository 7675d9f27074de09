/*
 * Holds recording settings that Gson fills from JSON by their serialized names. Five getters
 * expose some values, and the rest reach callers through toMap, toString and the value-based
 * equals and hashCode.
 */
package sdk.pendo.io.replay

import external.sdk.pendo.io.gson.Gson
import sdk.pendo.io.gson.SerializedName

/**
 * Object to contain the recording mode configurations
 */
class RecordingConfigurations internal constructor() {

    /**
     * The JSON key enable maps to enabled; every field starts at false, zero or null.
     */
    @SerializedName("enable")
    private var enabled: Boolean = false

    @SerializedName("inactivityDuration")
    private var inactivityDuration: Long = 0L

    @SerializedName("keyframeEventFrequency")
    private var keyframeEventFrequency: Long = 0L

    @SerializedName("keyframeTimeFrequency")
    private var keyframeTimeFrequency: Long = 0L

    @SerializedName("privacyMode")
    private var privacyMode: PrivacyMode? = null

    @SerializedName("recordingSizeLimit")
    private var recordingSizeLimit: Long = 0L

    @SerializedName("recordingPayloadSendingFrequencyTime")
    private var recordingPayloadSendingFrequencyTime: Long = 0L

    @SerializedName("recordingPayloadSendingFrequencyEvents")
    private var recordingPayloadSendingFrequencyEvents: Long = 0L

    @SerializedName("sessionReplayScanDebouncerDelay")
    private var sessionReplayScanDebouncerDelay: Long = 0L

    // ---------------------------------------------------------------------------------------------
    // Property getters

    fun isEnabled(): Boolean {
        return enabled
    }

    fun getPrivacyMode(): PrivacyMode? {
        return privacyMode
    }

    fun getRecordingPayloadSendingFrequencyEvents(): Long {
        return recordingPayloadSendingFrequencyEvents
    }

    fun getRecordingPayloadSendingFrequencyTime(): Long {
        return recordingPayloadSendingFrequencyTime
    }

    fun getRecordingSizeLimit(): Long {
        return recordingSizeLimit
    }

    // Property getters end
    // ---------------------------------------------------------------------------------------------

    // Object methods start

    override fun equals(other: Any?): Boolean {
        // Compares all nine serialized fields, and hashCode combines the same nine, so equal
        // configurations also hash equally.
        if (this === other) return true
        if (other !is RecordingConfigurations) return false

        if (enabled != other.enabled) return false
        if (inactivityDuration != other.inactivityDuration) return false
        if (keyframeEventFrequency != other.keyframeEventFrequency) return false
        if (keyframeTimeFrequency != other.keyframeTimeFrequency) return false
        if (privacyMode != other.privacyMode) return false
        if (recordingSizeLimit != other.recordingSizeLimit) return false
        if (recordingPayloadSendingFrequencyTime != other.recordingPayloadSendingFrequencyTime)
            return false
        if (recordingPayloadSendingFrequencyEvents != other.recordingPayloadSendingFrequencyEvents)
            return false
        if (sessionReplayScanDebouncerDelay != other.sessionReplayScanDebouncerDelay) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the Boolean as 1 or 0, then folds in each field with the usual multiplier of
        // 31; a null privacyMode adds 0.
        var result = if (enabled) 1 else 0
        result = 31 * result + inactivityDuration.hashCode()
        result = 31 * result + keyframeEventFrequency.hashCode()
        result = 31 * result + keyframeTimeFrequency.hashCode()
        result = 31 * result + (privacyMode?.hashCode() ?: 0)
        result = 31 * result + recordingSizeLimit.hashCode()
        result = 31 * result + recordingPayloadSendingFrequencyTime.hashCode()
        result = 31 * result + recordingPayloadSendingFrequencyEvents.hashCode()
        result = 31 * result + sessionReplayScanDebouncerDelay.hashCode()
        return result
    }

    override fun toString(): String {
        // The labels match the JSON keys, except that the payload time field prints as
        // recordingPayloadSendingFrequencyTimeMS.
        return "RecordingConfigurations(" +
                "enable=$enabled, inactivityDuration=$inactivityDuration, " +
                "keyframeEventFrequency=$keyframeEventFrequency, " +
                "keyframeTimeFrequency=$keyframeTimeFrequency, privacyMode=$privacyMode, " +
                "recordingSizeLimit=$recordingSizeLimit, " +
                "recordingPayloadSendingFrequencyTimeMS=$recordingPayloadSendingFrequencyTime, " +
                "recordingPayloadSendingFrequencyEvents=$recordingPayloadSendingFrequencyEvents, " +
                "sessionReplayScanDebouncerDelay=$sessionReplayScanDebouncerDelay)"
    }

    /**
     * Return fields from the Replay Configurations object, in the form of [Map]
     */
    fun toMap(): Map<String, Any> {
        // Serializes this object to JSON, then parses that JSON back as the map type from
        // RecordingConfigurationsTypeToken, so the map keys are serialized names such as enable;
        // under default Gson settings a null privacyMode is left out.
        return Gson().run {
            fromJson(toJson(this@RecordingConfigurations), RecordingConfigurationsTypeToken().type)
        }
    }

    // Object methods end
}
