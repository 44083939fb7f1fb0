/*
 * Holds the search settings kept by the controller: a flag for local broadcast search, a flag for
 * remote search, and the remote network's address and prefix length. SettingsWindow reads these
 * values to fill its form and writes them back when the user saves.
 */
package com.galdanor.device_discovery.model;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class SearchParameters {
    /**
     * Defaults are local search on, remote search off and no address. The prefix of 32 covers a
     * single host until it is changed.
     */
    private Boolean broadcastSearch = Boolean.TRUE;
    private Boolean remoteSearch = Boolean.FALSE;
    private String address = "";
    private int prefix = 32;

    public Boolean searchBroadcast() {
        return this.broadcastSearch;
    }

    public void setBroadcastSearch(Boolean b) {
        this.broadcastSearch = b;
    }

    public Boolean searchRemote() {
        return this.remoteSearch;
    }

    public void setRemoteSearch(Boolean b) {
        this.remoteSearch = b;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String ip) throws UnknownHostException {
        // The string is resolved only to validate it. On failure, UnknownHostException is thrown
        // before the assignment, so the stored address keeps its old value. A hostname also
        // passes, which may cause a name lookup.
        InetAddress.getByName(ip);
        this.address = ip;
    }

    public int getPrefix() {
        return this.prefix;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }

    /**
     * Overwrites all four fields with those of the given instance.
     */
    public void set(SearchParameters parameters) {
        this.broadcastSearch = parameters.broadcastSearch;
        this.remoteSearch = parameters.remoteSearch;
        this.address = parameters.address;
        this.prefix = parameters.prefix;
    }
}
