#!/usr/bin/env bash
# Starts the app as on a fresh install: the community server stand-in comes up, Robolectric builds
# the manifest's Application and LAUNCHER activity (AppStartTest) and saves what the user sees as
# target/screenshots/start.png. Extra arguments go to Maven.
cd "$(dirname "$0")/.."
# A server of this run's own, so runs side by side don't stop each other's.
export SERVER_DIR=target/server-$$
bash stubs/server/start.sh || exit 1
mvn -B test -Dtest=AppStartTest -Dquitnow.server.url="$(cat $SERVER_DIR/server.url)" "$@"
status=$?
bash stubs/server/stop.sh
[ $status = 0 ] && echo "screenshot: $(pwd)/target/screenshots/start.png"
exit $status
