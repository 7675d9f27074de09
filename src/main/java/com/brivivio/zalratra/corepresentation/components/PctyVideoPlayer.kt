/*
 * Shows an ExoPlayer inline in Compose through a PlayerView wrapped in a RotateLayout, and opens a
 * full-screen dialog with a second PlayerView when the inline fullscreen button is tapped.
 * Entering and leaving the dialog hands the player between the two views with
 * PlayerView.switchTargetView. DialogFullScreen sizes the dialog window to the activity's decor
 * view and hides system bars on both windows while it is shown. Playback listeners report to
 * onVideoTap. Each PlayerView receives its lifecycle's resume and pause events.
 */
package com.brivivio.zalratra.corepresentation.components

import android.os.Build
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.findActivity

@Composable
fun PctyVideoPlayer(
    player: ExoPlayer,
    onRotateToLandscape: () -> Unit,
    onFullscreenButtonClick: () -> Unit,
    onVideoTap: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Set to true by the inline fullscreen button and to false by the dialog's dismiss; it alone
    // decides whether the dialog is composed.
    var showFullscreenPlayer by remember { mutableStateOf(false) }

    DisposableEffect(player) {
        // Fires on every isPlaying change, both start and stop, unlike the Player.Listener in
        // PlayerViewComposable, which reports only starts.
        val analyticsListener = object : AnalyticsListener {
            override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
                super.onIsPlayingChanged(eventTime, isPlaying)
                onVideoTap()
            }
        }
        // Keyed on player, so a new player instance removes this listener from the old collector
        // and registers it on the new one.
        player.analyticsCollector.addListener(analyticsListener)
        onDispose {
            player.analyticsCollector.removeListener(analyticsListener)
        }
    }

    val playerView: PlayerView = rememberPlayerView()
    PlayerViewComposable(
        modifier = modifier,
        player = player,
        playerView = playerView,
        onRotate = {
            if (playerView.isLandscape()) {
                onRotateToLandscape()
            }
        },
        onFullscreenButtonClick = remember(onFullscreenButtonClick) {
            {
                onFullscreenButtonClick()
                showFullscreenPlayer = true
            }
        },
        onVideoTap = onVideoTap,
        useLandscape = false,
    )

    if (showFullscreenPlayer) {
        // A 1920x1080 format gives true and a 1080x1920 format gives false; no known format yet
        // also gives false.
        val useLandscape = player.videoFormat?.let { it.width > it.height } ?: false
        VideoPlayerDialog(
            player = player,
            playerView = playerView,
            onVideoPlayClick = onVideoTap,
            onDismiss = { showFullscreenPlayer = false },
            useLandscape = useLandscape
        )
    }
}

@Composable
private fun VideoPlayerDialog(
    player: Player,
    playerView: PlayerView,
    onVideoPlayClick: () -> Unit,
    onDismiss: () -> Unit,
    useLandscape: Boolean = false
) {
    // A separate view, so the inline PlayerView stays attached to its own layout while the dialog
    // is open.
    val fullscreenPlayerView = rememberPlayerView()

    DisposableEffect(player) {
        // Runs once per player when the dialog enters composition; the call in onDispose passes
        // the same two views in the opposite order.
        PlayerView.switchTargetView(player, fullscreenPlayerView, playerView)
        onDispose { PlayerView.switchTargetView(player, playerView, fullscreenPlayerView) }
    }

    DialogFullScreen(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
            dismissOnClickOutside = false
        )
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            PlayerViewComposable(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black),
                player = player,
                playerView = fullscreenPlayerView,
                onRotate = { player.videoSize },
                onFullscreenButtonClick = remember(onDismiss) { { onDismiss() } },
                useLandscape = useLandscape,
                onVideoTap = onVideoPlayClick
            )
        }
    }
}

