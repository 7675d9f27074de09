package com.brivivio.zalratra.coredata.storage.hub.raw.encryption

import android.content.SharedPreferences

/**
 * Holds [SharedPreferences] along with the flag of whether just created [SharedPreferences] are in
 * fallback mode (they were used instead of encrypted ones because the device had
 * problems with encryption).
 */
internal class PctySharedPreferences(
    val preferences: SharedPreferences,
    val isInFallbackMode: Boolean = false,
)
