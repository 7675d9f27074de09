package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem

// Type token that keeps the generic list type available for Moshi at runtime.
class LeaderboardViewModelOnItemFilterClick1InlinedToJson1 : TypeToken<List<PeopleFinderSearchItem>>()
