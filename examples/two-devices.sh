#!/usr/bin/env bash
# A proof QR between two devices, each its own process running the example: the prover shows a proof
# QR (target/proof-qr.json), the verifier scans it and checks the proof. The stand-ins must be
# running on the port given (default 8090): see the README.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${1:-8090}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath
cp="target/test-classes:target/classes:$(cat target/test.classpath)"
settings="-Ddid.register_host=http://127.0.0.1:$port -Ddid.ws_host=ws://127.0.0.1:$port -Ddid.web_time_url=http://127.0.0.1:$port/"
run() { java $settings -Drobolectric.usePreinstrumentedJars=false -Djava.util.logging.config.file=src/test/resources/logging.properties \
          -Dcalls="$1" -cp "$cp" org.junit.runner.JUnitCore com.reactlibrary.RnHostExample | sed "s/^/$2 /"; }
rm -f target/proof-qr.json
run examples/prover.calls prover: &
prover=$!
run examples/verifier.calls verifier:
wait $prover
