/*
 * Holds a reusable composable lambda that renders OpenShifts with mock data.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard

import androidx.compose.runtime.Composable

internal val openShiftsMockContent: @Composable (() -> Unit) = @Composable { OpenShiftsWithMockData() }
