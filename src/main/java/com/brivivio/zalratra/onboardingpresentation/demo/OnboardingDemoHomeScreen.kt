/*
 * Builds the onboarding demo screen, a scrollable catalogue of demo controls inside a scaffold
 * whose top bar has a back button that calls navigateUp. When its content first composes, it
 * registers a Koin factory definition for OnboardingDemoHomeScreenViewModel if the running Koin
 * instance lacks one. It then resolves the view model from a chosen injector scope and collects
 * its uiState with lifecycle awareness. The stateless DemoContent draws that state and reports
 * every tap through callbacks, which either change the progress value in the view model or
 * navigate to a demo destination built from the sample media URLs at the bottom of the file.
 */
package com.brivivio.zalratra.onboardingpresentation.demo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.components.PctyButtonPrimary
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.theme.BackgroundLightGray
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.onboardingdata.models.data.WelcomeTopicData
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.countdown.CountdownBanner
import com.brivivio.zalratra.onboardingpresentation.components.progressindicator.LocalCircularProgressIndicator
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

import org.koin.androidx.compose.koinViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

/**
 * Entry composable: it wires the injector, the view model and the navigator to DemoContent.
 * Registration must happen before koinViewModel runs, because resolving a class with no definition
 * fails.
 */
@Composable
fun OnboardingDemoContentScreen(
    injector: Injector,
    navigator: OnboardingScreenNavigator,
) = PctyScaffold(
    topBar = {
        PctyTopBar(
            title = { stringResource(R.string.onboarding_demo_title) },
            titleAlignment = Alignment.CenterStart,
            startSideContent = {
                PctyTopBarBackButton(
                    color = TextDark,
                    onNavigate = {
                        navigator.navigateUp()
                    },
                )
            },
        )
    },
    backgroundColor = BackgroundLightGray,
    content = {
        // Register the view model factory the first time the screen is shown
        if (!injector.koinApp.koin.containsDefinition(OnboardingDemoHomeScreenViewModel::class)) {
            // The containsDefinition check makes registration run only once per Koin instance.
            // Later recompositions, and later visits to the screen, reuse the existing definition
            // instead of adding a duplicate module.
            injector.modules(
                module {
                    // The definition sits in the root scope qualifier with a null name qualifier
                    // and no secondary types. Kind.Factory together with the constructor lambda
                    // means a fresh view model is built on each Koin resolution.
                    val definition = BeanDefinition<OnboardingDemoHomeScreenViewModel>(
                        ScopeRegistry.rootScopeQualifier,
                        OnboardingDemoHomeScreenViewModel::class,
                        null,
                        { OnboardingDemoHomeScreenViewModel() },
                        Kind.Factory,
                        emptyList(),
                    )
                    // FactoryInstanceFactory is Koin's factory-kind holder: each get() invokes the
                    // definition lambda instead of caching one instance.
                    val factory: InstanceFactory<OnboardingDemoHomeScreenViewModel> =
                        FactoryInstanceFactory(definition)
                    // Indexing under the primary type keys the factory by
                    // OnboardingDemoHomeScreenViewModel::class. Lookups by that class, such as the
                    // one done by koinViewModel, can then find it.
                    module.indexPrimaryType(factory)
                    // The module lambda's result pairs the module with its factory as a
                    // KoinDefinition, wrapped for the project's injector module builder.
                    InjectorModuleDefinition(KoinDefinition(module, factory))
                }
            )
        }
        injector.koinApp.koin
        val scope: Scope = if (OnboardingDemoHomeScreenViewModel::class is GlobalViewModel) {
            // Classes typed as GlobalViewModel are resolved from the injector's global scope.
            injector.globalScope
        } else {
            // All other view models come from the user session scope, so the resolved instance is
            // tied to whatever that scope holds.
            injector.userSessionScope
        }
        val viewModel: OnboardingDemoHomeScreenViewModel = koinViewModel(scope = scope)
        val state by viewModel.uiState.collectAsStateWithLifecycle()

        DemoContent(
            state = state,
            onProgressIndicatorPlusClick = viewModel::onProgressPlusClick,
            onProgressIndicatorMinusClick = viewModel::onProgressMinusClick,
            onSignatureDemoButtonClick = {
                navigator.navigate(OnboardingDestinationTo.Demo.Signature)
            },
            onCongratulationsScreenClick = {
                navigator.navigate(OnboardingDestinationTo.CongratulationsScreen)
            },
            onImageGifClick = {
                navigator.navigate(OnboardingDestinationTo.ImageDetail(url = PICTURE_DETAIL_DEMO_URL_GIF))
            },
            onImageBmpClick = {
                navigator.navigate(OnboardingDestinationTo.ImageDetail(url = PICTURE_DETAIL_DEMO_URL_BMP))
            },
            onImageJpgClick = {
                navigator.navigate(OnboardingDestinationTo.ImageDetail(url = PICTURE_DETAIL_DEMO_URL_JPG))
            },
            onImagePngClick = {
                navigator.navigate(OnboardingDestinationTo.ImageDetail(url = PICTURE_DETAIL_DEMO_URL_PNG))
            },
            onImageJfifClick = {
                navigator.navigate(OnboardingDestinationTo.ImageDetail(url = PICTURE_DETAIL_DEMO_URL_JFIF))
            },
            onVideoVidgridClick = {
                navigator.navigate(
                    OnboardingDestinationTo.Demo.VideoDetail(
                        url = VIDEO_DETAIL_VIDGRID_URL,
                        videoType = WelcomeTopicData.VideoType.VIDGRID.typeCode,
                    )
                )
            },
            onVideoExternalClick = {
                navigator.navigate(
                    OnboardingDestinationTo.Demo.VideoDetail(
                        url = VIDEO_DETAIL_EXTERNAL_URL,
                        videoType = WelcomeTopicData.VideoType.LINK.typeCode,
                    )
                )
            },
        )
    },
)

