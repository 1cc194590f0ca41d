#!/usr/bin/env bash
# Build and test the Android app with Maven (no Gradle, no Android SDK).
#   ./build.sh                 -> mvn -B test
#   ./build.sh -q package      -> any other Maven arguments
#   ./build.sh -q test -Dtest=LaunchApp   -> start the launcher activity, write target/screenshots/launch.png
set -euo pipefail
cd "$(dirname "$0")"
# Debian's aapt (v1) and the API-29 framework resources it links against; both exist for amd64 and arm64
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
   || ! command -v tesseract >/dev/null || [ ! -f /usr/share/tesseract-ocr/5/tessdata/chi_sim.traineddata ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip tesseract-ocr tesseract-ocr-chi-sim tesseract-ocr-eng
fi
[ $# -gt 0 ] || set -- -B test
exec mvn "$@"
