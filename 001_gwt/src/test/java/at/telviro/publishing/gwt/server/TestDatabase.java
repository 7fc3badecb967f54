/*
 * Runs the schema once per JVM and offers update, which runs one parameterized statement against
 * the publishing database, each call on its own connection.
 */
package at.telviro.publishing.gwt.server;

import at.telviro.publishing.gwt.server.util.FileUtilSingleton;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Scanner;

/**
 * Test setup: loads the shipped schema.sql into MariaDB (it is idempotent) and points the real
 * path at the web root, as ConfigurationInitializer does in the running program.
 */
public class TestDatabase {

	/**
	 * Set only after the schema ran without error, so a failed attempt is retried on the next
	 * prepare call.
	 */
	private static boolean prepared = false;

	public static synchronized void prepare() throws Exception {
		if (prepared) {
			return;
		}
		FileUtilSingleton.getInstance().setRealPath(new File("src/main/webapp").getAbsolutePath() + File.separator);
		InputStream in = TestDatabase.class.getResourceAsStream("/schema.sql");
		// The \A delimiter matches only at the start of input, so next() returns the whole file as
		// one token.
		String schema = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// allowMultiQueries lets the whole multi-statement script run in one execute call.
		Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/?allowMultiQueries=true", "root", "");
		try {
			connection.createStatement().execute(schema);
		} finally {
			connection.close();
		}
		prepared = true;
	}

	public static void update(String sql, String... params) throws Exception {
		Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/publishing", "root", "");
		try {
			PreparedStatement statement = connection.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				// JDBC parameters count from 1, and every value is bound as a string.
				statement.setString(i + 1, params[i]);
			}
			statement.executeUpdate();
		} finally {
			connection.close();
		}
	}
}
