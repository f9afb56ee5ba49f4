#!/usr/bin/env bash
# Prepares a Debian machine for the build and the tests: Debian's aapt and framework-res.apk
# (resources), unzip (AARs), Maven, and a running MariaDB with the player-data table
# (src/main/sql/user_data.sql) and the login that DatabaseHelper uses over TCP.
set -euo pipefail
cd "$(dirname "$0")/.."
need=()
for p in aapt android-framework-res unzip maven mariadb-server; do
    dpkg -s "$p" >/dev/null 2>&1 || need+=("$p")
done
if [ ${#need[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
for i in $(seq 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
mariadb < src/main/sql/user_data.sql
mariadb <<'SQL'
ALTER USER 'root'@'localhost' IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('DB_PASSWORD_PLACEHOLDER');
CREATE USER IF NOT EXISTS 'root'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON *.* TO 'root'@'127.0.0.1' WITH GRANT OPTION;
FLUSH PRIVILEGES;
SQL