/**
 * Stateless renderer. All data arrives in state and every action leaves through a callback, so
 * this composable never touches the view model or the navigator directly.
 */
@Composable
private fun DemoContent(
    state: OnboardingDemoHomeScreenState,
    onProgressIndicatorPlusClick: () -> Unit,
    onProgressIndicatorMinusClick: () -> Unit,
    onSignatureDemoButtonClick: () -> Unit,
    onCongratulationsScreenClick: () -> Unit,
    onImageGifClick: () -> Unit,
    onImageBmpClick: () -> Unit,
    onImageJpgClick: () -> Unit,
    onImagePngClick: () -> Unit,
    onImageJfifClick: () -> Unit,
    onVideoVidgridClick: () -> Unit,
    onVideoExternalClick: () -> Unit,
) = Column(
    modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.Start
) {

    // The banner draws whatever countdown state the view model currently exposes.
    CountdownBanner(countdownUiState = state.countdownUiState)

    // The column aligns children to Start, so this row overrides that with its own horizontal
    // centring to keep the indicator controls in the middle.
    Row(
        modifier = Modifier.align(Alignment.CenterHorizontally),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The first button sends the minus callback, lowering the progress value held in view
        // model state.
        FloatingActionButton(
            onClick = onProgressIndicatorMinusClick,
            content = { Icon(imageVector = Icons.Filled.Add, contentDescription = "Add") },
        )
        // The indicator only shows progressIndicatorState. Its value changes when the view model
        // handles the plus or minus callbacks and emits new state, which recomposes this call.
        LocalCircularProgressIndicator(
            progressIndicatorState = state.progressIndicatorState,
            modifier = Modifier.padding(start = MaterialTheme.spacing.l)
        )
        // The plus button is padded by the same spacing as the indicator, so the three controls
        // are evenly spaced.
        FloatingActionButton(
            onClick = onProgressIndicatorPlusClick,
            modifier = Modifier.padding(start = MaterialTheme.spacing.l),
            content = { Icon(imageVector = Icons.Filled.Add, contentDescription = "Add") },
        )
    }

    // The signature demo and the congratulations screen are reached through their own
    // destinations, with no arguments.
    PctyButtonPrimary(
        modifier = Modifier.padding(MaterialTheme.spacing.m),
        text = stringResource(id = R.string.onboarding_demo_signature_title),
        onClick = onSignatureDemoButtonClick,
    )

    PctyButtonPrimary(
        modifier = Modifier.padding(MaterialTheme.spacing.m),
        text = stringResource(id = R.string.onboarding_demo_congratulations_screen_title),
        onClick = onCongratulationsScreenClick,
    )


    // The image buttons appear on screen in the order GIF, BMP, JFIF, JPG, PNG, which differs from
    // the order of the callback parameters. Reordering buttons therefore means matching each text
    // with its callback by name, not by position.
    PctyButtonPrimary(
        modifier = Modifier.padding(MaterialTheme.spacing.m),
        text = stringResource(id = R.string.onboarding_demo_image_detail_gif_title),
        onClick = onImageGifClick,
    )

    PctyButtonPrimary(
        modifier = Modifier.padding(MaterialTheme.spacing.m),
        text = stringResource(id = R.string.onboarding_demo_image_detail_bmp),
        onClick = onImageBmpClick,
    )

    PctyButtonPrimary(
        modifier = Modifier.padding(MaterialTheme.spacing.m),
        text = stringResource(id = R.string.onboarding_demo_image_detail_jfif_title),
        onClick = onImageJfifClick,
    )

    PctyButtonPrimary(
        modifier = Modifier.padding(MaterialTheme.spacing.m),
        text = stringResource(id = R.string.onboarding_demo_image_detail_jpg),
        onClick = onImageJpgClick,
    )

    PctyButtonPrimary(
        modifier = Modifier.padding(MaterialTheme.spacing.m),
        text = stringResource(id = R.string.onboarding_demo_image_detail_png),
        onClick = onImagePngClick,
    )

    // The two video buttons share the VideoDetail destination and differ only in URL and video
    // type code.
    PctyButtonPrimary(
        modifier = Modifier.padding(MaterialTheme.spacing.m),
        text = stringResource(id = R.string.onboarding_demo_video_detail_vidgrid_title),
        onClick = onVideoVidgridClick,
    )

    PctyButtonPrimary(
        modifier = Modifier.padding(MaterialTheme.spacing.m),
        text = stringResource(id = R.string.onboarding_demo_video_detail_external_link_title),
        onClick = onVideoExternalClick,
    )
}

