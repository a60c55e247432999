#!/bin/sh
# Starts the backend stand-in (server.py) in the background: HTTP on 127.0.0.1:80, HTTPS on :443.
# Does nothing when a stand-in already answers there. Log: server.log, pid: .pid.
cd "$(dirname "$0")" || exit 1
PORT=${HTTP_PORT:-80}
probe() { curl -s --noproxy '*' -m 2 "$@"; }
if [ "$(probe "http://127.0.0.1:$PORT/stub-health")" = ok ]; then exit 0; fi
python3 server.py >server.log 2>&1 &
echo $! >.pid
i=0
while [ $i -lt 30 ]; do
  probe -o /dev/null "http://127.0.0.1:$PORT/" && exit 0
  kill -0 "$(cat .pid)" 2>/dev/null || break
  sleep 0.5; i=$((i + 1))
done
echo "backend stand-in did not start:" >&2; cat server.log >&2
exit 1
