#!/usr/bin/env bash
# Part of the Maven build (run by maven-antrun-plugin in generate-sources): what points the app's
# host names at the replacement of its backend and of the CEP service (stubs/backend, README):
# - target/backend/hosts: the JVM's host-name file (-Djdk.net.hosts.file in surefire's argLine),
#   every host name the code calls mapped to 127.0.0.1; a name not listed does not resolve at all;
# - target/backend/backend.p12: a self-signed certificate for those names (and 127.0.0.1) with its
#   key, the server's key store; made here, never committed;
# - target/backend/confianca.p12: that certificate alone, the JVM's trust store
#   (-Djavax.net.ssl.trustStore in surefire's argLine).
# The certificate is made again when the list of names changes.
set -euo pipefail
D=target/backend
PASS=changeit
HOSTS=(curriculo-api.example api.example images.example server.example services.example viacep.com.br)
mkdir -p "$D"
{
  echo "127.0.0.1 localhost"
  for h in "${HOSTS[@]}"; do echo "127.0.0.1 $h"; done
} > "$D/hosts"
san="ip:127.0.0.1$(printf ',dns:%s' "${HOSTS[@]}")"
if [[ -f $D/backend.p12 && -f $D/confianca.p12 && $(cat "$D/san" 2>/dev/null) == "$san" ]]; then
  exit 0
fi
rm -f "$D/backend.p12" "$D/confianca.p12" "$D/backend.crt"
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=backend substituto, O=curriculum-vitae" -ext "SAN=$san" \
  -keystore "$D/backend.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" 2>/dev/null
keytool -exportcert -alias backend -keystore "$D/backend.p12" -storepass "$PASS" -file "$D/backend.crt" 2>/dev/null
keytool -importcert -noprompt -alias backend -file "$D/backend.crt" \
  -keystore "$D/confianca.p12" -storetype PKCS12 -storepass "$PASS" 2>/dev/null
echo "$san" > "$D/san"
