package com.brivivio.zalratra.homeimpl.domain.model
