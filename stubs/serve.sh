#!/usr/bin/env bash
# Usage (from the repo root): bash stubs/serve.sh CMD ARGS...
# Runs CMD with the site stand-in on 18090 and the Firebase stand-in on 18091 (a server already
# listening on its port is used as it is), then stops the ones it started.
set -u
D="$(cd "$(dirname "$0")" && pwd)"
[ -d "$D/node_modules" ] || (cd "$D" && npm ci --silent --no-audit --no-fund >/dev/null) || { echo "serve.sh: npm ci failed" >&2; exit 1; }
PIDS=()
trap 'for p in "${PIDS[@]}"; do kill "$p" 2>/dev/null; done' EXIT
up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
up 18091 || { node "$D/node_modules/firebase-server/bin/firebase-server.js" -p 18091 -f "$D/firebase.json" >/dev/null 2>&1 & PIDS+=($!); }
up 18090 || { node "$D/site.js" 18090 & PIDS+=($!); }
for i in $(seq 100); do up 18090 && up 18091 && break; sleep 0.2; done
up 18090 || { echo "serve.sh: site stand-in did not start on 18090" >&2; exit 1; }
up 18091 || { echo "serve.sh: firebase stand-in did not start on 18091" >&2; exit 1; }
"$@"
