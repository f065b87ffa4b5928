#!/usr/bin/env bash
# Stand-in for the product's Parse backend (the real backend is not available): starts the real
# Parse Server (npm parse-server 9.10.0) with stand-in cloud code (cloud/main.js) on
# http://127.0.0.1:1337/parse (app id "sopfeu", client key "clientkey", master key "masterkey"),
# on a private PostgreSQL cluster kept in this folder (pgdata/, 127.0.0.1 only, own port and
# socket dir), with a fresh database seeded from seed.json on every start.
# Installs what is missing (apt postgresql, npm ci). Works from any cwd; if the server started by
# this script is already running and healthy, it does nothing. Stop everything with ./stop.sh.
# Environment overrides: SOPFEU_PG_PORT (default 55433).
set -euo pipefail

HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
cd "$HERE"

PGBIN=/usr/lib/postgresql/15/bin
PGDATA="$HERE/pgdata"
PGPORT="${SOPFEU_PG_PORT:-55433}"
RUN="$HERE/run"              # parse-server pid + logs
PGRUN="$RUN/pg"              # PostgreSQL socket dir + log (owned by the postgres user)
PARSE_PID="$RUN/parse.pid"
PARSE_LOG="$RUN/parse.log"
PG_LOG="$PGRUN/postgres.log"
SEED_LOG="$RUN/seed.log"
HEALTH_URL="http://127.0.0.1:1337/parse/health"

# fail MESSAGE [LOG...]: prints the message and the tail of each log (default: the parse-server log).
fail() {
  local msg="$1"; shift
  echo "start.sh: $msg" >&2
  [ $# -gt 0 ] || set -- "$PARSE_LOG"
  for f in "$@"; do
    if [ -s "$f" ]; then echo "----- tail of $f" >&2; grep -v DeprecationWarning "$f" | tail -n 40 >&2; fi
  done
  echo "start.sh: run $HERE/stop.sh to stop whatever was started" >&2
  exit 1
}

healthy() { curl -fsS --max-time 2 "$HEALTH_URL" >/dev/null 2>&1; }

parse_running() { [ -s "$PARSE_PID" ] && kill -0 "$(cat "$PARSE_PID")" 2>/dev/null; }

# Runs a PostgreSQL tool as the postgres user when we are root (initdb refuses to run as root).
as_pg() {
  if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi
}

# --- already running? ---------------------------------------------------------------------
if parse_running && healthy; then
  echo "parse-server already running (pid $(cat "$PARSE_PID")) on http://127.0.0.1:1337/parse"
  exit 0
fi
if parse_running; then
  # Still starting up or shutting down: give it a moment to settle either way.
  for _ in $(seq 1 40); do
    parse_running || break
    if healthy; then echo "parse-server already running (pid $(cat "$PARSE_PID")) on http://127.0.0.1:1337/parse"; exit 0; fi
    sleep 0.5
  done
  parse_running &&
    fail "parse-server pid $(cat "$PARSE_PID") is alive but $HEALTH_URL does not answer; run ./stop.sh first"
fi
rm -f "$PARSE_PID"
if healthy || (exec 3<>/dev/tcp/127.0.0.1/1337) 2>/dev/null; then
  fail "127.0.0.1:1337 is already in use by a process not started by this script" /dev/null
fi

# --- install what is missing -----------------------------------------------------------------
if [ ! -x "$PGBIN/initdb" ]; then
  echo "installing postgresql (apt)..."
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null ||
    fail "could not install postgresql"
  [ -x "$PGBIN/initdb" ] || fail "$PGBIN/initdb not found after installing postgresql (expected version 15)"
fi
command -v node >/dev/null || fail "node is not installed"
if [ ! -d node_modules/parse-server ] || [ ! -d node_modules/parse ]; then
  echo "installing node modules..."
  if [ -f package-lock.json ]; then npm ci --no-audit --no-fund >"$HERE/npm-install.log" 2>&1
  else npm install --no-audit --no-fund >"$HERE/npm-install.log" 2>&1; fi ||
    { tail -n 40 "$HERE/npm-install.log" >&2; fail "npm install failed"; }
  rm -f "$HERE/npm-install.log"
fi

# --- PostgreSQL cluster of our own ------------------------------------------------------------
mkdir -p "$RUN" "$PGRUN"
if [ "$(id -u)" = 0 ]; then chown postgres:postgres "$PGRUN"; fi
if [ ! -s "$PGDATA/PG_VERSION" ]; then
  rm -rf "$PGDATA"
  mkdir -p "$PGDATA"
  if [ "$(id -u)" = 0 ]; then chown postgres:postgres "$PGDATA"; fi
  chmod 700 "$PGDATA"
  as_pg "$PGBIN/initdb" -D "$PGDATA" -U postgres --auth=trust -E UTF8 --locale=C.UTF-8 >"$RUN/initdb.log" 2>&1 ||
    { tail -n 20 "$RUN/initdb.log" >&2; fail "initdb failed"; }
fi
if ! as_pg "$PGBIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1; then
  as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -l "$PG_LOG" -w -t 60 \
    -o "-p $PGPORT -c listen_addresses=127.0.0.1 -k $PGRUN" start >/dev/null ||
    fail "PostgreSQL did not start" "$PG_LOG"
fi

export PGOPTIONS="-c client_min_messages=warning"
PSQL=("$PGBIN/psql" -h 127.0.0.1 -p "$PGPORT" -U postgres -d postgres -v ON_ERROR_STOP=1 -qtA)
"${PSQL[@]}" -c "SELECT 1 FROM pg_roles WHERE rolname='parse'" | grep -q 1 ||
  "${PSQL[@]}" -c "CREATE ROLE parse LOGIN PASSWORD 'parse'" || fail "could not create role parse" "$PG_LOG"
# Fresh data on every start, so the seed facts hold.
"${PSQL[@]}" -c "DROP DATABASE IF EXISTS parse WITH (FORCE)" || fail "could not drop database parse" "$PG_LOG"
"${PSQL[@]}" -c "CREATE DATABASE parse OWNER parse" || fail "could not create database parse" "$PG_LOG"

# --- Parse Server -------------------------------------------------------------------------
rm -f "$PARSE_LOG" "$SEED_LOG"
PARSE_SERVER_LOGS_FOLDER="$RUN/logs" nohup node node_modules/parse-server/bin/parse-server \
  --appId sopfeu --masterKey masterkey --clientKey clientkey \
  --masterKeyIps "127.0.0.1,::1" \
  --databaseURI "postgres://parse:parse@127.0.0.1:$PGPORT/parse" \
  --serverURL http://127.0.0.1:1337/parse --publicServerURL http://127.0.0.1:1337/parse \
  --mountPath /parse --port 1337 --host 127.0.0.1 \
  --cloud "$HERE/cloud/main.js" --allowClientClassCreation true \
  </dev/null >"$PARSE_LOG" 2>&1 &
echo $! >"$PARSE_PID"

for _ in $(seq 1 120); do
  if healthy; then break; fi
  kill -0 "$(cat "$PARSE_PID")" 2>/dev/null || { rm -f "$PARSE_PID"; fail "parse-server exited during start-up"; }
  sleep 0.5
done
healthy || fail "parse-server did not answer $HEALTH_URL within 60 s (pid $(cat "$PARSE_PID"))"

node "$HERE/seed.js" >"$SEED_LOG" 2>&1 || fail "seeding failed" "$SEED_LOG" "$PARSE_LOG"
cat "$SEED_LOG"
echo "parse-server up (pid $(cat "$PARSE_PID")) on http://127.0.0.1:1337/parse, PostgreSQL on 127.0.0.1:$PGPORT"
