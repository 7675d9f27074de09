#!/usr/bin/env bash
# The start (README "Start"): runs the app under Robolectric from the `start` module that the build installed.
# usage: tools/start.sh [--data <folder>] [--link <link>] [--push <key=value,...>] [--screenshot <file.png>] [<step>...]
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false \
  -cp "$ROOT/start/target/classes:$(cat "$ROOT/start/target/classpath.txt")" com.brivivio.zalratra.start.StartKt "$@"
