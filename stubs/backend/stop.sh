#!/bin/sh
# Stops the backend stand-in started by start.sh.
cd "$(dirname "$0")" || exit 1
[ -f .pid ] && kill "$(cat .pid)" 2>/dev/null
rm -f .pid
