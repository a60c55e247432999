#!/usr/bin/env bash
# Builds the app and runs every test: installs Debian's aapt and framework resources when missing,
# starts the backend stand-in (stubs/backend) for the tests and stops it after.
set -u
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res || exit 1
fi
bash stubs/backend/start.sh || exit 1
mvn -B test "$@"
status=$?
bash stubs/backend/stop.sh
exit $status
