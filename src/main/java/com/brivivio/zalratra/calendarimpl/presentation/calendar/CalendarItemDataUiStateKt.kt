package com.brivivio.zalratra.calendarimpl.presentation.calendar
