/*
 * Four kinds of change: adding, editing, removing or filling time.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

enum class CorrectionType {
    AddTime,
    EditTime,
    RemoveTime,
    FillTime
}