/**
 * Each image constant is passed unchanged as the url argument of
 * OnboardingDestinationTo.ImageDetail. The image detail screen receives it as given, one constant
 * per file format.
 */
private const val PICTURE_DETAIL_DEMO_URL_BMP =
    "https://images.example/samples/example.bmp"

private const val PICTURE_DETAIL_DEMO_URL_GIF =
    "https://www.easygifanimator.net/images/samples/video-to-gif-sample.gif"

private const val PICTURE_DETAIL_DEMO_URL_JPG =
    "https://happysloth.co/cdn/shop/articles/sloth-meme-1_1200x630.jpg"

private const val PICTURE_DETAIL_DEMO_URL_PNG = "https://images.example/samples/2.png"

/**
 * The query string is part of the constant, so it is forwarded with the url exactly as written.
 */
private const val PICTURE_DETAIL_DEMO_URL_JFIF =
    "https://storage.example/samples/sample1.jfif?alt=media&token=YOUR_TOKEN"

/**
 * This URL travels with the VIDGRID type code, including its signed query parameters, which tells
 * VideoDetail to treat it as hosted video content.
 */
private const val VIDEO_DETAIL_VIDGRID_URL =
    "https://video-content.example/content/sample.mp4?X-Amz-Credential=YOUR_ACCESS_KEY_ID&X-Amz-Signature=YOUR_SIGNATURE"

/**
 * This URL is paired with the LINK type code, marking it as an external video link for the
 * VideoDetail destination.
 */
private const val VIDEO_DETAIL_EXTERNAL_URL =
    "https://thepaciellogroup.github.io/AT-browser-tests/video/ElephantsDream.mp4"
