package com.brivivio.zalratra.recognitionandrewards.data.repository

import android.content.Context
import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredata.api.ApiAuthorization
import com.brivivio.zalratra.coredata.remote.CoreHrApi
import com.brivivio.zalratra.coredata.remote.HateoasApiHandler
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.repository.ContentManagementRepository
import com.brivivio.zalratra.coredata.repository.FileRepository
import com.brivivio.zalratra.coredata.utils.images.ImageUrlFetcher
import com.brivivio.zalratra.emojipicker.data.repository.EmojiRepository
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.recognitionandrewards.data.dataSource.CommentsLocalDataSource
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecommendationsApi
import com.brivivio.zalratra.recognitionandrewards.domain.model.CompanyConfiguration
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardSortType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionsHolder
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecommendationModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletListState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfersState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionBadgeRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Delegates comment and reaction calls to the injected repositories and keeps recognitions,
 * recommendations, wallets and settings in state flows.
 */
@Suppress("TooManyFunctions", "LargeClass")
class RecognitionRepositoryImpl(
    private val context: Context,
    private val recognitionApi: RecognitionApi,
    private val recommendationsApi: RecommendationsApi,
    private val coreHrApi: CoreHrApi,
    private val apiAuthorization: ApiAuthorization,
    private val hateoasApiHandler: HateoasApiHandler,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val recognitionBadgeRepository: RecognitionBadgeRepository,
    private val coroutineScope: CoroutineScope,
    private val emojiRepository: EmojiRepository,
    apiEnvironmentRepository: ApiEnvironmentRepository,
    private val imageUrlFetcher: ImageUrlFetcher,
    private val fileRepository: FileRepository,
    private val dispatchers: Dispatchers,
    private val contentManagementRepository: ContentManagementRepository,
    private val commentsRepository: CommentsRepository,
    private val reactionOperationsRepository: ReactionOperationsRepository,
    private val localCommentsDataSource: CommentsLocalDataSource,
    private val timeProvider: TimeProvider,
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
) : RecognitionRepository,
    CommentsRepository by commentsRepository,
    ReactionOperationsRepository by reactionOperationsRepository {
    /**
     * Read once when the repository is built, so a later environment change does not update this
     * URL.
     */
    private val imageBaseUrl = apiEnvironmentRepository.getSelectedApiEnvironment().imageUrl
    /**
     * The filter only runs when _recommendations emits, so an id added here is hidden from the
     * next emission onwards.
     */
    private val dismissedRecommendationsIds = mutableListOf<String>()
    private var hasPendingRedeemTransaction = false
    private var hasPendingBoostTransaction = false

    /**
     * Null means recognitions have not been loaded yet, which is different from an empty result.
     */
    private val _recognitions = MutableStateFlow<RecognitionsHolder?>(null)

    private var recognitionsNextPageToken: String? = null

    override val recognitions = _recognitions.asStateFlow()

    private val _recommendations = MutableStateFlow<List<RecommendationModel>?>(null)

    // Hides the recommendations the user has dismissed
    override val recommendations: Flow<List<RecommendationModel>> = _recommendations.map { recommendations ->
        recommendations.orEmpty().filterNot { it.id in dismissedRecommendationsIds }
    }

    private val wallets = MutableStateFlow<WalletListState>(WalletListState.Loading)

    private val _companyConfiguration = MutableStateFlow<Result<List<CompanyConfiguration>>?>(null)
    override val companyConfiguration: Flow<Result<List<CompanyConfiguration>>> =
        _companyConfiguration

    private var walletJob: Job? = null
    /**
     * Every WalletType gets its own flow, starting as None, so a lookup by type always finds one.
     */
    private val rewardsTransfers =
        WalletType.entries.associateWith { MutableStateFlow<WalletTransfersState>(WalletTransfersState.None) }

    private val _leaderboardSortType = MutableStateFlow(LeaderboardSortType.defaultValue())
    override val leaderboardSortType = _leaderboardSortType.asStateFlow()

    override suspend fun refreshRecognitions(
        query: RecognitionFilterQuery,
        loadMore: Boolean
    ): Result<Unit> {
        // A fresh load clears the current state first so the fetch starts again from the first
        // page, while loadMore keeps the next page token and adds to what is there.
        if (loadMore.not()) {
            invalidateRecognitions()
        }
        // The fetch trace is started as a child of the recognition trace before the request goes
        // out.
        PerformanceMonitor.startTraces(
            trace = Trace.RnR.Recognition.FetchRecognitions,
            parentTrace = Trace.RnR.Recognition
        )

        return fetchRecognitions(query)
    }

    override suspend fun refreshRecognitionsIfNeeded(query: RecognitionFilterQuery) {
        // Null recognitions with no page token means nothing has been loaded yet, so later calls
        // keep the loaded list and any filter change has to go through refreshRecognitions.
        if (_recognitions.value == null && recognitionsNextPageToken == null) {
            refreshRecognitions(query, loadMore = false)
        }
    }

    private var isWalletsFirstEmission = true

    // Fetches the wallets on the first collection and again after an error
    override val getWallets: Flow<WalletListState> = wallets
        .onStart {
            // onStart runs for every new collector, so this check makes only the first collection,
            // or one made after an error, fetch again, while other collectors just get the cached
            // state.
            if (isWalletsFirstEmission || wallets.value is WalletListState.Error) {
                isWalletsFirstEmission = false
                wallets.value = WalletListState.Loading
                fetchWallets()
            }
        }

    companion object {
        private val WALLET_FETCH_DELAY = 30.toDuration(DurationUnit.SECONDS)
    }

    /**
     * Badge merging starts as soon as the repository is built and runs for as long as
     * coroutineScope is active.
     */
    init {
        observeCachedBadgesAndMergeWithRecognitionsAsync()
            .launchIn(coroutineScope)
    }
}
