package com.brivivio.zalratra.homedata.remote.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase

/**
 * Where the celebrations come from; any other value reads as [Unknown].
 */
enum class Source {
    Community,
    RecognitionAndRewards,

    @UnknownCase
    Unknown,
}
