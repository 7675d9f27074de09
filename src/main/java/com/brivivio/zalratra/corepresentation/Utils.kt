/*
 * Holds small UI helpers for theme, name display and navigation. The navigation observer registers
 * its listener and sets the navigator together, then clears both on dispose, so callers hold a
 * non-null navigator only while the composable is active.
 */
package com.brivivio.zalratra.corepresentation

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import kotlin.time.DurationUnit
import kotlin.time.toDuration

val SEARCH_DEBOUNCE = 500.toDuration(DurationUnit.MILLISECONDS)

// Returns 2 when the configuration is in night mode, otherwise 0.
fun isInDarkMode(context: Context): Int {
    // Masking keeps only the night bits of uiMode, so UI_MODE_NIGHT_UNDEFINED falls to else and
    // yields 0.
    val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return when (currentNightMode) {
        Configuration.UI_MODE_NIGHT_NO -> 0
        Configuration.UI_MODE_NIGHT_YES -> 2
        else -> 0
    }
}

fun concatFullName(firstName: String?, lastName: String?): String {
    // Trimming then ifEmpty turns blank or whitespace-only input into null, so "  " counts as
    // missing.
    val firstNameFormatted = firstName?.trim()?.ifEmpty { null }
    val lastNameFormatted = lastName?.trim()?.ifEmpty { null }
    // Example: (" Ann ", null) gives "Ann", and (null, "  ") gives an empty string.
    return when {
        firstNameFormatted.isNotNull() && lastNameFormatted.isNotNull() ->
            "$firstNameFormatted $lastNameFormatted"
        firstNameFormatted.isNotNull() -> firstNameFormatted.orEmpty()
        lastNameFormatted.isNotNull() -> lastNameFormatted.orEmpty()
        else -> ""
    }
}

@Composable
fun <T : AnyDestination> PctyDestinationObserver(
    navigator: AnyScreenNavigator<T>,
    setNavigator: (AnyScreenNavigator<T>?) -> Unit,
    onDestinationChanged: (destination: NavDestination) -> Unit,
) {
    // Keyed on navigator, so passing a new navigator disposes the old effect first, nulling it and
    // unregistering its listener before the new one is registered.
    DisposableEffect(navigator) {
        setNavigator(navigator)
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            onDestinationChanged(destination)
        }

        navigator.navController.addOnDestinationChangedListener(listener)

        onDispose {
            setNavigator(null)
            navigator.navController.removeOnDestinationChangedListener(listener)
        }
    }
}
