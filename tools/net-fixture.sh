#!/usr/bin/env bash
# Test-only network fixture, called by Maven (generate-test-resources) with the output dir:
# a self-signed certificate naming the app's hosts, with its key as PEM (server-key.pem, for the
# server stand-in stubs/server.py), a trust store holding it (trust.p12) and a hosts file mapping
# the hosts to 127.0.0.1.
set -euo pipefail
N=$1 PW=changeit HOSTS="canteen.example api.canteen.example apps.example apps.mealbooking.example apps.canteen-booking.example"
mkdir -p "$N"
echo "127.0.0.1 localhost $HOSTS" > "$N/hosts"
[ -f "$N/trust.p12" ] && [ -f "$N/server-key.pem" ] && exit 0
rm -f "$N/server.p12" "$N/trust.p12"
san=$(printf 'dns:%s,' $HOSTS localhost); san=${san%,}
keytool -genkeypair -noprompt -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=canteen.example" -ext "SAN=$san" \
  -keystore "$N/server.p12" -storetype PKCS12 -storepass $PW -keypass $PW
keytool -exportcert -rfc -alias server -keystore "$N/server.p12" -storepass $PW -file "$N/server.pem"
keytool -importcert -noprompt -alias server -file "$N/server.pem" \
  -keystore "$N/trust.p12" -storetype PKCS12 -storepass $PW
openssl pkcs12 -in "$N/server.p12" -nodes -passin pass:$PW -out "$N/server-key.pem"
