// Stand-in for the Pangle security SDK: its holder of the host's context.
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class pgla {
    private static final pgla INSTANCE = new pgla();
    private Context context;

    public static pgla O0OOOOo() {
        return INSTANCE;
    }

    public Context ooOoO() {
        return context;
    }

    public void O0OOOOo(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
