package com.dalvoza.androidsdk.core.telemetry.models

/**
 * The method string, not the constant name, is what gets reported, so NONE is sent as "unknown".
 */
enum class SignAdoptionMethod(val method: String) {
    /** Identifies adoption method as photo */
    PHOTO("photo"),

    /** Identifies adoption method as draw */
    DRAW("draw"),

    /** If no adoption method found for photo or draw, should be initialized to UNKNOWN. */
    NONE("unknown");
}
