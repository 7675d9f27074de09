/*
 * Builds the fixed composable lambdas used by the notification list screen once, when the object
 * is first used, so callers share the same instances rather than creating new ones. Each is
 * wrapped by composableLambdaInstance with tracking off and then cast to a plain function type. A
 * caller therefore passes its receiver scope, any value argument, then the Composer and the change
 * flags. The lambdas share no state with each other: spacing comes from core dimension resources,
 * and colours and text styles come from the core theme.
 */
package com.brivivio.zalratra.notificationspresentation.list

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.theme.body2Bold
import com.brivivio.zalratra.corepresentation.theme.textLight
import com.brivivio.zalratra.corepresentation.theme.textLinkDefault
import com.brivivio.zalratra.notificationspresentation.R
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListUiState
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListeners

/**
 * Singleton composable lambdas of the notification list screen.
 *
 * Each lambda is held in its compiled form, taking the [Composer] and the
 * change flags as trailing parameters.
 */
@Suppress("detekt.all", "UNCHECKED_CAST")
internal object `ComposableSingletons$NotificationListScreenKt` {

    //region singleton composables
    internal val lambda_1 = composableLambdaInstance(
        key = -1692734011,
        tracked = false,
        block = @Composable fun LazyItemScope.() {
            // A lazy list item holding a progress indicator that spans the row width, padded
            // vertically by the core dimen_4 size.
            PctyCircularProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(CoreR.dimen.dimen_4)),
            )
        }
    ) as (LazyItemScope, Composer, Int) -> Unit

    /**
     * The receiver is AnimatedContentScope, so this fits as AnimatedContent's content: the header
     * string passed in as the target state is drawn in the light text colour.
     */
    internal val lambda_2 = composableLambdaInstance(
        key = -374252172,
        tracked = false,
        block = @Composable fun AnimatedContentScope.(targetHeaderText: String) {
            Text(
                text = targetHeaderText,
                modifier = Modifier.padding(vertical = dimensionResource(CoreR.dimen.dimen_3)),
                color = textLight,
                style = body2Bold
            )
        }
    ) as (AnimatedContentScope, String, Composer, Int) -> Unit

    internal val lambda_3 = composableLambdaInstance(
        key = 1594578399,
        tracked = false,
        block = @Composable fun RowScope.() {
            // A row-scoped label, such as a button's content, that shows the mark-all-as-read
            // string in the link colour.
            Text(
                text = stringResource(R.string.notifications_list_mark_all_as_read_button),
                color = textLinkDefault,
                style = MaterialTheme.typography.button
            )
        }
    ) as (RowScope, Composer, Int) -> Unit

    internal val lambda_4 = composableLambdaInstance(
        key = 1015189461,
        tracked = false,
        block = @Composable fun() {
            // Fixed sample state: a loaded screen, idle paging, an empty notification list, three
            // skeleton items and more notifications still fetchable, with default-constructed
            // listeners.
            NotificationListScreenContent(
                notificationListUiState = NotificationListUiState(
                    screenState = NotificationListUiState.ScreenState.Loaded,
                    pagingState = NotificationListUiState.PagingState.Idle,
                    notifications = listOf(),
                    initialLoadSkeletonItemsCount = 3,
                    canFetchMoreNotifications = true
                ),
                notificationListenersList = NotificationListeners.List(),
            )
        }
    ) as (Composer, Int) -> Unit
    //endregion
}
