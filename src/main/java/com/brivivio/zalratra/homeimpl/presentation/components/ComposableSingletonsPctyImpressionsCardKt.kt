/*
 * Holds four composable lambdas with fixed inputs. Each one draws PctyImpressionsCard inside a Box
 * with vertical padding of the theme's space_xl. Together they cover each pairing of a one-item or
 * empty impression list with the last ImpressionsUiState boolean set or cleared. Every lambda
 * passes the same leading number 2 and three remembered callbacks that do nothing, so interacting
 * with the card changes no state.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.homeimpl.domain.model.ImpressionItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.ImpressionsUiState
import kotlinx.collections.immutable.persistentListOf

/**
 * Each member is an internal read-only property, so each lambda instance is created once with the
 * object and reused wherever it is referenced.
 */
object `ComposableSingletons$PctyImpressionsCardKt` {

    // One impression, flag set
    internal val `lambda$2107346169`: @Composable () -> Unit = {
        Box(modifier = Modifier.padding(vertical = spacing.space_xl)) {
            // The second argument is true here, and the list holds one item whose last four fields
            // are null; remember keeps the no-op handlers as the same instances across
            // recompositions of this body.
            PctyImpressionsCard(
                ImpressionsUiState(
                    2,
                    true,
                    persistentListOf(
                        ImpressionItemUiState(
                            "id",
                            "You've got an impressions!",
                            "John Doe",
                            "5/25/2023",
                            "socialId",
                            "impression",
                            null,
                            null,
                            null,
                            null
                        )
                    ),
                    true
                ),
                remember { { _: ImpressionItemUiState -> } },
                remember { {} },
                remember { {} }
            )
        }
    }

    // One impression, flag cleared
    internal val `lambda$2007814988`: @Composable () -> Unit = {
        Box(modifier = Modifier.padding(vertical = spacing.space_xl)) {
            // The arguments match the card above except the final boolean, so any visual
            // difference between the two comes from that field alone.
            PctyImpressionsCard(
                ImpressionsUiState(
                    2,
                    true,
                    persistentListOf(
                        ImpressionItemUiState(
                            "id",
                            "You've got an impressions!",
                            "John Doe",
                            "5/25/2023",
                            "socialId",
                            "impression",
                            null,
                            null,
                            null,
                            null
                        )
                    ),
                    false
                ),
                remember { { _: ImpressionItemUiState -> } },
                remember { {} },
                remember { {} }
            )
        }
    }

    // No impressions, flag cleared
    internal val `lambda$_1006798806`: @Composable () -> Unit = {
        Box(modifier = Modifier.padding(vertical = spacing.space_xl)) {
            // With an empty list the second argument is false, while the two one-item cases above
            // pass true.
            PctyImpressionsCard(
                ImpressionsUiState(2, false, persistentListOf(), false),
                remember { { _: ImpressionItemUiState -> } },
                remember { {} },
                remember { {} }
            )
        }
    }

    // No impressions, flag set
    internal val `lambda$_2050806057`: @Composable () -> Unit = {
        Box(modifier = Modifier.padding(vertical = spacing.space_xl)) {
            // This differs from the previous empty case only in the final boolean, completing the
            // four combinations.
            PctyImpressionsCard(
                ImpressionsUiState(2, false, persistentListOf(), true),
                remember { { _: ImpressionItemUiState -> } },
                remember { {} },
                remember { {} }
            )
        }
    }
}
