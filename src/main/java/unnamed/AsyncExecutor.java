package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/** Runs database work on its own thread, and queries on a connection of their own. */
public final class AsyncExecutor {
	/**
	 * One thread runs all work in the order given; as a daemon it does not keep the JVM running.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "AsyncExecutor");
		t.setDaemon(true);
		return t;
	});

	public static void execute(Runnable work) {
		executor.execute(work);
	}

	/** Runs the work and returns when it has finished; its failure is thrown here. */
	public static void executeAsync(Runnable work) throws Exception {
		// Blocks until the work ends; its failure comes wrapped in an ExecutionException.
		executor.submit(work).get();
	}

	/** The rows of the query with its one parameter, read on a connection to the URL that is closed before they are returned. */
	public static ResultSet executeQuery(String sql, String url, String param) throws SQLException {
		Settings s = Settings.getInstance();
		try (Connection c = DriverManager.getConnection(url, s.dbUser, s.dbPassword); PreparedStatement st = c.prepareStatement(sql)) {
			st.setString(1, param);
			ResultSet rs = st.executeQuery();
			// The rows are copied so they stay readable after the connection closes.
			CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
			rows.populate(rs);
			return rows;
		}
	}
}
