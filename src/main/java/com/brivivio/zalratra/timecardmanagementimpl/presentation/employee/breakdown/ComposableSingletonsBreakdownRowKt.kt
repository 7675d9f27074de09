/*
 * Provides three composable lambdas that each render BreakdownRow with hard-coded BreakdownValue
 * entries built from DynamicString text and an empty onTap handler. They differ only in their
 * inputs: three entries with a formatted total, one entry with the same total, and one entry with
 * a null total title.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.breakdown

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.corepresentation.utils.formatHoursWithSymbol
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.BreakdownValue
import kotlinx.collections.immutable.persistentListOf

internal object ComposableSingletonsBreakdownRowKt {
	/**
	 * Three-entry sample whose entry values are fixed strings, so the total title comes only from
	 * formatting 23.5 with the ",##0.##" pattern and is not summed from the entries.
	 */
	internal val `lambda$-1923906791`: @Composable () -> Unit = {
		val list = persistentListOf(
			BreakdownValue(
				name = UiText.DynamicString(value = "Regular"),
				value = UiText.DynamicString(value = "40.00h"),
			),
			BreakdownValue(
				name = UiText.DynamicString(value = "Overtime"),
				value = UiText.DynamicString(value = "5.25h"),
			),
			BreakdownValue(
				name = UiText.DynamicString(value = "Unpaid"),
				value = UiText.DynamicString(value = "2.50h"),
			),
		)
		BreakdownRow(
			totalTitle = DecimalFormat(",##0.##").formatHoursWithSymbol(23.5),
			breakdownValues = list,
			onTap = {},
		)
	}

	/**
	 * Single-entry sample with the same formatted total as the three-entry one.
	 */
	internal val `lambda$-1314614238`: @Composable () -> Unit = {
		val list = persistentListOf(
			BreakdownValue(
				name = UiText.DynamicString(value = "Regular"),
				value = UiText.DynamicString(value = "40.00h"),
			)
		)
		BreakdownRow(
			totalTitle = DecimalFormat(",##0.##").formatHoursWithSymbol(23.5),
			breakdownValues = list,
			onTap = {},
		)
	}

	/**
	 * Same single entry, but totalTitle is null, covering a row that has no total.
	 */
	internal val `lambda$2041285669`: @Composable () -> Unit = {
		val list = persistentListOf(
			BreakdownValue(
				name = UiText.DynamicString(value = "Regular"),
				value = UiText.DynamicString(value = "40.00h"),
			)
		)
		BreakdownRow(
			totalTitle = null,
			breakdownValues = list,
			onTap = {},
		)
	}
}
