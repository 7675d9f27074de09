/*
 * Provides one composable sample that renders MyTeamCard from a fixed MyTeamUiState of three
 * members, with six empty callbacks so no interaction has any effect. The third member leaves its
 * last field null, unlike the other two.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.homeimpl.domain.model.MyTeamMemberUiState
import com.brivivio.zalratra.homeimpl.domain.model.MyTeamUiState
import kotlinx.collections.immutable.persistentListOf

/**
 * The state is built without remember, so each recomposition of this lambda creates a new
 * MyTeamUiState.
 */
object `ComposableSingletons$MyTeamCardKt` {

	// Sample team card with three members and no-op callbacks.
	internal val `lambda$387054117`: @Composable () -> Unit = {
		val state = MyTeamUiState(
				0, persistentListOf(
				MyTeamMemberUiState(
						"2c29f525-533e-45ec-bd6b-d6b06f33b581",
						"1",
						"1",
						null,
						"Dana Fielding",
						"Senior Product Designer",
				), MyTeamMemberUiState(
						"e9d823a8-f43a-495d-89ab-efe4cacbb296",
						"2",
						"2",
						null,
						"Robin Kestrel",
						"Staff Product Designer",
				), MyTeamMemberUiState(
						"b3aecd2d-5513-4420-8b6f-c0c37d9bfb8f",
						"3",
						"3",
						null,
						"Casey Thornbury",
						null,
				),
		))

		MyTeamCard(state,
				{},
				{},
				{},
				{},
				{},
				{})
	}
}
