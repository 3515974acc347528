#!/bin/sh
# Sets up the stand-in for the Terma Bukowina hotel system's Firebird database on this machine
# (run as root on Debian, from the project folder): installs Debian's Firebird 3 server, starts it,
# sets SYSDBA's password to the one TermaBukowinaPanel's settings use by default (masterkey) and
# creates the database anew from termabukowina.sql.
set -e
DB=/var/lib/firebird/3.0/data/termabukowina.fdb
command -v isql-fb >/dev/null || { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q firebird3.0-server; }
service firebird3.0 start || true
. /etc/firebird/3.0/SYSDBA.password
for i in 1 2 3 4 5 6 7 8 9 10; do
  fbsvcmgr localhost:service_mgr -user SYSDBA -password "$ISC_PASSWORD" info_server_version >/dev/null 2>&1 && break
  fbsvcmgr localhost:service_mgr -user SYSDBA -password masterkey info_server_version >/dev/null 2>&1 && ISC_PASSWORD=masterkey && break
  sleep 1
done
rm -f $DB
isql-fb -q -user SYSDBA -password "$ISC_PASSWORD" -i "$(dirname "$0")/termabukowina.sql"
echo "ALTER USER SYSDBA PASSWORD 'masterkey'; COMMIT;" | isql-fb -q -user SYSDBA -password "$ISC_PASSWORD" localhost:$DB
sed -i 's/^ISC_PASSWORD=.*/ISC_PASSWORD="masterkey"/' /etc/firebird/3.0/SYSDBA.password
