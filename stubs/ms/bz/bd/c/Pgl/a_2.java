// Stand-in for the Pangle security SDK: a report request's settings and their builder.
package ms.bz.bd.c.Pgl;

import java.util.LinkedHashMap;

public class a_2 {
    public String appId;
    public String license;
    public String channel;
    public int region;
    public int retries;
    public String tag;
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public static class pgla<T extends pgla<T>> extends a_2 {
        public pgla(String appId, String license, String channel, int region) {
            this.appId = appId;
            this.license = license;
            this.channel = channel;
            this.region = region;
        }

        public void O0OOOOo(int retries) {
            this.retries = retries;
        }

        public void o0O0(String tag) {
            this.tag = tag;
        }

        public void OOooOoo(String name, String value) {
            headers.put(name, value);
        }

        public void ooOOOOOO() {
        }
    }
}
