package com.brivivio.zalratra.onboardingpresentation.welcometopics

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue100
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyElevation
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.domain.model.VideoType
import com.brivivio.zalratra.onboardingpresentation.domain.model.WelcomeTopic
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.welcometopics.WelcomeTopicsViewModel.UiEvent
import com.brivivio.zalratra.onboardingpresentation.welcometopics.WelcomeTopicsViewModel.UiState

import kotlinx.coroutines.launch

import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun WelcomeTopicsScreen(
    navigator: OnboardingScreenNavigator,
) {
    // Global view models live in the global scope, all others in the user session scope
    val koinScope: Scope = if (WelcomeTopicsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val viewModel: WelcomeTopicsViewModel = resolveViewModel(
        vmClass = WelcomeTopicsViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope,
    )
    val uiState = viewModel.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loaded())
    WelcomeTopicsScreenRoot(
        uiState = uiState.value,
        onWelcomeTopicItemClick = { data ->
            viewModel.onWelcomeTopicItemClick(id = data.id, title = data.title)
        },
        onCloseClick = viewModel::onCloseClick
    )
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are only handled while the screen is at least started
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is UiEvent.NavigateUp -> navigator.navigateUp()
                        is UiEvent.OpenDetail -> {
                            navigator.navigate(OnboardingDestinationTo.WelcomeTopicDetailScreen(id = event.id))
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun WelcomeTopicsScreenRootPreview() {
    LegacyBrivivioTheme {
        WelcomeTopicsScreenRoot(
            uiState = UiState.Loaded(
                welcomeTopics = (1..3).map { index ->
                    WelcomeTopic(
                        id = "id-$index",
                        title = "Title $index",
                        message = "",
                        pictureUrl = null,
                        pictureFileKey = null,
                        videoId = null,
                        videoType = VideoType.None,
                        videoUrl = null,
                        videoSignedUrl = null,
                        videoTitle = null,
                        externalLinks = emptyList(),
                        isRead = index % 2 == 0
                    )
                }
            ),
            onWelcomeTopicItemClick = {},
            onCloseClick = {}
        )
    }
}

@Composable
fun WelcomeTopicsScreenRoot(
    uiState: UiState,
    onWelcomeTopicItemClick: (WelcomeTopicClickData) -> Unit,
    onCloseClick: () -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = { PctyTopBarTextLabel(stringResource(R.string.onboarding_welcome_topics_title)) },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarCloseButton(
                        onClick = onCloseClick
                    )
                }
            )
        },
        backgroundColor = legacyBackgroundWhite,
        content = {
            when (uiState) {
                is UiState.Loaded -> WelcomeTopicsContent(
                    uiState = uiState,
                    onWelcomeTopicItemClick = onWelcomeTopicItemClick
                )
            }
        }
    )
}

@Composable
private fun WelcomeTopicsContent(
    uiState: UiState.Loaded,
    onWelcomeTopicItemClick: (WelcomeTopicClickData) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .testTag(WelcomeTopicsTestIds.scrollableContainer)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
        contentPadding = PaddingValues(vertical = spacing.space_xl)
    ) {
        itemsIndexed(
            items = uiState.welcomeTopics
        ) { _, welcomeTopic ->
            WelcomeCard(
                modifier = Modifier.testTag(WelcomeTopicsTestIds.getWelcomeTopicsCard(welcomeTopic.title)),
                id = welcomeTopic.id,
                title = welcomeTopic.title,
                isRead = welcomeTopic.isRead,
                onClick = onWelcomeTopicItemClick
            )
        }
    }
}

@Composable
private fun WelcomeCard(
    id: String,
    title: String,
    isRead: Boolean,
    onClick: (WelcomeTopicClickData) -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = spacing.space_xl),
        shape = MaterialTheme.shapes.large,
        backgroundColor = if (!isRead) {
            legacyBlue100
        } else {
            MaterialTheme.colors.surface
        },
        border = BorderStroke(
            width = borders.weight.default,
            color = if (!isRead) {
                legacyTextLinkDefault
            } else {
                legacyBorderLight
            },
        ),
        elevation = LegacyElevation.none,
        onClick = {
            onClick(
                WelcomeTopicClickData(
                    id = id,
                    title = title
                )
            )
        }
    ) {
        WelcomeCardContent(title, isRead)
    }
}

@Preview
@Composable
private fun WelcomeUnreadPreview() {
    LegacyBrivivioTheme {
        WelcomeCard(
            id = "id",
            title = "Title",
            isRead = false,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun WelcomeCardReadPreview() {
    LegacyBrivivioTheme {
        WelcomeCard(
            id = "id",
            title = "Title",
            isRead = true,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun WelcomeCardContentPreview() {
    LegacyBrivivioTheme {
        WelcomeCardContent(title = "Title", isRead = false)
    }
}

@Composable
fun WelcomeCardContent(
    title: String,
    isRead: Boolean,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_2xl)
            .height(IntrinsicSize.Min)
            .defaultMinSize(minWidth = 52.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
    ) {
        if (!isRead) {
            Box(
                modifier = Modifier
                    .testTag(WelcomeTopicsTestIds.welcomeTopicUnreadBadge)
                    .size(spacing.space_sm)
                    .clip(CircleShape)
                    .background(legacyTextLinkDefault)
            )
        }
        Text(
            text = title,
            color = legacyTextDark,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = legacySubtitle2ListItem
        )
    }
}
