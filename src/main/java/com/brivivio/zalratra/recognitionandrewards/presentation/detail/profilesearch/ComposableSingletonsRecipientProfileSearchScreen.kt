package com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.peoplefinder.presentation.SearchPeopleEmptyContent
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile

import kotlinx.collections.immutable.persistentListOf

/**
 * Shared composable lambdas used by the recipient profile search screen.
 */
@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
internal object ComposableSingletonsRecipientProfileSearchScreen {
    // Sample content with three recipients and a "Search" query.
    internal val lambda68235482: @Composable () -> Unit =
        {
            ProfileSearchContent(
                uiState =
                    RecipientProfileSearchViewModel.UiState.Loaded(
                        recipients =
                            persistentListOf(
                                RecipientProfileSearchViewModel.PersonUiModel(
                                    name = "Bilbo Baggins",
                                    jobTitle = null,
                                    photo = ImageFile(path = "", location = ImageFile.FileLocation.Legacy),
                                    socialProfile = SocialProfile(chatStatus = "123", presenceStatus = "123"),
                                    initials = "BB",
                                    type = Person.PersonType.Employee,
                                ),
                                RecipientProfileSearchViewModel.PersonUiModel(
                                    name = "Aragorn the Human",
                                    jobTitle = "Assistant",
                                    photo = ImageFile(path = "", location = ImageFile.FileLocation.Legacy),
                                    socialProfile = SocialProfile(chatStatus = "123", presenceStatus = "1234"),
                                    initials = "AH",
                                    type = Person.PersonType.Employee,
                                ),
                                RecipientProfileSearchViewModel.PersonUiModel(
                                    name = "Legolas the elf",
                                    jobTitle = "Employee",
                                    photo = ImageFile(path = "", location = ImageFile.FileLocation.Legacy),
                                    socialProfile = SocialProfile(chatStatus = "123", presenceStatus = "1235"),
                                    initials = "LE",
                                    type = Person.PersonType.Employee,
                                ),
                            ),
                        query = "Search",
                    ),
                onQueryChanged = {},
                onRecipientClicked = {},
            )
        }

    // List item shown when the search has no results.
    internal val lambda925646904: @Composable LazyItemScope.() -> Unit =
        {
            SearchPeopleEmptyContent()
        }
}
