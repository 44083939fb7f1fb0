/*
 * Holds one discovered device's IP, type, software version, hostname, MAC and serial number, set
 * once in the constructor and never changed afterwards. MainWindow stores these objects in its
 * table model and passes the selected one to the browser launcher. Two devices are treated as the
 * same when their MAC and IP both match.
 */
package com.galdanor.device_discovery.model;

public class Device {
    private String ip;
    private String type;
    private String swVersion;
    private String hostname;
    private String mac;
    private String serialno;

    public Device(String ip, String type, String swVersion, String hostname, String mac, String serialno) {
        this.ip = ip;
        this.type = type;
        this.swVersion = swVersion;
        this.hostname = hostname;
        this.mac = mac;
        this.serialno = serialno;
    }

    public String getIpAddress() {
        return this.ip;
    }

    public String getType() {
        return this.type;
    }

    public String getSwVersion() {
        return this.swVersion;
    }

    public String getHostname() {
        return this.hostname;
    }

    public String getMacAddress() {
        return this.mac;
    }

    public String getSerialNumber() {
        return this.serialno;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (o == this)
            return true;
        return equals((Device) o);
    }

    /**
     * Only MAC and IP are compared. The same MAC at a new IP counts as a different device, and
     * hostname, type, version and serial play no part.
     */
    public boolean equals(Device dev) {
        if (this.mac.equals(dev.mac) && this.ip.equals(dev.ip))
            return true;
        return false;
    }
}
