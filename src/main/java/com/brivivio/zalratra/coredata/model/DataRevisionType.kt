/*
 * Four data revision categories; reordering the constants changes their ordinal values.
 */
package com.brivivio.zalratra.coredata.model

enum class DataRevisionType {
    ProfileScreenData,
    UserSessionData,
    RecentCelebrations,
    ActivePayrolls
}
