package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem

// Type token for [List<PeopleFinderSearchItem>]
class PeopleFinderSearchItemListType : TypeToken<List<PeopleFinderSearchItem>>()
