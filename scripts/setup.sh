#!/usr/bin/env bash
# Prepares a Debian machine for the build and the tests: Debian's aapt and framework-res.apk
# (resources), unzip (AARs), Maven, and a running MariaDB with the player-data table
# (src/main/sql/user_data.sql) and the login that DatabaseHelper uses over TCP, which takes TLS only.
set -euo pipefail
cd "$(dirname "$0")/.."
need=()
for p in aapt android-framework-res unzip maven mariadb-server openssl; do
    dpkg -s "$p" >/dev/null 2>&1 || need+=("$p")
done
if [ ${#need[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi
# TLS for the logins over TCP: a certificate for 127.0.0.1, made once, and a trust store that holds it
# for the tests' JVM (pom.xml's db.truststore). MariaDB then refuses plain TCP logins.
tls=/etc/mysql/txzc-tls
if [ ! -f $tls/truststore.p12 ]; then
    mkdir -p $tls
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=127.0.0.1 \
        -addext subjectAltName=IP:127.0.0.1 -keyout $tls/key.pem -out $tls/cert.pem 2>/dev/null
    keytool -importcert -noprompt -alias txzc-db -file $tls/cert.pem -keystore $tls/truststore.p12 \
        -storetype PKCS12 -storepass txzc-db >/dev/null 2>&1
    chown -R mysql: $tls
fi
printf '[mysqld]\nssl-cert = %s/cert.pem\nssl-key = %s/key.pem\nrequire-secure-transport = ON\n' $tls $tls \
    > /etc/mysql/mariadb.conf.d/90-txzc-tls.cnf
if mariadb-admin ping >/dev/null 2>&1; then
    [ "$(mariadb -N -e 'SELECT @@require_secure_transport')" = 1 ] || service mariadb restart
else
    service mariadb start
fi
for i in $(seq 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
mariadb < src/main/sql/user_data.sql
mariadb <<'SQL'
ALTER USER 'root'@'localhost' IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('DB_PASSWORD_PLACEHOLDER');
CREATE USER IF NOT EXISTS 'root'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON *.* TO 'root'@'127.0.0.1' WITH GRANT OPTION;
FLUSH PRIVILEGES;
SQL
