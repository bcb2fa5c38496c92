package galvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import codec2.Channel2;
import database.Query;
import io.flutter.embedding.engine.dart.DartExecutor;

/** SQL statements and batches sent over a method channel, run by a plugin's handler on SQLite. */
@RunWith(RobolectricTestRunner.class)
public class SqlBatchTest {
    private final SQLiteDatabase db = SQLiteDatabase.create(null);
    private final Channel2 channel = new Channel2(new DartExecutor(), "sqlite");

    /** The plugin side: one statement per call, or a batch of operation maps. */
    private void onMethodCall(codec2.MethodCall call, Channel2.Responder responder) {
        if (!"batch".equals(call.methodName)) {
            run(new WrappedStatement(call, responder));
            return;
        }
        boolean noResult = Boolean.TRUE.equals(call.getArgument("noResult"));
        boolean continueOnError = Boolean.TRUE.equals(call.getArgument("continueOnError"));
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map<String, Object> op : call.<List<Map<String, Object>>>getArgument("operations")) {
            MapStatement statement = new MapStatement(op, noResult);
            if (run(statement)) {
                statement.addResultEntry(results);
            } else if (continueOnError) {
                statement.addErrorEntry(results);
            } else {
                statement.sendError(responder);
                return;
            }
        }
        responder.success(results);
    }

    private boolean run(Statement statement) {
        Query query = statement.toQuery();
        Object[] args = query.getArguments() == null ? new Object[0] : query.getArguments().toArray();
        try {
            if ("query".equals(statement.getMethod())) {
                List<Object> rows = new ArrayList<>();
                try (Cursor c = db.rawQuery(query.getSql(), Arrays.stream(args).map(String::valueOf).toArray(String[]::new))) {
                    while (c.moveToNext()) rows.add(c.getString(0));
                }
                statement.success(rows);
            } else {
                db.execSQL(query.getSql(), args);
                statement.success(null);
            }
            return true;
        } catch (RuntimeException e) {
            statement.error("sqlite_error", e.getMessage(), SqlMapper.toSqlMap(statement));
            return false;
        }
    }

    private static Map<String, Object> op(String method, String sql, Object... args) {
        Map<String, Object> m = new HashMap<>();
        m.put("method", method);
        m.put("sql", sql);
        m.put("arguments", Arrays.asList(args));
        return m;
    }

    private final Object[] answer = new Object[3];

    private void send(String method, Map<String, Object> arguments) {
        channel.invokeMethod(method, arguments, new Channel2.Responder() {
            public void success(Object result) { answer[0] = result; }
            public void error(String code, String message, Object data) { answer[1] = code; answer[2] = data; }
            public void notImplemented() { }
        });
    }

    @Test
    public void batchRunsEachStatementAndReportsErrorsInPlaceOrStops() {
        channel.setMethodCallHandler(this::onMethodCall);
        send("execute", op("execute", "CREATE TABLE card (pan TEXT)"));
        Map<String, Object> batch = new HashMap<>();
        batch.put("operations", Arrays.asList(op("insert", "INSERT INTO card VALUES (?)", "6222"),
                op("insert", "INSERT INTO nowhere VALUES (?)", "1"), op("insert", "INSERT INTO card VALUES (?)", "6223")));
        batch.put("continueOnError", true);
        send("batch", batch);
        List<?> results = (List<?>) answer[0];
        assertEquals(3, results.size());
        assertEquals(new HashMap<>(java.util.Collections.singletonMap("result", null)), results.get(0));
        Map<?, ?> error = (Map<?, ?>) ((Map<?, ?>) results.get(1)).get("error");
        assertEquals("sqlite_error", error.get("code"));
        assertEquals("INSERT INTO nowhere VALUES (?)", ((Map<?, ?>) error.get("data")).get("sql"));

        send("query", op("query", "SELECT pan FROM card WHERE pan > ? ORDER BY pan", "0"));
        assertEquals(Arrays.asList("6222", "6223"), answer[0]);

        answer[0] = null;
        batch.remove("continueOnError");
        send("batch", batch);
        assertNull(answer[0]);
        assertEquals("sqlite_error", answer[1]);
        batch.put("noResult", true);
        batch.put("operations", Arrays.asList(op("delete", "DELETE FROM card")));
        send("batch", batch);
        assertEquals(Arrays.asList(), answer[0]);
    }
}
