package com.belvolor;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.illposed.osc.OSCPort;
import com.syvimex.oWireLessKB.WireLessKBApp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Looks for PC programs on the Wi-Fi network: sends the probe to the network's broadcast address
 * and reports each answer ("oWireLessKB:IamHere" followed by the PC's name) until the timeout.
 */
class DiscoverThread extends Thread {
    private final OnHostFoundListener foundListener;
    private final OnTimeoutListener timeoutListener;
    private final int timeoutMs;
    private DatagramSocket socket;
    private volatile boolean searching = true;

    DiscoverThread(OnHostFoundListener foundListener, OnTimeoutListener timeoutListener, int timeoutMs) {
        this.foundListener = foundListener;
        this.timeoutListener = timeoutListener;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        boolean found = false;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            byte[] message = ("oWireLessKB:AnyBodyHome").getBytes();
            socket.send(new DatagramPacket(message, message.length, getBroadcastAddress(), OSCPort.defaultSCOSCPort()));
            long end = System.currentTimeMillis() + timeoutMs;
            byte[] buf = new byte[1024];
            while (searching && System.currentTimeMillis() < end) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                socket.receive(packet);
                String str = new String(packet.getData(), 0, packet.getLength());
                int at = str.indexOf("oWireLessKB:IamHere");
                if (at != -1) {
                    String name = str.substring(at + "oWireLessKB:IamHere".length()).replace(":", "").trim();
                    found = true;
                    foundListener.onHostFound(name, packet.getAddress().getHostAddress());
                }
            }
        } catch (IOException e) {
            Log.i("oWireLessKB", "discover: " + e.toString());
        } finally {
            if (socket != null)
                socket.close();
        }
        if (!found)
            timeoutListener.onTimeout();
    }

    /** The broadcast address of the Wi-Fi network the phone is on. */
    private InetAddress getBroadcastAddress() throws IOException {
        WifiManager wifi = (WifiManager) WireLessKBApp.getAppContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();
        if (dhcp == null || dhcp.ipAddress == 0)
            throw new IOException("no Wi-Fi network");
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++)
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        return InetAddress.getByAddress(quads);
    }

    void stopSearch() {
        searching = false;
        if (socket != null)
            socket.close();
    }
}
