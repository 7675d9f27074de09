/*
 * Bundles a list of Long timings and a list of Int amplitudes; nothing checks that their lengths
 * match.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

internal data class VibrationDefinition(val timings: List<Long>, val amplitudes: List<Int>)
