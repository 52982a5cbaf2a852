// Stand-in for the Motwin client's continuous-query controller (com.motwin.android): while started,
// sends its query's SQL and arguments to the local backend (POST <url>/query, answer
// {"columns":[..],"rows":[[..],..]}) every POLL_INTERVAL_MS and tells its listeners on the main
// thread: syncStatusChanged when the status changes (OUT_OF_SYNC until an answer arrives or after
// a failure, IN_SYNC after an answer, STOPPED), dataChanged with a cursor of the rows when they
// differ from the last answer (a first answer with no rows is no change), and
// continuousQueryExceptionCaught when the backend can't be reached or refuses the query.
package com.motwin.android.streamdata;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.motwin.android.exception.ExceptionContainer;
import com.motwin.android.network.clientchannel.ClientChannel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContinuousQueryController {
    public static final long POLL_INTERVAL_MS = 5000L;

    public enum SyncStatus {
        STOPPED, OUT_OF_SYNC, IN_SYNC
    }

    public interface Listener {
        void dataChanged(ContinuousQueryController controller, Cursor data);

        void syncStatusChanged(ContinuousQueryController controller, SyncStatus status);

        void continuousQueryExceptionCaught(ContinuousQueryController controller, ExceptionContainer exceptionContainer);
    }

    private final ClientChannel channel;
    private final String request;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable poll = this::poll;
    private SyncStatus status = SyncStatus.STOPPED;
    private int run;
    private JsonObject lastAnswer;

    ContinuousQueryController(ClientChannel channel, Query query) {
        this.channel = channel;
        this.request = new Gson().toJson(Map.of("sql", query.getSql(), "arguments", query.getArguments()));
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public SyncStatus getStatus() {
        return status;
    }

    /** The number of rows of the last answer, -1 before one. */
    public int getCount() {
        return lastAnswer == null ? -1 : lastAnswer.getAsJsonArray("rows").size();
    }

    public void start() {
        run++;
        lastAnswer = null;
        setStatus(SyncStatus.OUT_OF_SYNC);
        poll();
    }

    public void stop() {
        run++;
        mainThread.removeCallbacks(poll);
        setStatus(SyncStatus.STOPPED);
    }

    private void poll() {
        final int thisRun = run;
        new Thread(() -> {
            JsonObject answer = null;
            Exception failure = null;
            try {
                answer = new Gson().fromJson(channel.post("/query", request, POLL_INTERVAL_MS), JsonObject.class);
                if (answer.has("error")) {
                    failure = new IllegalArgumentException(answer.get("error").getAsString());
                }
            } catch (Exception e) {
                failure = e;
            }
            final JsonObject result = answer;
            final Exception error = failure;
            mainThread.post(() -> {
                if (thisRun != run) {
                    return;
                }
                if (error != null) {
                    setStatus(SyncStatus.OUT_OF_SYNC);
                    for (Listener listener : listeners) {
                        listener.continuousQueryExceptionCaught(this, new ExceptionContainer(error));
                    }
                } else {
                    answered(result);
                }
                mainThread.postDelayed(poll, POLL_INTERVAL_MS);
            });
        }, "motwin-query").start();
    }

    private void answered(JsonObject answer) {
        boolean changed = lastAnswer == null ? answer.getAsJsonArray("rows").size() > 0 : !answer.equals(lastAnswer);
        lastAnswer = answer;
        setStatus(SyncStatus.IN_SYNC);
        if (changed) {
            for (Listener listener : listeners) {
                listener.dataChanged(this, toCursor(answer));
            }
        }
    }

    private static Cursor toCursor(JsonObject answer) {
        JsonArray columns = answer.getAsJsonArray("columns");
        String[] names = new String[columns.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = columns.get(i).getAsString();
        }
        MatrixCursor cursor = new MatrixCursor(names);
        for (JsonElement row : answer.getAsJsonArray("rows")) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = value(row.getAsJsonArray().get(i));
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static Object value(JsonElement element) {
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            String text = primitive.getAsString();
            return text.contains(".") || text.contains("E") || text.contains("e") ? (Object) primitive.getAsDouble() : (Object) primitive.getAsLong();
        }
        return primitive.isBoolean() ? (Object) (primitive.getAsBoolean() ? 1 : 0) : primitive.getAsString();
    }

    private void setStatus(SyncStatus newStatus) {
        if (status != newStatus) {
            status = newStatus;
            for (Listener listener : listeners) {
                listener.syncStatusChanged(this, newStatus);
            }
        }
    }
}