@Composable
private fun DialogFullScreen(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit
) {
    // Only back-press, outside-click and secure-policy settings come from the caller; the window
    // size is set explicitly below instead.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = properties.dismissOnBackPress,
            dismissOnClickOutside = properties.dismissOnClickOutside,
            securePolicy = properties.securePolicy,
            // The properties below are always overridden
            usePlatformDefaultWidth = true,
            decorFitsSystemWindows = false,
        )
    ) {
        val view = LocalView.current
        // Compose dialog content sits under a view that implements DialogWindowProvider; if the
        // cast fails, window is null and the attribute and system-bar steps for the dialog are
        // skipped.
        val dialogWindowProvider = view.parent as? DialogWindowProvider
        val window = dialogWindowProvider?.window
        val parentView = view.parent as View

        val activityWindow = LocalContext.current.findActivity()?.window

        // SideEffect runs after every successful recomposition, so the attributes and size are
        // reapplied each time.
        SideEffect {
            if (activityWindow != null && window != null) {
                // Starts from the activity window's attributes so the dialog matches its layout
                // flags, but keeps the dialog's own window type.
                val attributes = WindowManager.LayoutParams().apply {
                    copyFrom(activityWindow.attributes)
                    type = window.attributes.type
                }

                // API 28 and up lets content extend into short-edge display cutouts; older
                // versions add fullscreen and no-limits flags instead.
                if (Build.VERSION.SDK_INT >= 28) {
                    attributes.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                } else {
                    attributes.flags = attributes.flags or
                            WindowManager.LayoutParams.FLAG_FULLSCREEN or
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                }

                window.attributes = attributes

                // Sizes the dialog's content parent to the activity decor view's current pixel
                // size, for example 1080x2400, so the dialog covers the same area as the activity.
                parentView.layoutParams = FrameLayout.LayoutParams(
                    activityWindow.decorView.width,
                    activityWindow.decorView.height,
                )
            }
        }

        // Keyed on Unit, so bars are hidden once on entry and shown again only when the dialog
        // leaves composition.
        DisposableEffect(Unit) {
            if (activityWindow != null) {
                activityWindow.hideSystemBars()
            }
            window?.hideSystemBars()

            onDispose {
                if (activityWindow != null) {
                    activityWindow.showSystemBars()
                }
                window?.showSystemBars()
            }
        }

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Transparent,
        ) {
            content()
        }
    }
}

@Composable
private fun PlayerViewComposable(
    player: Player,
    playerView: PlayerView,
    onRotate: () -> Unit,
    onVideoTap: () -> Unit,
    useLandscape: Boolean,
    modifier: Modifier = Modifier,
    onFullscreenButtonClick: () -> Unit = {}
) {
    val context = LocalContext.current
    // Created once per PlayerView, and the same instance is returned from the AndroidView factory.
    val rotateLayout = remember(playerView) {
        RotateLayout(context).apply { addView(playerView) }
    }

    // Calls onVideoTap only when playback starts, not when it stops.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying) {
                    onVideoTap()
                }
            }
        }
        player.addListener(listener)

        onDispose {
            player.removeListener(listener)
        }
    }

    // A new listener object is built on every recomposition, but the Unit-keyed effect enables and
    // disables only the one from the first composition.
    if (useLandscape) {
        val orientationListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                // Orientation is in degrees: 100 rotates to 90 and 270 rotates to -90, while
                // values such as 10 or 180 leave the current angle unchanged.
                if (orientation in 45..134) {
                    rotateLayout.rotate(onRotate, 90)
                } else if (orientation in 225..314) {
                    rotateLayout.rotate(onRotate, -90)
                }
            }
        }

        DisposableEffect(Unit) {
            // Starts rotated by -90 before any sensor reading arrives, and resets the angle to 0
            // when the effect is disposed.
            rotateLayout.rotate(onRotate, -90)
            orientationListener.enable()

            onDispose {
                orientationListener.disable()
                rotateLayout.rotate(onRotate, 0)
            }
        }
    }

    AndroidView(
        modifier = modifier,
        factory = { rotateLayout },
        onRelease = { _ ->
            playerView.player = null
        },
        update = { _ ->
            playerView.setControllerAutoShow(false)
            playerView.useController = true
            playerView.setShowNextButton(false)
            playerView.setShowPreviousButton(false)
            playerView.showController()
            playerView.setShowFastForwardButton(true)
            playerView.setShowRewindButton(true)
            playerView.setFullscreenButtonClickListener { onFullscreenButtonClick() }
            playerView.player = null
            playerView.player = ForwardingPlayer(player)
        }
    )
}

/**
 * onRotate runs before the angle changes, so the callback sees the layout as it was before the
 * rotation.
 */
private fun RotateLayout.rotate(onRotate: () -> Unit, angle: Int) {
    onRotate()
    this.angle = angle
}

@Composable
private fun rememberPlayerView(): PlayerView {
    val context = LocalContext.current
    // Remembered per context; the layout resource's root must be a PlayerView or the cast throws.
    val playerView = remember(context) {
        LayoutInflater.from(context).inflate(R.layout.native_player_view, null) as PlayerView
    }
    val playerViewLifecycleObserver = rememberPlayerViewLifecycleObserver(playerView = playerView)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle, so a different LifecycleOwner moves the observer to the new lifecycle.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(playerViewLifecycleObserver)
        onDispose {
            lifecycle.removeObserver(playerViewLifecycleObserver)
        }
    }
    return playerView
}

@Composable
private fun rememberPlayerViewLifecycleObserver(playerView: PlayerView): LifecycleEventObserver = remember(
    playerView
) {
    // Only resume and pause are forwarded to the PlayerView; all other lifecycle events are
    // ignored.
    LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                playerView.onResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                playerView.onPause()
            }

            else -> Unit
        }
    }
}

/**
 * Compares layout parameters, not measured size, so width 1920 and height 1080 give true, and
 * MATCH_PARENT or WRAP_CONTENT compare as their negative constant values.
 */
private fun PlayerView.isLandscape() = layoutParams.height < layoutParams.width
