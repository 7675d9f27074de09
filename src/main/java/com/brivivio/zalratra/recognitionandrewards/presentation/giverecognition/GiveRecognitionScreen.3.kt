package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.LegacyBackgroundWhite
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.GiveRecognitionTestIds

@Composable
fun GiveRecognitionScreen(
  uiState: GiveRecognitionViewModel.UiState,
  screenContract: GiveRecognitionScreenContract,
  bottomBarContract: GiveRecognitionBottomBarContract,
) {
  // Any state other than Loaded counts as loading, so the scaffold shows its loading state and the
  // top bar with the close button stays usable meanwhile.
  val isLoaded = uiState is GiveRecognitionViewModel.UiState.Loaded

  // Dialogs are only raised once data is loaded. The two checks are independent, so the
  // discard-changes dialog and the attachment error alert can both be composed at once.
  if (uiState is GiveRecognitionViewModel.UiState.Loaded) {
    if (uiState.showDiscardChangesAlert) {
      DiscardChangesAlertDialog(
        screenContract,
      )
    }

    // The alert stays up for as long as the attachment error is non-null.
    uiState.attachment.error?.let { attachmentError ->
      AddAttachmentErrorAlert(
        attachmentError,
        screenContract,
      )
    }
  }

  PctyScaffold(
    modifier =
      Modifier
        .testTag(GiveRecognitionTestIds.giveRecognitionScreen),
    topBar = {
      Column {
        PctyTopBar(
          centerProminence = true,
          backgroundColor = LegacyBackgroundWhite,
          titleLabel = {
            Text(text = stringResource(id = R.string.give_recognition_title))
          },
          titleAlignment = Alignment.CenterStart,
          actions = {
            PctyTopBarActionIcon(
              icon = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_close),
              contentDescription = null,
              onClick = screenContract::GiveRecognitionScreenCloseAction,
              modifier =
                Modifier
                  .testTag(GiveRecognitionTestIds.giveRecognitionScreenCloseButton),
            )
          },
        )

        // Null when not loaded or when there is no banner, so the banner slot gets no data.
        val error = (uiState as? GiveRecognitionViewModel.UiState.Loaded)?.errorBanner?.text()

        PctyAnimatedNullableVisibility(
          data = error,
          title = {
            Text(
              text = it,
              textAlign = TextAlign.Center,
              modifier = Modifier.fillMaxWidth(),
            )
          },
        )
      }
    },
    bottomBar = {
      if (uiState is GiveRecognitionViewModel.UiState.Loaded) {
        BottomBarContent(
          uiState,
          bottomBarContract,
        )
      }
    },
    isLoading = !isLoaded,
    containerColor = LegacyBackgroundWhite,
    content = {
      if (uiState is GiveRecognitionViewModel.UiState.Loaded) {
        // Content is placed before the snackbar host so snackbars draw above it. The host itself
        // is present in every state.
        ScreenContent(
          uiState,
          screenContract,
        )
      }

      PctyLegacySnackbarHost(
        snackbarHostState = LocalSnackbarHostState.current,
        modifier =
          Modifier
            .align(Alignment.BottomCenter),
      )
    },
  )
}
