#!/usr/bin/env bash
# Stops the stand-in for the product's Parse backend started by ./start.sh: the parse-server
# process recorded in run/parse.pid and the private PostgreSQL cluster in pgdata/ (pg_ctl stop).
# Touches nothing else. Safe to run when nothing is running; works from any cwd.
set -uo pipefail

HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
PGBIN=/usr/lib/postgresql/15/bin
PGDATA="$HERE/pgdata"
PARSE_PID="$HERE/run/parse.pid"
status=0

as_pg() {
  if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi
}

if [ -s "$PARSE_PID" ]; then
  pid="$(cat "$PARSE_PID")"
  # Only end the process if it still is the parse-server we started.
  if kill -0 "$pid" 2>/dev/null && grep -q "parse-server" "/proc/$pid/cmdline" 2>/dev/null; then
    kill "$pid"
    for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.2; done
    if kill -0 "$pid" 2>/dev/null; then kill -9 "$pid" 2>/dev/null; sleep 0.2; fi
    if kill -0 "$pid" 2>/dev/null; then echo "stop.sh: parse-server pid $pid did not exit" >&2; status=1
    else echo "parse-server (pid $pid) stopped"; fi
  fi
  [ "$status" = 0 ] && rm -f "$PARSE_PID"
fi

if [ -s "$PGDATA/postmaster.pid" ] && as_pg "$PGBIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1; then
  if as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -m fast -w -t 60 stop >/dev/null; then echo "PostgreSQL (pgdata) stopped"
  else echo "stop.sh: pg_ctl stop failed" >&2; status=1; fi
fi

exit "$status"
