#!/bin/sh
# Stands in for the WFM server: compiles the stand-in into a temp dir and runs it on
# http://127.0.0.1:8095/WFMService/ (the parent URL of src/main/assets/config.properties).
# Run from anywhere: ./stubs/server/run.sh   (Ctrl-C stops it)
set -e
here=$(cd "$(dirname "$0")" && pwd)
gson="${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar}"
out=$(mktemp -d)
trap 'rm -rf "$out"' EXIT
javac -d "$out" -cp "$gson" "$here"/java/wfmserver/*.java
java -Dwfm.server.data="${WFM_SERVER_DATA:-$here/data.json}" -cp "$out:$gson" wfmserver.WfmServer "$@"
