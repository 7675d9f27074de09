/*
 * Lists the named colors that filters and categories can carry, plus Unknown.
 */
package com.brivivio.zalratra.calendarimpl.domain.model

enum class ColorAlias { Teal, Purple, Green, Orange, Pink, Yellow, Blue, Red, Unknown }
