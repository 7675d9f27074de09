package com.brivivio.zalratra.recognitionandrewards.data.remote

/**
 * Fixed at compile time and private, so only code in this file can read it.
 */
private const val RECOGNITIONS_LIMIT = 25
