package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/** Opens the download manager's connections, through a proxy when one is given. */
public class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    /** netType is the network the caller probes (1 main, 2 backup); both go out on the active network here. */
    public URLConnection createConnection(URL url, Proxy proxy, int netType) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
