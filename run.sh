#!/usr/bin/env bash
# Starts the program on http://localhost:8888/publisher/ with MariaDB and the stand-ins in stubs/
# (`./run.sh start`), or ends what it started (`./run.sh stop`). Pids and logs go to .run/.
set -euo pipefail
cd "$(dirname "$0")"
RUN=.run
JETTY=org.eclipse.jetty:jetty-runner:9.4.54.v20240208
WAR=001_gwt/target/publisher-1.0-SNAPSHOT.war
URL=http://localhost:8888/publisher/index.html

stop() {
	for pidfile in "$RUN"/*.pid; do
		[ -e "$pidfile" ] || continue
		kill "$(cat "$pidfile")" 2>/dev/null && echo "stopped $(basename "$pidfile" .pid)" || true
		rm -f "$pidfile"
	done
}

# background <name> <java arguments...>: runs java, pid in .run/<name>.pid, log in .run/<name>.log
background() {
	local name=$1
	shift
	nohup java "$@" >"$RUN/$name.log" 2>&1 &
	echo $! >"$RUN/$name.pid"
}

start() {
	mkdir -p "$RUN"
	stop >/dev/null

	echo "building (mvn install, tests skipped) ..."
	mvn -q install -DskipTests
	[ -e "$RUN/jetty-runner.jar" ] || mvn -q -N dependency:copy -Dartifact=$JETTY -DoutputDirectory="$RUN" -Dmdep.stripVersion=true

	# MariaDB on 127.0.0.1:3306 (root, no password) with the database and its schema
	if ! mariadb-admin -uroot -h127.0.0.1 ping >/dev/null 2>&1; then
		start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
		for i in $(seq 1 60); do
			mariadb-admin -uroot -h127.0.0.1 ping >/dev/null 2>&1 && break
			sleep 1
		done
	fi
	mariadb -uroot -h127.0.0.1 < 001_gwt/src/main/resources/schema.sql

	# every stand-in in stubs/ that has a main class
	for module in stubs/*/; do
		name=$(basename "$module")
		main=$(grep -rl "public static void main" "$module/src/main/java" 2>/dev/null | head -1) || true
		[ -n "$main" ] && [ -e "$module/target/classpath.txt" ] || continue
		class=${main#"$module/src/main/java/"}
		class=${class%.java}
		background "$name" -cp "$module/target/classes:$(cat "$module/target/classpath.txt")" "${class//\//.}"
		echo "started stand-in $name (log $RUN/$name.log)"
	done

	background publisher -Dorg.eclipse.jetty.util.log.class=org.eclipse.jetty.util.log.StdErrLog -jar "$RUN/jetty-runner.jar" --host 127.0.0.1 --port 8888 --path /publisher "$WAR"
	echo "starting the program (log $RUN/publisher.log) ..."
	for i in $(seq 1 120); do
		if curl -sf -o /dev/null "$URL"; then
			for pidfile in "$RUN"/*.pid; do
				kill -0 "$(cat "$pidfile")" 2>/dev/null || echo "$(basename "$pidfile" .pid) has ended, see $RUN/$(basename "$pidfile" .pid).log" >&2
			done
			echo "Open $URL"
			liferay=stubs/liferay
			if [ -e "$RUN/liferay.pid" ]; then
				java -cp "$liferay/target/classes:$(cat $liferay/target/classpath.txt):001_gwt/target/classes:001_gwt/target/publisher-1.0-SNAPSHOT/WEB-INF/lib/*" \
					at.telviro.publishing.stubs.liferay.PortalUserServiceStandIn --print-urls 001_gwt/src/main/webapp || true
			fi
			return 0
		fi
		sleep 1
	done
	echo "the program did not answer on $URL, see $RUN/publisher.log" >&2
	return 1
}

case "${1:-}" in
	start) start ;;
	stop) stop ;;
	*) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
