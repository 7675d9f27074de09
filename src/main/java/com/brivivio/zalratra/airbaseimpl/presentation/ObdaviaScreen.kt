/*
 * Embeds a React Native component in a Compose screen and connects it to ObdaviaViewModel. The
 * view model is resolved from a Koin scope with the route as its only parameter. The screen then
 * forwards navigation, back-stack, permission, camera, direct-deposit and file-picker results to
 * the view model, and it collects the view model's events while the screen is started. When the
 * state is Loaded, the component is hosted in a fragment, and a gallery picker opens in response
 * to state events. Window insets and the height of the bottom navigation bar are measured and sent
 * to the view model as a safe area.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import android.Manifest
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.core.os.bundleOf

import com.facebook.react.ReactFragment
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.obdavia.destinations.ObdaviaCameraAccessRequiredScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaCameraScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaDirectDepositScreenDestination
import com.brivivio.zalratra.airbaseimpl.ObdaviaApplication
import com.brivivio.zalratra.airbaseimpl.presentation.model.ObdaviaSafeArea
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBottomNavigationBar
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.extensions.launchSafely
import com.brivivio.zalratra.corepresentation.findActivity
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Each new React fragment is added under this tag, and removeReactFragmentIfPresent looks
 * fragments up by it. Only the fragment last found under the tag is removed before a new one is
 * added.
 */
private const val FRAGMENT_TAG = "react_fragment_tag"

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ObdaviaScreen(
    obdaviaRoute: ObdaviaRoute,
    navigator: ScreenNavigator,
    cameraResultRecipient: ResultRecipient<ObdaviaCameraScreenDestination, String?>,
    cameraAccessResultRecipient: ResultRecipient<ObdaviaCameraAccessRequiredScreenDestination, Boolean?>,
    directDepositResultRecipient: ResultRecipient<ObdaviaDirectDepositScreenDestination, Boolean?>,
) {
    val context = LocalContext.current

    // Chooses the Koin scope that the view model is resolved from: the global scope when this
    // check holds, otherwise the user-session scope.
    val scope: Scope = if (ObdaviaViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is remembered per route, so a new route supplies a new parameter list containing
    // only that route. The view model is kept in the owner's store, so the same instance survives
    // recomposition.
    val parameters = remember(obdaviaRoute) { { ParametersHolder(mutableListOf(obdaviaRoute)) } }
    val viewModel = resolveViewModel(
        ObdaviaViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parameters,
    )

    // Collection pauses while the lifecycle is below STARTED, so the state may lag until the
    // screen is started again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Ties this screen instance to its back stack entry so the view model knows which destination it owns.
    val backStackEntry = LocalViewModelStoreOwner.current as? NavBackStackEntry
    LaunchedEffect(backStackEntry?.id) { viewModel.setOwnedDestinationId(backStackEntry?.id) }

    LaunchedEffect(navigator) {
        // Reports the id of every entry that becomes current, which the view model can compare
        // with the owned id set above.
        navigator.navController.currentBackStackEntryFlow.collect { entry ->
            viewModel.onDestinationChanged(entry.id)
        }
    }

    val isLoaded = uiState is ObdaviaViewModel.UiState.Loaded
    // The handler is enabled only in the Loaded state. In any other state, back falls through to
    // the default handling. While loaded, the press goes to the React host instead of popping the
    // navigation stack.
    BackHandler(enabled = isLoaded) {
        // Throws if the Application does not implement ObdaviaApplication.
        val reactApplication = context.applicationContext as ObdaviaApplication
        reactApplication.reactHost.onBackPressed()
    }

    // Reports a new safe area whenever the measured values change.
    SafeAreaProvider { viewModel.setSafeArea(it) }

    // A denial from the system dialog asks the view model to show the permission-required screen.
    // Results coming back from that screen pass false, so that screen is not requested again.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA) { isGranted ->
        if (isGranted) {
            viewModel.onCameraPermissionGranted()
        } else {
            viewModel.onCameraPermissionDenied(showPermissionRequiredScreen = true)
        }
    }

    // OpenDocument yields a single nullable Uri. It is wrapped in a list so both pickers share
    // onFilesSelected, and a cancelled pick arrives as listOf(null).
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            viewModel.onFilesSelected(listOf(uri))
        }

    // A cancelled multi-pick delivers an empty list.
    val multipleLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
            viewModel.onFilesSelected(uris)
        }

    // A null photo result is dropped without calling the view model, so only an explicit cancel
    // reaches onPhotoCaptureCanceled.
    cameraResultRecipient.onNavResult { navResult ->
        when (navResult) {
            is NavResult.Canceled -> viewModel.onPhotoCaptureCanceled()
            is NavResult.Value -> navResult.value?.let(viewModel::onPhotoCaptured)
        }
    }

    cameraAccessResultRecipient.onNavResult { navResult ->
        when (navResult) {
            is NavResult.Canceled -> {
                // The route is read at the moment the result is delivered, not when the access
                // screen was opened.
                val currentRoute = navigator.navController.currentDestination?.route
                // A cancellation is ignored while the access-required screen is still shown
                if (currentRoute != ObdaviaCameraAccessRequiredScreenDestination.route) {
                    viewModel.onCameraPermissionDenied(showPermissionRequiredScreen = false)
                }
            }

            is NavResult.Value -> {
                // Both null and false count as a denial.
                if (navResult.value == true) {
                    viewModel.onCameraPermissionGranted()
                } else {
                    viewModel.onCameraPermissionDenied(showPermissionRequiredScreen = false)
                }
            }
        }
    }

    // Only an explicit true counts as success. Both null and false are treated the same as a
    // cancel.
    directDepositResultRecipient.onNavResult { navResult ->
        when (navResult) {
            is NavResult.Canceled -> viewModel.onDirectDepositCancelled()
            is NavResult.Value -> if (navResult.value == true) {
                viewModel.onDirectDepositSuccess()
            } else {
                viewModel.onDirectDepositCancelled()
            }
        }
    }

    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the event flow, so a new flow restarts collection. repeatOnLifecycle cancels
        // collection when the screen drops below STARTED and starts it again on return. Events
        // sent while stopped are therefore handled only if the source keeps them.
        LaunchedEffect(uiEvent) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                UiEventCollection(
                    source = uiEvent,
                    cameraPermissionState = cameraPermissionState,
                    navigator = navigator,
                    viewModel = viewModel,
                    context = context,
                    multiplePickerLauncher = multipleLauncher,
                    singleFilePickerLauncher = launcher,
                    snackbarHostState = snackbarHostState,
                ).collectIn(this)
            }
        }
        // The delegated state is copied into a local value so the branches below can smart-cast
        // it.
        when (val uiState = uiState) {
            is ObdaviaViewModel.UiState.Initial -> {
                // No loading state
            }

            is ObdaviaViewModel.UiState.Loaded -> ObdaviaScreen(
                loaded = uiState,
                onFilesSelected = viewModel::onFilesSelected,
                onGalleryPickerEventConsumed = viewModel::onGalleryPickerEventConsumed,
                onBeforeAttach = viewModel::onFragmentInit,
            )

            is ObdaviaViewModel.UiState.Unauthorised -> ObdaviaErrorPage(navigator::navigateUp)
        }
    }
}

