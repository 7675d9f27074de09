/*
 * Offers three composable samples of PctyAnnouncementsCard whose AnnouncementsUiState holds two,
 * one and no announcements. Each sample builds its state inside remember, so one instance is kept
 * across recompositions, and passes empty handlers for item clicks and the action callback.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.homeimpl.domain.model.AnnouncementItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.AnnouncementsUiState
import com.brivivio.zalratra.homeimpl.domain.model.EmployeeUiState
import kotlinx.collections.immutable.persistentListOf

/**
 * The three lambdas share the same handler setup and differ only in the state they build.
 */
object `ComposableSingletons$PctyAnnouncementsCardKt` {

	// Sample card with two announcements.
	internal val `lambda$-331294739`: @Composable () -> Unit = {
		val state = remember {
			// The second argument matches the list size, 2 here, while the first stays 2 in all
			// samples; both items reuse employee id "id" but have distinct item ids.
			AnnouncementsUiState(
					2, 2, persistentListOf(
					AnnouncementItemUiState(
							"id",
							"John Doe",
							"Big Boss",
							EmployeeUiState(
									"id",
									"John Doe",
									"John",
									null,
							),
					), AnnouncementItemUiState(
							"id2",
							"Jane Doe",
							"The Boss",
							EmployeeUiState(
									"id",
									"Jane Doe",
									"Jane",
									null,
							),
					),
			)
			)
		}
		val onItemClick = { it: AnnouncementItemUiState ->

		}
		val onAction = {}

		PctyAnnouncementsCard(
				state,
				onItemClick,
				onAction
		)
	}

	// Sample card with a single announcement.
	internal val `lambda$1129095560`: @Composable () -> Unit = {
		val state = remember {
			// The second argument and the list both drop to one item.
			AnnouncementsUiState(
					2, 1, persistentListOf(
					AnnouncementItemUiState(
							"id",
							"John Doe",
							"Big Boss",
							EmployeeUiState(
									"id",
									"John Doe",
									"John",
									null,
							),
					),
			)
			)
		}
		val onItemClick = { it: AnnouncementItemUiState ->

		}
		val onAction = {}

		PctyAnnouncementsCard(
				state,
				onItemClick,
				onAction
		)
	}

	// Sample card without announcements.
	internal val `lambda$1061169052`: @Composable () -> Unit = {
		val state = remember {
			// The second argument 0 pairs with an empty list, so onItemClick has no item to
			// receive.
			AnnouncementsUiState(
					2, 0, persistentListOf()
			)
		}
		val onItemClick = { it: AnnouncementItemUiState ->

		}
		val onAction = {}

		PctyAnnouncementsCard(
				state,
				onItemClick,
				onAction
		)
	}
}
