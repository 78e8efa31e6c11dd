package app.servers.listeners;

import app.servers.model.ServerInfo;

/**
 * What the server list reports: a chosen server, or a request to reload.
 */
public interface ServerActionListener {
    void onServerSelected(ServerInfo server);

    void onRefresh();
}
