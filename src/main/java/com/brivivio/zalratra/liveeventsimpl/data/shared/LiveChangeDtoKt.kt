/*
 * Turns a wire change record into domain data by splitting its change text into topic and payload;
 * a record that cannot be split is logged and yields null.
 */
package com.brivivio.zalratra.liveeventsimpl.data.shared

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveChangeData

fun LiveChangeDto.toDomain(): LiveChangeData? = this.let { dto ->
    // "topic:content", split only at the first colon
    val split = dto.change.split(":", limit = 2)

    // Text without a colon, such as "ping", gives one piece and is rejected.
    if (split.size != 2) {
        Logger.error(
            message = "LiveChangeDto#toLiveChange failed to parse topic from ${dto.change}.",
            category = LogCategory.LiveClient)
        return null
    }

    LiveChangeData(
        revision = dto.revision,
        topic = split[0],
        data = split[1])
}
