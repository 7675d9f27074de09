/*
 * Enumerates celebration sources: Community, RecognitionAndRewards, and a separate Unknown value.
 */
package com.brivivio.zalratra.homedomain.model.home

enum class CelebrationSource {
    Community,
    RecognitionAndRewards,
    Unknown
}
