#!/bin/sh
# Starts one applet in its host, IcedTea-Web's javaws: serves the code base that `mvn package`
# leaves in target/codebase on 127.0.0.1, opens NAME.jnlp there, and stops the server when
# javaws exits. The port must match the codebase in the JNLP files.
# Usage: ./start.sh MainApplet | TestApp
cd "$(dirname "$0")/target/codebase" || exit 1
python3 -m http.server 8123 --bind 127.0.0.1 >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
sleep 1
javaws -Xnofork -Xtrustall "http://127.0.0.1:8123/$1.jnlp"
