#!/bin/sh
# Stand-in launcher: compiles the stand-in servers (JDK only, nothing on the class path) and runs
# all three on 127.0.0.1 in one JVM until stopped.
# Usage: stubs/servers/start.sh [aiPort servicePort webPort]   (default 8181 8182 8183)
# Output classes go to $STUB_SERVERS_OUT (default /tmp/stub-servers).
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${STUB_SERVERS_OUT:-/tmp/stub-servers}
mkdir -p "$out/stubs/servers"
javac -encoding UTF-8 -d "$out" "$here"/java/stubs/servers/*.java
cp "$here/java/stubs/servers/chemequations-data.txt" "$out/stubs/servers/"
exec java -cp "$out" stubs.servers.StartAll "$@"
