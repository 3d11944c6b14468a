package com.vivo.ad.session;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionIdProviderTest {

    @Test
    public void aNewSessionIdThenTheHiddenPreferenceKeysCollide() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PrefsHolder.getPreferences(context);

        String id = SessionIdProvider.getSessionId(context, prefs);

        assertTrue(id.matches("\\d+"));
        // The id and its time are stored under hidden keys, both empty here: the time overwrites the id,
        // so reading the session back ends on the preferences' type error.
        assertThrows(ClassCastException.class, () -> SessionIdProvider.getSessionId(context, prefs));
    }
}
