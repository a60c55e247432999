#!/usr/bin/env bash
# Starts the app as its users' device would, with Robolectric as the host: the backend stand-in,
# then TabsViewPagerFragmentActivity (AppStart), printing what the home page shows.
cd "$(dirname "$0")"
out=$(bash test.sh -q -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false 2>&1)
status=$?
if [ $status -eq 0 ]; then
  printf '%s\n' "$out" | sed -n '/=== Home page ===/,/^Page shown/p'
else
  printf '%s\n' "$out" | tail -40
fi
exit $status
