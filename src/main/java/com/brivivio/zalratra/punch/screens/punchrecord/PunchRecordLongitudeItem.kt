/*
 * Shows the longitude of a Maps LatLng as a labeled detail row of a punch record, drawn inside a
 * lazy list item.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.punch.R

internal class PunchRecordLongitudeItem(private val location: LatLng) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // The longitude uses plain Double.toString, so no rounding is applied: -74.006 stays
        // -74.006.
        PctyListCell(
            title = stringResource(R.string.punch_record_detail_label_longitude),
            description = location.longitude.toString(),
        )
    }
}
