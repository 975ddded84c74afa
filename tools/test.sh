#!/usr/bin/env bash
# Installs the host tools the build needs, then builds and tests with Maven; Maven starts the
# canteen server stand-in (stubs/server.py) before the tests and stops it after.
set -euo pipefail
cd "$(dirname "$0")/.."
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
command -v openssl >/dev/null || need+=(openssl)
if [ ${#need[@]} -gt 0 ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq "${need[@]}" >/dev/null
fi
# not -q: Surefire's "Tests run: ..." summary must reach the log
exec mvn -B -ntp test "$@"
