/*
 * Stand-in for the game's own server (cash-out and red packets, invite, PVP, points, surveys and
 * questionnaires, CD keys and the word list, the game-system login/report/bind, the update check),
 * which is not rebuilt. It logs each request under the tag "GameServer" and answers every one that the
 * server is unavailable.
 */
package game.server;

import android.util.Log;

import java.util.Arrays;

public final class GameServer {
    public static final String TAG = "GameServer";
    public static final int UNAVAILABLE = -1;

    private static String url;

    /** The answer to a request: a code (UNAVAILABLE) and its message. */
    public static final class Answer {
        public final int code;
        public final String message;

        Answer(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static void setUrl(String serverUrl) {
        url = serverUrl;
    }

    public static Answer request(String name, Object... params) {
        Log.i(TAG, name + Arrays.deepToString(params) + " -> " + url + ": unavailable");
        return new Answer(UNAVAILABLE, "game server unavailable");
    }
}
