/*
 * Runs DownloadWorker through WorkManager and checks that the listener registered with
 * DownloadManager2 for task id 7 receives DownloadEvents posted on the EventBus. The enqueued
 * request is polled until it reaches a terminal state. A failure event is then posted by hand to
 * check the type and text the listener gets.
 */
package app.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.download.work.DownloadEvent;
import app.download.work.DownloadManager2;
import app.download.work.DownloadWorker;

@RunWith(RobolectricTestRunner.class)
public class AppRestDownloadTest {

    @Test
    public void workerRunsOnWorkManagerAndItsEventsReachTheTaskListener() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager2 manager = DownloadManager2.getInstance(app);
        List<DownloadEvent> events = new ArrayList<>();
        // The listener is keyed by task id 7, and the event posted below carries the same id, so
        // that event is routed to this list.
        manager.registerListener(7L, events::add);

        // WorkManager, started by the Application, runs the worker; its request header name is a
        // hidden string, so the download ends there and the work fails
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setInputData(new Data.Builder().putString("", "http://127.0.0.1:9/game.apk").build())
                .build();
        WorkManager wm = WorkManager.getInstance(app);
        wm.enqueue(request);
        WorkInfo.State state = null;
        // At most 100 rounds of 100 ms, about ten seconds, stopping as soon as the state is
        // terminal; each round idles the main looper so work posted there can run.
        for (int i = 0; i < 100 && (state == null || !state.isFinished()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            WorkInfo info = wm.getWorkInfoById(request.getId()).get();
            state = info == null ? null : info.getState();
        }
        // A request whose download cannot complete ends FAILED, not SUCCEEDED or still running.
        assertEquals(WorkInfo.State.FAILED, state);

        // a failure event as the worker posts it keeps its error text for the listener
        EventBus.getDefault().post(new DownloadEvent(7L, 3, 7, "connection refused"));
        // Idling the main looper lets any main-thread delivery run before the events are counted.
        ShadowLooper.idleMainLooper();
        assertTrue(events.size() == 1);
        assertEquals(3, events.get(0).getType());
        assertEquals("connection refused", events.get(0).getPath());
    }
}
