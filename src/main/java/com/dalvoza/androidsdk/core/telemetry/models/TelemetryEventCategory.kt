package com.dalvoza.androidsdk.core.telemetry.models

/**
 * Each constant pairs an event name with a category. Event names repeat across categories:
 * START_SIGNING_CEREMONY and ONLINE_SIGNING_START_CEREMONY both send "start_signing_ceremony" and
 * differ only by category. So only the (event, category) pair identifies an event, and both
 * strings must change together. Event names do not always follow the constant name: CRASH sends
 * "app_crash", ONLINE_SIGNING_ERROR sends "signing_error", and REST_API_CALLS keeps the mixed-case
 * "REST_api_calls". Editing any string changes what is reported, so existing event names are no
 * longer matched.
 */
enum class TelemetryEventCategory(val event: String, val category: String) {
    /** Enum for Sign Authentication data */
    AUTHENTICATION("authentication", "Android SDK Authentication"),

    /** Enum for Sign Start Ceremony data */
    START_SIGNING_CEREMONY("start_signing_ceremony", "Android SDK Signing"),

    /** Enum for Sign Start data */
    START_SIGNING("start_signing", "Android SDK Signing"),

    /** Enum for Sign Signature data */
    SIGNATURE("signature", "Android SDK Signing"),

    /** Enum for Sign Initials data */
    INITIALS("initials", "Android SDK Signing"),

    /** Enum for Sign Finish data */
    FINISH_SIGNING("finish_signing", "Android SDK Signing"),

    /** Enum for Sign Finish Ceremony data */
    FINISH_SIGNING_CEREMONY("finish_signing_ceremony", "Android SDK Signing"),

    /** Enum for Sign Cancel data */
    CANCEL_SIGNING("cancel_signing", "Android SDK Signing"),

    /** Enum for Sign Sync data */
    SYNC_SIGNING("sync_signing", "Android SDK Signing"),

    /** Enum for Template Recipient Screen data */
    TEMPLATE_RECIPIENT_SCREEN("template_recipient_screen", "Android SDK Signing"),

    /** Enum for Error data */
    SYNC_ERROR("sync_error", "Android SDK Error"),

    /** Enum for Crash data */
    CRASH("app_crash", "Android SDK Crash"),

    /** Envelope sent event for sending data */
    ENVELOPE_CREATION("envelope_creation", "Android SDK Sending"),

    /** Enum for Online Sign Error data */
    ONLINE_SIGNING_ERROR("signing_error", "Android SDK Online Signing"),

    /** Enum for Online Sign Start Ceremony data */
    ONLINE_SIGNING_START_CEREMONY("start_signing_ceremony", "Android SDK Online Signing"),

    /** Enum for Online Sign Start data */
    ONLINE_SIGNING_START_SIGNING("start_signing", "Android SDK Online Signing"),

    /** Enum for Online Sign Signature data */
    ONLINE_SIGNING_SIGNATURE("signature", "Android SDK Online Signing"),

    /** Enum for Online Sign Initials data */
    ONLINE_SIGNING_INITIALS("initials", "Android SDK Online Signing"),

    /** Enum for Online Sign Finish data */
    ONLINE_SIGNING_FINISH_SIGNING("finish_signing", "Android SDK Online Signing"),

    /** Enum for Online Sign Cancel data */
    ONLINE_SIGNING_CANCEL_SIGNING("cancel_signing", "Android SDK Online Signing"),

    /** Enum for Online Sign Finish Ceremony data */
    ONLINE_SIGNING_FINISH_SIGNING_CEREMONY(
        "finish_signing_ceremony",
        "Android SDK Online Signing"
    ),

    /** Event for blocked online signing */
    ONLINE_SIGNING_BLOCK_SIGNING("block_signing", "Android SDK Online Signing"),

    /** Event for signing session render time */
    ONLINE_SIGNING_RENDER_TIME("signing_render_time", "Android SDK Online Signing"),

    /** Event for Recipient screen enabled/disabled */
    ONLINE_SIGNING_TEMPLATE_RECIPIENT_SCREEN(
        "template_recipient_screen",
        "Android SDK Online Signing"
    ),

    /** Event for button tap */
    BUTTON_TAP("button_tap", "Android SDK UI"),

    /** Event for REST API call */
    REST_API_CALLS("REST_api_calls", "Android SDK REST"),

    /** Event for performance monitoring */
    PERFORMANCE_MONITORING("performance", "Android SDK Performance")

}
