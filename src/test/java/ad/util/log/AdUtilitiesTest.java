package ad.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ad.util.net.MessageDispatcher;

@RunWith(RobolectricTestRunner.class)
public class AdUtilitiesTest {

    /** A downloaded file is opened through the app's file provider. */
    @Test
    public void fileOpensThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "update.apk");
        assertTrue(apk.createNewFile() || apk.exists());
        FileOpener.openFile(app, apk);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("content", started.getData().getScheme());
        assertEquals(app.getPackageName(), started.getData().getAuthority());
    }

    /** Messages reach the dispatcher's listeners, the last added first. */
    @Test
    public void dispatcherHandsMessagesToItsListeners() {
        final List<String> heard = new ArrayList<>();
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.listeners.add(message -> heard.add("first " + message.what));
        dispatcher.listeners.add(message -> heard.add("second " + message.what));
        dispatcher.sendMessage(Message.obtain(dispatcher, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second 7", heard.get(0));
        assertEquals("first 7", heard.get(1));
        dispatcher.listeners.clear();
    }
}