/**
 * Shown for the Unauthorised state. The close button calls the navigateUp passed in from
 * ObdaviaScreen.
 */
@Composable
fun ObdaviaErrorPage(
    onCloseButtonClick: () -> Unit,
) = PctyScaffold(
    topBar = {
        PctyTopBar(backgroundColor = legacyGraphite1300) {
            PctyTopBarCloseButton(
                onClick = onCloseButtonClick,
                tint = colors.background.secondary,
            )
        }
    },
    backgroundColor = MaterialTheme.colors.surface,
) {
    PctyErrorPage(
        modifier = Modifier.background(MaterialTheme.colors.surface),
        description = stringResource(com.brivivio.zalratra.obdavia.R.string.obdavia_landing_error_message),
    )
}

@Composable
private fun SafeAreaProvider(
    onSafeAreaMeasured: (ObdaviaSafeArea) -> Unit,
) {
    val density = LocalDensity.current
    // Both insets are integer pixels for the current density and are turned into floats for the
    // safe area.
    val topInset = WindowInsets.statusBars.getTop(density)
    val bottomInset = WindowInsets.navigationBars.getBottom(density)
    // Starts at 0, so the first safe area sent has bottomNavigationHeight 0 and a second one follows once
    // the bar is measured.
    var navigationBarHeight by remember { mutableIntStateOf(0) }

    // An empty bottom navigation bar is laid out only to measure its height.
    Box(contentAlignment = Alignment.TopStart) {
        // onSizeChanged records the bar's height in pixels. Each new height recomposes this
        // function and produces a new safe area.
        PctyBottomNavigationBar(
            emptyList<BottomBarDestinationItem<Unit>>(),
            {},
            Modifier.onSizeChanged { s -> navigationBarHeight = s.height },
        )
    }

    val safeArea = ObdaviaSafeArea(
        topSafeAreaHeight = topInset.toFloat(),
        bottomSafeAreaHeight = bottomInset.toFloat(),
        bottomNavigationHeight = navigationBarHeight.toFloat(),
    )

    // The effect runs again whenever the new safe area is not equal to the previous key. For
    // example, the first run sends a bottom navigation height of 0, and a later run sends the
    // measured height.
    LaunchedEffect(safeArea) {
        onSafeAreaMeasured(safeArea)
    }
}

