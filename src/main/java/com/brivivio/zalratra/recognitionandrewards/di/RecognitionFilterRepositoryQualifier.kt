/*
 * Three-constant enum telling Recognition, Insights and Leaderboard variants apart.
 */
package com.brivivio.zalratra.recognitionandrewards.di

public enum class RecognitionFilterRepositoryQualifier {
    Recognition,
    Insights,
    Leaderboard,
}
