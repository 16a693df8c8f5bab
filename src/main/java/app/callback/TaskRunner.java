/*
 * Implements many callback interfaces in one class, and each method casts the shared target to
 * what that callback expects: a DeferredHolder, an EventStore, Uploader or TaskContext, an Intent,
 * a StringBuilder, an easing expression string, a privacy activity, a ReportCallable or a
 * CountDownLatch. Only execute and then branch on taskType, so the caller must pair the target
 * with the method and type that will be invoked, or the cast fails with ClassCastException. Every
 * execute branch does its database work inside a transaction that is marked successful only after
 * the body finishes, so an exception rolls it back. then rethrows any failure unchecked through
 * sneakyThrow.
 */
package app.callback;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.motion.utils.Easing;

import app.ads.AdClosedListener;
import app.deferred.DeferredHolder;
import app.diagnostics.CrashLogger;
import app.event.ResultEvent;
import app.event.ResultListener;
import app.logging.ErrorCode;
import app.logging.LogEventRecord;
import app.mapping.CursorMapper;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import app.query.QueryHandler;
import app.reports.CrashReport;
import app.reports.ReportCallable;
import app.shared.IntentCompleter;
import app.shared.SlotHolder;
import store.EventStore;
import app.sync.GuardedWork;
import app.transport.TransportContext;
import app.dispatch.TaskContext;
import app.upload.Uploader;
import org.jsoup.select.NodeVisitor;

