package com.brivivio.zalratra.base.extensions

import java.text.Collator

/** Groups a list's neighboring elements into sublists when they pass the selector test.
 * @param selector getter function that extracts a neighboring element value to compare
 */
inline fun <T, U> List<T>.groupNeighborsBy(crossinline selector: (T) -> U): List<List<T>> {
    val result: MutableList<MutableList<T>> = mutableListOf()
    forEach {
        // Compares with each group's first element, so a run of keys 1,1,2,1 yields three groups.
        if (result.lastOrNull()?.firstOrNull()?.let { selector(it) } == selector(it)) {
            result.last().add(it)
        } else {
            result.add(mutableListOf(it))
        }
    }
    return result.toList()
}

/** Filters duplicates only when they are neighbors.
 * @param selector getter function that extracts a neighboring element value to compare
 */
inline fun <T, U> List<T>.filterDuplicatesBy(crossinline selector: (T) -> U): List<T> =
    groupNeighborsBy(selector).map { it.first() }

val List<String>.initials: String
    get() = filterNotNull().joinToString(" ").getInitials()

/**
 * Lowercasing first keeps case from affecting order. The collator follows the default locale at
 * call time.
 */
inline fun <T> List<T>.sortedByString(crossinline selector: (T) -> String): List<T> {
    val collator = Collator.getInstance()
    return sortedWith { a, b ->
        collator.compare(selector(a).lowercase(), selector(b).lowercase())
    }
}

fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? =
    indexOfFirst(predicate).takeIf { it != -1 }

fun <T> List<T>.indexOfLastOrNull(predicate: (T) -> Boolean): Int? =
    indexOfLast(predicate).takeIf { it != -1 }

/**
 * Only null or an instance of T reaches the cast, so it cannot fail.
 */
inline fun <reified T> List<*>.firstIsInstanceOrNull(): T? =
    firstOrNull { it is T } as T?

fun <T> List<T>.indexOfOrNull(element: T): Int? =
    indexOf(element).takeIf { it != -1 }
