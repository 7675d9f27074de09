/*
 * Lists the four ways missed punches can be fetched; PunchRepository.fetchMissedPunches takes one
 * of these cases as its mode.
 */
package com.brivivio.zalratra.punch.data.repository

sealed interface MissedPunchesFetchMode {
    data object InitialRefresh : MissedPunchesFetchMode
    data object Refresh : MissedPunchesFetchMode
    data object LoadMore : MissedPunchesFetchMode
    data object Reload : MissedPunchesFetchMode

}
