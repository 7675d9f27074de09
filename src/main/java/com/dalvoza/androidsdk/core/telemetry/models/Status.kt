package com.dalvoza.androidsdk.core.telemetry.models

/**
 * The state string sends yes/no answers as lowercase "yes"/"no" text rather than as booleans.
 */
enum class Status(val state: String) {
    /** Status when state is YES */
    YES("yes"),
    /** Status when state is NO */
    NO("no")
}
