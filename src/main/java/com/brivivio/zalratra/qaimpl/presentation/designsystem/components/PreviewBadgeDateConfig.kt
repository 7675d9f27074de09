/*
 * Holds the date, type, size and colors chosen for a badge date preview, with one shared saver so
 * that the config survives saved-state restoration.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDateSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDateType
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

/**
 * The default date is today in the system time zone, evaluated whenever a config is built without
 * a date.
 */
data class PreviewBadgeDateConfig(
    val date: LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault()),
    val type: PctyBadgeDateType = PctyBadgeDateType.Day,
    val size: PctyBadgeDateSize? = PctyBadgeDateSize.Big,
    val componentColors: ComponentColors = ComponentColors.Primary,
) {

    companion object {
        /**
         * Created once and shared. The date is stored as an epoch-day count and rebuilt with
         * fromEpochDays; type, size and colors are stored as the values themselves and cast back,
         * and a null size stays null.
         */
        private val previewBadgeDatePropertiesConfigSaver: Saver<PreviewBadgeDateConfig, Any> = mapSaver(
            save = {
                mapOf(
                    "date" to it.date.toEpochDays(),
                    "type" to it.type,
                    "size" to it.size,
                    "componentColors" to it.componentColors,
                )
            },
            restore = {
                PreviewBadgeDateConfig(
                    date = LocalDate.fromEpochDays(it["date"] as Int),
                    type = it["type"] as PctyBadgeDateType,
                    size = it["size"] as PctyBadgeDateSize?,
                    componentColors = it["componentColors"] as ComponentColors,
                )
            },
        )

        fun getPreviewBadgeDatePropertiesConfigSaver(): Saver<PreviewBadgeDateConfig, Any> {
            return previewBadgeDatePropertiesConfigSaver
        }
    }
}
