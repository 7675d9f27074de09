package com.brivivio.zalratra.designsystem.zest.theme.colors

import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.BackgroundColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.BorderColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.CategoricalColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.ChartColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.ContentColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.TextColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.DarkBackgroundColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.DarkBorderColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.DarkCategoricalColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.DarkChartColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.DarkContentColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.DarkTextColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.LightBackgroundColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.LightBorderColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.LightCategoricalColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.LightChartColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.LightContentColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.LightTextColor

/**
 * Every color group is chosen from this one flag, so all six groups always share the same mode.
 * The theme's colors getter passes isBrivivioDarkThemeEnabled(), not the raw system setting, so
 * outside QA redesign builds the flag is false.
 */
class PctyColor(isSystemInDarkMode: Boolean) {
    /**
     * Each group is built once per PctyColor instance. A group added here must make the same Dark
     * or Light choice from the flag, or screens would mix modes.
     */
    val background: BackgroundColor =
        if (isSystemInDarkMode) DarkBackgroundColor() else LightBackgroundColor()

    val border: BorderColor =
        if (isSystemInDarkMode) DarkBorderColor() else LightBorderColor()

    val text: TextColor =
        if (isSystemInDarkMode) DarkTextColor() else LightTextColor()

    val content: ContentColor =
        if (isSystemInDarkMode) DarkContentColor() else LightContentColor()

    val categorical: CategoricalColor =
        if (isSystemInDarkMode) DarkCategoricalColor() else LightCategoricalColor()

    val chart: ChartColor =
        if (isSystemInDarkMode) DarkChartColor() else LightChartColor()
}
