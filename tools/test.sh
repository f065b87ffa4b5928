#!/usr/bin/env bash
# Builds the app and runs every test against the local Parse Server (started here, stopped after).
set -uo pipefail
cd "$(dirname "$0")/.."
bash stubs/parse/start.sh || exit 1
trap 'bash stubs/parse/stop.sh' EXIT
mvn -B -ntp test "$@"
