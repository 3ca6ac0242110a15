#!/usr/bin/env bash
# Stops the community server stand-in that stubs/server/start.sh started (by its pid).
cd "$(dirname "$0")/../.."
S=${SERVER_DIR:-target}
if [ -s $S/server.pid ]; then
  kill "$(cat $S/server.pid)" 2>/dev/null || true
  rm -f $S/server.pid $S/server.url
fi
