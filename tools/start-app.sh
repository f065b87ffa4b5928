#!/usr/bin/env bash
# Starts the app as its host does: the backend from stubs/, then MainActivity from its launcher
# intent under Robolectric. Leaves target/screen-main.png and prints the texts on screen.
set -uo pipefail
cd "$(dirname "$0")/.."
bash stubs/parse/start.sh || exit 1
trap 'bash stubs/parse/stop.sh' EXIT
mvn -B -ntp -q test -Dtest=StartAppTest -Dsurefire.failIfNoSpecifiedTests=false -Dstart.print=true
