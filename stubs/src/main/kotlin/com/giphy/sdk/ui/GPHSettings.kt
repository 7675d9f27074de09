// Stand-in for the Giphy SDK's GPHSettings (com.giphy.sdk:ui), not the library: no registry here
// serves it.
package com.giphy.sdk.ui

import com.giphy.sdk.core.models.enums.RatingType

/**
 * How a Giphy picker is set up: the [rating] its content is limited to.
 */
class GPHSettings(
    rating: RatingType = RatingType.g,
)
