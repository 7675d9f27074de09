/*
 * Closed set of two rate adjustment kinds: flat or piece.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

enum class RateAdjustmentType {
    Flat,
    Piece,
}
