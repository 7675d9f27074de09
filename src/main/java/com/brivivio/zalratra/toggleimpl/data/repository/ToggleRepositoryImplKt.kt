package com.brivivio.zalratra.toggleimpl.data.repository
