/*
 * Shows a pull-to-refresh lazy list that replaces its content with a single empty-state item when
 * isEmpty is true. One remembered pull state, built from refreshing and onPullToRefresh, drives
 * both the list's pull gesture and the indicator, so they track the same drag. The caller owns the
 * refreshing flag and must set it back to false to hide the indicator.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.corepresentation.utils.testTag

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RefreshableList(
    refreshing: Boolean,
    emptyMessage: String,
    isEmpty: Boolean,
    onPullToRefresh: () -> Unit,
    content: LazyListScope.() -> Unit,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    testTag: NativeTestId.Tag = NativeTestId.Tag("")
) {
    // Releasing a pull past its threshold calls onPullToRefresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = onPullToRefresh
    )

    Box(
        Modifier
    ) {
        // This shared base modifier keeps pull-to-refresh working on the empty state too; only the
        // test tag differs between the two branches.
        val modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .background(color = MaterialTheme.colors.surface)

        // The test tag is only applied when the list has content
        LazyColumn(
            modifier = if (isEmpty) modifier else modifier.testTag(testTag),
            state = state,
            contentPadding = contentPadding
        ) {
            // When empty, content is never invoked, so the list holds exactly one item.
            if (isEmpty) {
                item {
                    PayrollEmptyContent(emptyMessage)
                }
            } else {
                content.invoke(this)
            }
        }

        // Declared after the LazyColumn, so the Box draws it above the list.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}
