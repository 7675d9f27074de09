package com.dalvoza.androidsdk.domain.models

import com.dalvoza.androidsdk.dsmodels.DSEnvelope

/**
 * An envelope being read back from the cache, with whether a step of the read has already
 * reported an error (so later steps stop).
 */
class EnvelopePair(
    val envelope: DSEnvelope,
    var isError: Boolean,
)
