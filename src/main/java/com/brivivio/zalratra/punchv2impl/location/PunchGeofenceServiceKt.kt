/*
 * These are the intent action and extra-key strings that PunchGeofenceService's onStartCommand
 * reads.
 */
package com.brivivio.zalratra.punchv2impl.location

const val ACTION_START = "ACTION_START"

const val ACTION_STOP = "ACTION_STOP"

const val KEY_NAMES = "nearbyGeofenceNames"

const val KEY_MODE = "mode"
