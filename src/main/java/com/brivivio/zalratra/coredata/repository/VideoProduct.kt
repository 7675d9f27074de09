/*
 * Enumerates two constants, RnR and MobileClient; their declaration order fixes their ordinal
 * values.
 */
package com.brivivio.zalratra.coredata.repository

enum class VideoProduct {
    RnR,
    MobileClient,
}
