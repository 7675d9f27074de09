/*
 * Declares List<PeopleFinderSearchItem> as a named TypeToken subclass for the serialization layer.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem

class PeopleFinderSearchItemsTypeToken : TypeToken<List<PeopleFinderSearchItem>>()
