#!/usr/bin/env bash
# Starts the community server stand-in (CommunityServer.java) in the background on a free
# localhost port. Writes its base URL to $SERVER_DIR/server.url and its pid to
# $SERVER_DIR/server.pid (SERVER_DIR defaults to target), and returns once it answers. Stop it
# with stubs/server/stop.sh.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=target
[ -s $T/deps-main.txt ] || mvn -B -q initialize
CP=$(tr ':' '\n' < $T/deps-main.txt | grep -E '/(gson|protobuf-java)-[0-9.]+\.jar$' | paste -sd:)
S=${SERVER_DIR:-target}; mkdir -p "$S"
rm -rf $S/server-classes; mkdir -p $S/server-classes
javac -nowarn -d $S/server-classes -cp "$CP" stubs/server/CommunityServer.java
[ ! -s $S/server.pid ] || bash stubs/server/stop.sh
rm -f $S/server.url
nohup java -cp "$S/server-classes:$CP" CommunityServer $S/server.url > $S/server.log 2>&1 &
echo $! > $S/server.pid
T=$S
for i in $(seq 1 100); do
  if [ -s $T/server.url ] && curl -s -o /dev/null "$(cat $T/server.url)/quitnow-server/serverStats"; then
    echo "community server at $(cat $T/server.url) (pid $(cat $T/server.pid))"; exit 0
  fi
  kill -0 "$(cat $T/server.pid)" 2>/dev/null || break
  sleep 0.1
done
echo "community server did not start; see $T/server.log" >&2; exit 1
