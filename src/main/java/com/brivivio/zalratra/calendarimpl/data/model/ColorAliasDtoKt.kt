/*
 * Maps each wire color one to one onto the same-named domain color, Unknown included.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.calendarimpl.domain.model.ColorAlias

/**
 * This `when` is exhaustive, so a new DTO constant fails to compile until it is mapped here.
 */
fun ColorAliasDto.toDomain(): ColorAlias = when (this) {
    ColorAliasDto.Teal -> ColorAlias.Teal
    ColorAliasDto.Purple -> ColorAlias.Purple
    ColorAliasDto.Green -> ColorAlias.Green
    ColorAliasDto.Orange -> ColorAlias.Orange
    ColorAliasDto.Pink -> ColorAlias.Pink
    ColorAliasDto.Yellow -> ColorAlias.Yellow
    ColorAliasDto.Red -> ColorAlias.Red
    ColorAliasDto.Blue -> ColorAlias.Blue
    ColorAliasDto.Unknown -> ColorAlias.Unknown
}