/**
 * Registers single and multiple image pickers and opens one of them when the loaded state carries
 * a Triggered event.
 */
@Composable
private fun GalleryFilePickerLauncher(
    loaded: ObdaviaViewModel.UiState.Loaded,
    onFilesSelected: (List<Uri?>) -> Unit,
    onGalleryPickerEventConsumed: () -> Unit,
) {
    val galleryPickerLauncherContext = LocalContext.current
    val galleryPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
    ) { uri ->
        onFilesSelected(listOf(uri))
    }
    // maxItems comes from the state. The PickMultipleVisualMedia contract requires it to be
    // greater than 1.
    val multipleGalleryPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia(
            maxItems = loaded.galleryPickerState.maxItems,
        ),
    ) { uris ->
        onFilesSelected(uris)
    }
    // Launches the gallery picker when an event is triggered, then marks the event as consumed
    LaunchedEffect(loaded.galleryPickerState.event) {
        val event = loaded.galleryPickerState.event
        if (event is ObdaviaViewModel.GalleryPickerEvent.Triggered) {
            // Both pickers are limited to images.
            val media = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            if (event.isMultiSelection) {
                // The trailing lambda is the failure handler passed to launchSafely. It shows the
                // no-app-found toast.
                multipleGalleryPickerLauncher.launchSafely(media) {
                    Toast.makeText(
                        galleryPickerLauncherContext,
                        R.string.no_app_found_to_pick_image,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            } else {
                galleryPickerLauncher.launchSafely(media) {
                    Toast.makeText(
                        galleryPickerLauncherContext,
                        R.string.no_app_found_to_pick_image,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
        // Runs after every change of the event, including values that are not Triggered. It runs
        // right after the launch request, not after the picker returns a result.
        onGalleryPickerEventConsumed()
    }
}

@Composable
private fun ObdaviaScreen(
    loaded: ObdaviaViewModel.UiState.Loaded,
    onFilesSelected: (List<Uri?>) -> Unit,
    onGalleryPickerEventConsumed: () -> Unit,
    onBeforeAttach: () -> Unit,
) {
    // Composed before the scaffold so the picker launchers are registered whenever the loaded
    // content is shown.
    GalleryFilePickerLauncher(
        loaded = loaded,
        onFilesSelected = onFilesSelected,
        onGalleryPickerEventConsumed = onGalleryPickerEventConsumed,
    )

    PctyScaffold {
        // Calls the composable below, not the React library class with the same name. The screen
        // id chooses what the React component shows.
        ReactFragment(loaded.screenId, onBeforeAttach)

        PctyLegacySnackbarHost(
            snackbarHostState = LocalSnackbarHostState.current,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

/**
 * Attaches the React Native "obdavia" component in a fragment for the given [screenId].
 *
 * [onBeforeAttach] is called each time the container view is created, after any previously
 * attached React fragment has been removed.
 */
@Composable
private fun ReactFragment(screenId: String, onBeforeAttach: () -> Unit) {
    val context = LocalContext.current
    // The cast throws if the host activity is not a FragmentActivity.
    val activity = context.findActivity() as FragmentActivity
    val fragmentManager = activity.supportFragmentManager

    AndroidView(
        factory = { ctx ->
            removeReactFragmentIfPresent(fragmentManager)
            onBeforeAttach()

            FragmentContainerView(ctx).apply {
                // A fresh view id per container lets the add transaction target this particular
                // container.
                id = View.generateViewId()

                // The screen id reaches the React component named "obdavia" as a launch option.
                val fragment = ReactFragment.Builder()
                    .setComponentName("obdavia")
                    .setLaunchOptions(bundleOf("screenId" to screenId))
                    .build()

                // commit is asynchronous, so the fragment attaches after the container has joined
                // the view hierarchy. It throws if the activity's state has already been saved.
                fragmentManager.beginTransaction()
                    .add(id, fragment, FRAGMENT_TAG)
                    .commit()
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = {
            val fragments = fragmentManager.fragments
            if (fragments.size > 1) {
                // Runs on every update pass. It counts every fragment in the activity's manager,
                // not only React ones, so it warns whenever two or more fragments are present.
                Logger.warning(
                    message = "Multiple React fragments found in FragmentManager, count: ${fragments.size}",
                    category = LogCategory.Obdavia,
                )
            }
        },
    )
}

/**
 * The removal is committed synchronously, so the old fragment is gone before onBeforeAttach runs
 * and the new fragment is added. Allowing state loss stops this call from throwing after the state
 * has been saved.
 */
private fun removeReactFragmentIfPresent(fragmentManager: FragmentManager) {
    fragmentManager.findFragmentByTag(FRAGMENT_TAG)?.let { fragment ->
        fragmentManager.beginTransaction()
            .remove(fragment)
            .commitNowAllowingStateLoss()
    }
}
