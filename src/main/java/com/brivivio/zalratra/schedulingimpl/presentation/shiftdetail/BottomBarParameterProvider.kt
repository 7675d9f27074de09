/*
 * Supplies bottom-button states, each paired with a Boolean flag, as six preview parameter values.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.base.annotations.IgnoreByKover

/**
 * The list order sets the order in which the cases are handed out; Hidden and Manage appear only
 * with true, so the false flag is exercised only for Swap and PickUp.
 */
@IgnoreByKover
internal class BottomBarParameterProvider :
    CollectionPreviewParameterProvider<Pair<ShiftDetailStateHandler.UiState.BottomButtonUiState, Boolean>>(
        listOf(
            ShiftDetailStateHandler.UiState.BottomButtonUiState.Hidden to true,
            ShiftDetailStateHandler.UiState.BottomButtonUiState.Swap to true,
            ShiftDetailStateHandler.UiState.BottomButtonUiState.Swap to false,
            ShiftDetailStateHandler.UiState.BottomButtonUiState.Manage to true,
            ShiftDetailStateHandler.UiState.BottomButtonUiState.PickUp to true,
            ShiftDetailStateHandler.UiState.BottomButtonUiState.PickUp to false,
        ),
    )
