#!/usr/bin/env bash
# Runs the tests against the community server stand-in: starts it (stubs/server/start.sh), runs
# mvn test with its URL in -Dquitnow.server.url (passed to the tests by surefire), stops it and
# exits with mvn's status. Extra arguments go to mvn (e.g. -o, -Dtest=ClassName).
cd "$(dirname "$0")/.."
# A server of this run's own, so runs side by side don't stop each other's.
export SERVER_DIR=target/server-$$
bash stubs/server/start.sh || exit 1
mvn -B test -Dquitnow.server.url="$(cat $SERVER_DIR/server.url)" "$@"
status=$?
bash stubs/server/stop.sh
exit $status
