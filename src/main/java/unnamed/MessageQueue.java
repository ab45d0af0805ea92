package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;

/** The messages kept for the back office, each until its moment. */
public final class MessageQueue {

	public static MessageQueue getInstance() {
		return instance;
	}

	public void enqueue(String channel, String content, long moment) throws SQLException {
		DatabaseConnector.getInstance().prepare("insert into message_queue(channel, content, expires_at) values(?,?,?)",
				channel, content, new Timestamp(moment)).executeUpdate();
	}

	private static final MessageQueue instance = new MessageQueue();
}
