/*
 * Turns an index-and-item key function into an index-only key lookup for lazy lists, rebuilt when
 * the items or the key function change.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * An index outside items makes items[index] throw.
 */
@Composable
private fun <T> HomeScreenItemKey(items: List<T>, key: (index: Int, item: T) -> Any): (Int) -> Any =
    remember(items, key) {
        { index ->
            key(index, items[index])
        }
    }
