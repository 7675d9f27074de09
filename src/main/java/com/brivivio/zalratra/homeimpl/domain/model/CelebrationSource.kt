/*
 * Possible origins of a celebration list, including an Unknown value.
 */
package com.brivivio.zalratra.homeimpl.domain.model

enum class CelebrationSource {
    Community,
    RecognitionAndRewards,
    Unknown
}
