package com.brivivio.zalratra.payrollimpl.presentation.destinations
