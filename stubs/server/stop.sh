#!/usr/bin/env bash
# Stops the community server stand-in that stubs/server/start.sh started (by its pid).
cd "$(dirname "$0")/../.."
if [ -s target/server.pid ]; then
  kill "$(cat target/server.pid)" 2>/dev/null || true
  rm -f target/server.pid target/server.url
fi
