/*
 * Shows the Material 3 date picker with the design system's colors, with no title, headline or
 * mode toggle, and can start the week on any chosen day. DatePicker takes the Material state from
 * state.inner and composes the picker inside FirstDayOfWeekSetter. That function copies the
 * current configuration and tags its first locale with a "fw" keyword taken from
 * unicodeLocaleKeyword. It then provides that configuration, and a context built from it, to the
 * picker, so the picker sees the changed locale through LocalContext and LocalConfiguration.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components

import android.content.res.Configuration
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import com.brivivio.zalratra.designsystem.zest.theme.colors
import java.time.DayOfWeek
import java.util.Locale

@Composable
fun DatePicker(
    state: PctyDatePickerState,
    firstDayOfWeek: DayOfWeek = DayOfWeek.SUNDAY,
) {
    // With the default of SUNDAY the locale gets "fw-sun"; passing MONDAY gives "fw-mon".
    FirstDayOfWeekSetter(firstDayOfWeek) {
        androidx.compose.material3.DatePicker(
            state = state.inner,
            title = null,
            headline = null,
            showModeToggle = false,
            colors = DatePickerDefaults.colors().copy(
                containerColor = colors.background.primary,
                weekdayContentColor = colors.text.secondary,
                navigationContentColor = colors.text.primary,
                yearContentColor = colors.text.primary,
                disabledYearContentColor = colors.text.tertiary,
                currentYearContentColor = colors.text.primary,
                selectedYearContentColor = colors.text.inverse,
                disabledSelectedYearContentColor = colors.text.inverse,
                selectedYearContainerColor = colors.background.brand.primary,
                dayContentColor = colors.text.primary,
                disabledDayContentColor = colors.text.tertiary,
                selectedDayContentColor = colors.text.inverse,
                selectedDayContainerColor = colors.background.brand.primary,
                todayContentColor = colors.text.primary,
                todayDateBorderColor = colors.border.brand,
                dividerColor = colors.border.primary,
                disabledSelectedYearContainerColor = colors.background.brand.primary,
                disabledSelectedDayContentColor = colors.text.inverse,
                disabledSelectedDayContainerColor = colors.background.brand.primary,
            ),
        )
    }
}

// Provides a context and configuration whose locale carries the "fw" (first weekday) Unicode extension.
@Composable
private fun FirstDayOfWeekSetter(
    firstDayOfWeek: DayOfWeek,
    content: @Composable () -> Unit,
) {
    val baseContext = LocalContext.current
    val baseConfiguration = LocalConfiguration.current
    // The keys make this rebuild whenever the base context, the base configuration or the day
    // changes. It uses a new Configuration filled by updateFrom, so the instance held by
    // LocalConfiguration is never changed.
    val configuration = remember(baseContext, baseConfiguration, firstDayOfWeek) {
        Configuration().apply {
            updateFrom(baseConfiguration)
            // The locale list is replaced by one locale: only locales[0] is kept, with the keyword
            // added. An English (US) device with MONDAY ends up with the single locale
            // en-US-u-fw-mon.
            ConfigurationCompat.setLocales(
                this,
                LocaleListCompat.create(
                    Locale.Builder()
                        .setLocale(baseConfiguration.locales[0])
                        .setUnicodeLocaleKeyword("fw", firstDayOfWeek.unicodeLocaleKeyword)
                        .build(),
                ),
            )
        }
    }
    // If createConfigurationContext returns null, the picker falls back to the unmodified base
    // context.
    val configurationContext = remember(baseContext, configuration) {
        baseContext.createConfigurationContext(configuration) ?: baseContext
    }
    // Both locals are provided, so code that reads either of them sees the same locale.
    CompositionLocalProvider(
        LocalContext provides configurationContext,
        LocalConfiguration provides configuration,
        content = content,
    )
}

/**
 * Gives the three-letter lowercase value used by the "fw" keyword. The when covers all seven days,
 * so it needs no else.
 */
val DayOfWeek.unicodeLocaleKeyword: String
    get() =
        when (this) {
            DayOfWeek.MONDAY -> "mon"
            DayOfWeek.TUESDAY -> "tue"
            DayOfWeek.WEDNESDAY -> "wed"
            DayOfWeek.THURSDAY -> "thu"
            DayOfWeek.FRIDAY -> "fri"
            DayOfWeek.SATURDAY -> "sat"
            DayOfWeek.SUNDAY -> "sun"
        }

/**
 * The preview draws the plain Material picker with its own default state, so it shows neither
 * these colors nor the first-day override.
 */
@Suppress("UnusedPrivateMember")
@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun DatePickerPreview() {
    androidx.compose.material3.DatePicker(state = androidx.compose.material3.rememberDatePickerState())
}
