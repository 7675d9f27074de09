/*
 * Scores every item against the accent-stripped, lowercased query and returns all of them best
 * first, dropping none.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.base.extensions.removeAccents
import com.brivivio.zalratra.coredomain.model.FuzzyMatch

// Ranks items by similarity to the query: exact, prefix and substring matches first, then Jaro-Winkler
class FuzzySearchUseCase {

    /**
     * Not an operator, so it must be called by name. Duplicate items give duplicate matches, and
     * the stable sort keeps input order among equal scores.
     */
    fun invoke(query: String, items: Collection<String>): List<FuzzyMatch> {
        return items.map { target ->
            val score = calculateScore(query, target)
            FuzzyMatch(item = target, score = score)
        }
            .sortedByDescending { match -> match.score }
    }

    private fun calculateScore(query: String, target: String): Double {
        val currentQuery = query.removeAccents().lowercase()
        val currentTarget = target.removeAccents().lowercase()

        // An empty query scores every item 1.0, so the result keeps the input order.
        if (currentQuery.isEmpty()) return 1.0
        if (currentTarget.isEmpty()) return 0.0
        if (currentQuery == currentTarget) return 1.0

        if (currentTarget.startsWith(currentQuery)) {
            // Ranges from 0.9 up to 1.0. For example, "app" against "apple" gives 0.9 + 3*0.1/5 =
            // 0.96.
            return 0.9 + (currentQuery.length * 0.1 / currentTarget.length)
        }
        if (currentTarget.contains(currentQuery)) {
            // Ranges from 0.7 up to 0.9. For example, "pl" in "apple" gives 0.7 + 2*0.2/5 = 0.78.
            // A high fuzzy score can still outrank this tier.
            return 0.7 + (currentQuery.length * 0.2 / currentTarget.length)
        }

        return jaroWinklerScore(currentQuery, currentTarget)
    }

    private fun jaroWinklerScore(s1: String, s2: String): Double {
        val jaroScore = jaroScore(s1, s2)
        // The prefix is capped at 4, so the boost is at most 0.4*(1-jaro) and the result stays at
        // or below 1.
        if (jaroScore < 0.7) return jaroScore

        val prefixLength = commonPrefixLength(s1, s2).coerceAtMost(4)
        return jaroScore + (prefixLength * 0.1 * (1 - jaroScore))
    }

    private fun jaroScore(s1: String, s2: String): Double {
        if (s1.isEmpty() && s2.isEmpty()) return 1.0
        if (s1.isEmpty() || s2.isEmpty()) return 0.0

        // Characters match only within this window of positions. With two 6-character strings it
        // is 6/2-1 = 2.
        val matchDistance = (s1.length.coerceAtLeast(s2.length) / 2) - 1
        val s1Matches = BooleanArray(s1.length)
        val s2Matches = BooleanArray(s2.length)
        var matches = 0

        // Each s1 character greedily takes the first unmatched equal s2 character inside its
        // window.
        for (i in s1.indices) {
            val start = (i - matchDistance).coerceAtLeast(0)
            val end = (i + matchDistance + 1).coerceAtMost(s2.length)
            for (j in start until end) {
                if (!s2Matches[j] && s1[i] == s2[j]) {
                    s1Matches[i] = true
                    s2Matches[j] = true
                    matches++
                    break
                }
            }
        }

        if (matches == 0) return 0.0

        // Walks the matched characters of both strings in order and counts position pairs that
        // differ. Half of that count is the transposition count.
        var transpositions = 0
        var k = 0
        for (i in s1.indices) {
            if (s1Matches[i]) {
                while (!s2Matches[k]) {
                    k++
                }
                if (s1[i] != s2[k]) {
                    transpositions++
                }
                k++
            }
        }
        val t = transpositions.toDouble() / 2.0

        // For "martha" and "marhta": 6 matches and 2 swapped pairs give t = 1, so (1 + 1 + 5/6)/3
        // ≈ 0.944. The prefix "mar" then lifts it to about 0.961.
        return (matches.toDouble() / s1.length + matches.toDouble() / s2.length + (matches - t) / matches) / 3.0
    }

    private fun commonPrefixLength(s1: String, s2: String): Int {
        var prefix = 0
        val maxPrefix = minOf(s1.length, s2.length)
        while (prefix < maxPrefix && s1[prefix] == s2[prefix]) {
            prefix++
        }
        return prefix
    }
}
