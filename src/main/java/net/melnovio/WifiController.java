/*
 * Measures network latency, then download speed, then upload speed against an HTTP server whose
 * base URL is read from the system property speedtest.url when start is called. start returns at
 * once and runs the three phases in order on a new worker thread: a GET of /ping, a streamed read
 * of /download sized by TEST_BYTES, and a fixed-length body of TEST_BYTES sent to /upload. Each
 * phase stores its figure in a public field and posts it to the listener through a main-looper
 * handler, so the listener's update methods run on the UI thread. kbPerSecond turns a byte count
 * and a start time into KiB per second for both transfers.
 */
package net.melnovio;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP ping, download and upload test against the base address in the "speedtest.url" property.
 */
public class WifiController {

    public interface SpeedListener {
        void updateUploadSpeed(long speed);

        void updateDownloadSpeed(long speed);

        void updatePing(long ping);

        void onSuccess();
    }

    /**
     * 2,097,152 bytes, used both as the requested download size and as the declared upload length;
     * that is exactly 32 writes of the 64 KiB buffer, so the upload loop sends the declared
     * length.
     */
    public static final int TEST_BYTES = 2 * 1024 * 1024;
    public static WifiController instance;
    public long downloadSpeed;
    public long uploadSpeed;
    public long ping;
    /**
     * Bound to the main looper so measurements made on the worker thread reach the listener on the
     * UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized on the class, so two threads making the first call concurrently still get one
     * shared instance.
     */
    public static synchronized WifiController getInstance() {
        if (instance == null) {
            instance = new WifiController();
        }
        return instance;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public long getUploadSpeed() {
        return uploadSpeed;
    }

    public long getPing() {
        return ping;
    }

    public void start(SpeedListener listener) {
        String base = System.getProperty("speedtest.url", "http://localhost:8800");
        new Thread(() -> {
            try {
                long begin = System.currentTimeMillis();
                HttpURLConnection connection = (HttpURLConnection) new URL(base + "/ping").openConnection();
                connection.getResponseCode();
                connection.disconnect();
                // Ping covers opening the connection and waiting for the response code, not just a
                // round trip on an open socket.
                ping = System.currentTimeMillis() - begin;
                handler.post(() -> listener.updatePing(ping));

                byte[] buffer = new byte[64 * 1024];
                connection = (HttpURLConnection) new URL(base + "/download?size=" + TEST_BYTES).openConnection();
                // The clock starts before getInputStream, which sends the request, so connect time
                // counts against the download speed.
                begin = System.currentTimeMillis();
                InputStream in = connection.getInputStream();
                long received = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    received += n;
                    downloadSpeed = kbPerSecond(received, begin);
                    // A local copy is needed because the lambda must capture an effectively final
                    // value and the field changes with the next chunk; each chunk read posts one
                    // update.
                    long speed = downloadSpeed;
                    handler.post(() -> listener.updateDownloadSpeed(speed));
                }
                in.close();

                connection = (HttpURLConnection) new URL(base + "/upload").openConnection();
                connection.setDoOutput(true);
                // The body is streamed with a declared Content-Length instead of being buffered in
                // memory, so exactly TEST_BYTES must be written.
                connection.setFixedLengthStreamingMode(TEST_BYTES);
                begin = System.currentTimeMillis();
                OutputStream out = connection.getOutputStream();
                for (int sent = 0; sent < TEST_BYTES; sent += buffer.length) {
                    out.write(buffer);
                    // Counts the bytes written so far, including this chunk: after the first write
                    // that is 65,536.
                    uploadSpeed = kbPerSecond(sent + buffer.length, begin);
                    long speed = uploadSpeed;
                    handler.post(() -> listener.updateUploadSpeed(speed));
                }
                out.close();
                // Waits for the server's reply, so the final figure below covers delivery of the
                // whole body, not just local buffering.
                connection.getResponseCode();
                uploadSpeed = kbPerSecond(TEST_BYTES, begin);
                handler.post(() -> listener.updateUploadSpeed(uploadSpeed));
            } catch (IOException e) {
                Log.w("WifiController", "speed test against " + base + " failed", e);
            }
            // Called on the worker thread, not through the handler, after both a completed run and
            // a caught IOException.
            listener.onSuccess();
        }).start();
    }

    /**
     * Multiplies before dividing to keep integer precision, and clamps elapsed time to at least 1
     * ms to avoid dividing by zero: 2,097,152 bytes in 1000 ms gives 2,097,152,000 / 1024 / 1000 =
     * 2048 KiB/s.
     */
    public static long kbPerSecond(long bytes, long begin) {
        return bytes * 1000 / 1024 / Math.max(1, System.currentTimeMillis() - begin);
    }
}
