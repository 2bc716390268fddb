package app.timesync.client;

import com.lyft.kronos.Clock;
import com.lyft.kronos.internal.ntp.DatagramFactory;
import com.lyft.kronos.internal.ntp.SntpClient;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** Kronos's SNTP client on plain sockets (built in Java: its resolver and socket interfaces are Kotlin-internal). */
final class KronosSntp {
    private KronosSntp() {
    }

    static SntpClient create(Clock clock) {
        return new SntpClient(clock, InetAddress::getByName, new DatagramFactory() {
            @Override
            public DatagramSocket createSocket() throws java.net.SocketException {
                return new DatagramSocket();
            }

            @Override
            public DatagramPacket createPacket(byte[] buffer) {
                return new DatagramPacket(buffer, buffer.length);
            }

            @Override
            public DatagramPacket createPacket(byte[] buffer, InetAddress address, int port) {
                return new DatagramPacket(buffer, buffer.length, address, port);
            }
        });
    }
}
