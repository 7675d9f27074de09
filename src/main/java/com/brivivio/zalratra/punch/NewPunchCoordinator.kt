package com.brivivio.zalratra.punch

import android.net.Uri
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.analytics.PunchFlowCameraAnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NewPunchCoordinator(
    val coroutineScope: CoroutineScope,
    private val savePunchPhotoUseCase: SavePunchPhotoUseCase,
    val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) {
    // Opens the camera with callbacks that track the user's actions; a used photo is saved in the background.
    fun takePhoto(
        showCamera: (onUsePhoto: (Uri) -> Unit, onTakePhoto: () -> Unit, onRetake: () -> Unit) -> Unit,
    ) {
        // Arguments are positional: onUsePhoto, onTakePhoto, onRetake. The last two share one
        // type, so swapping them still compiles but logs the wrong event.
        showCamera(
            { photoUri ->
                trackAnalyticsActionUseCase(
                    event = PunchFlowCameraAnalyticsEvent.usePhotoButtonTapped
                )

                // The save is launched in coroutineScope, so this callback returns without
                // waiting, and the tap is already tracked even if saving fails.
                coroutineScope.launch {
                    savePunchPhotoUseCase(photoUri)
                }
            },
            {
                trackAnalyticsActionUseCase(
                    event = PunchFlowCameraAnalyticsEvent.takePhotoButtonTapped
                )
            },
            {
                trackAnalyticsActionUseCase(
                    event = PunchFlowCameraAnalyticsEvent.retakeButtonTapped
                )
            },
        )
    }
}

private fun PunchState.PunchTypeCode.isSimplePunch(): Boolean =
    this == PunchState.PunchTypeCode.ClockIn ||
        this == PunchState.PunchTypeCode.ClockOut ||
        this == PunchState.PunchTypeCode.StartBreak ||
        this == PunchState.PunchTypeCode.StartLunch ||
        this == PunchState.PunchTypeCode.EndLunch ||
        this == PunchState.PunchTypeCode.EndBreak
