package com.brivivio.zalratra.coredata.portals