import com.ads.control.activity.PrivacyBaseActivity;
import com.elrotor.resolve.photo.ai.screen.ChildPrivacyActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class TaskRunner
    implements ResultListener,
        GuardedWork,
        Continuation,
        OnCompleteListener,
        AdClosedListener,
        Interpolator,
        ActivityResultCallback,
        NodeVisitor {

  /**
   * This is cast to a different type in each callback method, so its runtime type decides which
   * interface method may be called on this instance.
   */
  public final Object target;
  /**
   * Selects a branch in execute() and then(); the other methods ignore it.
   */
  public final int taskType;

  public TaskRunner(Object target, int taskType) {
    this.taskType = taskType;
    this.target = target;
  }

  @Override
  public void onResult(ResultEvent event) {
    DeferredHolder holder = (DeferredHolder) target;
    // The method never returns normally. A non-null event value throws ClassCastException;
    // otherwise holder.current is cleared and throw null raises NullPointerException.
    if (event.get() != null) {
      throw new ClassCastException();
    } else {
      holder.current.set(null);
      throw null;
    }
  }

  @Override
  public Object execute() {
    Object target = this.target;
    switch (taskType) {
      case 1:
        {
          EventStore eventStore = (EventStore) target;
          // Reading the field initializes LogEventRecord.
          int none = LogEventRecord.NONE;
          // The fresh metrics holder and map are handed to a mode-2 QueryHandler while the cursor
          // over log_event_dropped is consumed; the value withCursor returns is cast to the
          // LogEventRecord result.
          SlotHolder metrics = new SlotHolder(1);
          metrics.second = null;
          metrics.third = new ArrayList<>();
          metrics.fourth = null;
          metrics.first = "";
          HashMap map = new HashMap<>();
          SQLiteDatabase database = eventStore.getDatabase();
          database.beginTransaction();
          LogEventRecord record;
          try {
            record =
                (LogEventRecord)
                    EventStore.withCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]),
                        new QueryHandler(eventStore, map, metrics, 2));
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
          return record;
        }
      case 2:
        EventStore eventStore = (EventStore) target;
        // The cutoff for old events is the current time minus maxAgeMs. For example, a clock at
        // 1,000,000 ms and maxAgeMs 600,000 give 400,000, so rows with timestamp_ms below 400,000
        // are counted and then deleted.
        long thresholdMs = eventStore.clock.getTime() - eventStore.config.maxAgeMs;

        SQLiteDatabase db = eventStore.getDatabase();

        db.beginTransaction();
        try {
          int deletedEvents = 0;

          String[] args = {String.valueOf(thresholdMs)};

          String joinQuery =
              "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? "
                  + "GROUP BY transport_name";

          // Per-transport counts are recorded as MESSAGE_TOO_OLD drops before the delete and
          // inside the same transaction, so the drop records and the deletion commit or roll back
          // together.
          Cursor oldEventCounts = db.rawQuery(joinQuery, args);

          try {
            while (oldEventCounts.moveToNext()) {
              int count = oldEventCounts.getInt(0);
              String transportName = oldEventCounts.getString(1);
              eventStore.recordDropped(count, ErrorCode.MESSAGE_TOO_OLD, transportName);
            }
          } finally {
            oldEventCounts.close();
          }

          // The delete uses the same threshold argument as the count query, and the number of rows
          // it removes is boxed and returned as the result.
          deletedEvents = db.delete("events", "timestamp_ms < ?", args);

          db.setTransactionSuccessful();
          return deletedEvents;
        } finally {
          db.endTransaction();
        }
      case 3:
        Uploader uploader = (Uploader) target;
        EventStore store = (EventStore) uploader.eventStore;
        db = store.getDatabase();

        db.beginTransaction();
        try {
          // Clearing the dropped counters and stamping last_metrics_upload_ms with the current
          // clock time happen in one transaction, so either both change or neither does.
          db.compileStatement("DELETE FROM log_event_dropped").execute();

          db.compileStatement(
                  "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
              .execute();

          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
        return null;

      default:
        {
          TaskContext taskContext = (TaskContext) target;
          // The join keeps only transport contexts that still have at least one event, and
          // distinct drops the repeats the join would produce for contexts with several events.
          SQLiteDatabase database = ((EventStore) taskContext.store).getDatabase();
          database.beginTransaction();
          List list;
          try {
            list =
                (List)
                    EventStore.withCursor(
                        database.rawQuery(
                            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            new String[0]),
                        new CursorMapper(1));
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
          // Scheduling runs after the transaction has ended, so scheduler work is not done while
          // the transaction is open; each context is scheduled with the arguments 1 and false.
          for (TransportContext context : (List<TransportContext>) list) {
            taskContext.scheduler.schedule(context, 1, false);
          }
          return null;
        }
    }
  }

  @Override
  public void onComplete(Task task) {
    // onComplete fires whether the task succeeded or failed, so the Intent target is completed in
    // both cases.
    IntentCompleter.complete((Intent) this.target);
  }

  @Override
  public void head(Node node, int depth) {
    // Appends the raw text of text, data and comment nodes in visit order; other node types, such
    // as elements, add nothing to the builder.
    if (node instanceof TextNode) {
      StringBuilder payload = (StringBuilder) this.target;
      payload.append(((TextNode) node).getWholeText());
    } else if (node instanceof DataNode) {
      StringBuilder payload = (StringBuilder) this.target;
      payload.append(((DataNode) node).getWholeData());
    } else if (node instanceof Comment) {
      StringBuilder payload = (StringBuilder) this.target;
      payload.append(((Comment) node).getData());
    }
  }

  @Override
  public float getInterpolation(float v) {
    // The target is the easing expression; Easing.getInterpolator is called on every invocation,
    // and its double result is narrowed to float.
    String expression = (String) this.target;
    return (float) Easing.getInterpolator(expression).get(v);
  }

  @Override
  public void onActivityResult(Object result) {
    // result must be a Boolean; null fails on unboxing.
    boolean granted = (Boolean) result;
    PrivacyBaseActivity.onPermissionResult((PrivacyBaseActivity) this.target, granted);
  }

  @Override
  public void onAdClosed(boolean adDisplayed) {
    // The target must be the ChildPrivacyActivity, and adDisplayed is forwarded to it unchanged.
    ChildPrivacyActivity.openHomeAfterAccept((ChildPrivacyActivity) this.target, adDisplayed);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object then(Task task) {
    // Any throwable, checked ones included, is rethrown unchanged by sneakyThrow, so then need not
    // declare it.
    try {
      switch (taskType) {
        default:
          // Any taskType other than 5, 19 and 20 delegates to the ReportCallable target and
          // ignores task.
          return (Task) ((ReportCallable) this.target).call();
        case 5:
          // getResult(IOException.class) rethrows an IOException that the task failed with; a null
          // bundle means there was no response.
          BaseBundle result = (Bundle) task.getResult(IOException.class);
          if (result == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
          }
          // The keys are checked in order: registration_id, then unregistered, then error, and the
          // first one present decides. A bundle whose only entry is error=RST throws
          // INSTANCE_ID_RESET, and any other error text becomes the IOException message.
          String registrationId = result.getString("registration_id");
          if (registrationId != null) {
            return registrationId;
          }
          registrationId = result.getString("unregistered");
          if (registrationId != null) {
            return registrationId;
          }
          String error = result.getString("error");
          if ("RST".equals(error)) {
            throw new IOException("INSTANCE_ID_RESET");
          } else if (error != null) {
            throw new IOException(error);
          }
          // Neither a result nor an error was reported.
          Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
          throw new IOException("SERVICE_NOT_AVAILABLE");

        case 19:
          // On success the report file is deleted and true is returned even when the deletion
          // fails; on failure the file is left in place and false is returned.
          if (task.isSuccessful()) {
            CrashReport report = (CrashReport) task.getResult();
            CrashLogger.INSTANCE.debug(
                "Crashlytics report successfully enqueued to DataTransport: " + report.sessionId);
            File reportFile = report.reportFile;
            if (reportFile.delete()) {
              CrashLogger.INSTANCE.debug("Deleted report file: " + reportFile.getPath());
            } else {
              CrashLogger.INSTANCE.warn(
                  "Crashlytics could not delete report file: " + reportFile.getPath(), null);
            }
            return true;
          }

          Log.w(
              "FirebaseCrashlytics",
              "Crashlytics report could not be enqueued to DataTransport",
              task.getException());
          return false;
        case 20:
          ((CountDownLatch) this.target).countDown();
          return null;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site and the cast is unchecked, so the
    // original throwable propagates with its own type.
    throw (T) thrown;
  }
}
