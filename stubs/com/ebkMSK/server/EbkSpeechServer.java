/*
 * Stand-in for the speech recognition server that the speech recognizer library
 * (com.ctrip.lib.speechrecognizer, CommonUtils.getServerUrl) streams its audio to over WebSocket.
 * A small WebSocket server (RFC 6455, text frames) on 127.0.0.1. On open it sends its segment size
 * ("config"); for each audio section ({uuid, section, isSectionEnd, voice: base64 PCM}) it answers a
 * "voice" result. It recognizes no speech: its "recognition" reads the samples' bytes as ASCII text
 * (NUL bytes, i.e. silence, are dropped), so a caller that records text as audio gets that text back.
 * Point the app at it: -Debk.asr.url=ws://127.0.0.1:<port>/bdasr (or System.setProperty before use).
 */
package com.ebkMSK.server;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public class EbkSpeechServer {
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket serverSocket;
    private final int sectionSize;
    /** Every audio section received (uuid:section:bytes, or uuid:end), in order. */
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public EbkSpeechServer(int sectionSize) throws IOException {
        this.sectionSize = sectionSize;
        serverSocket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "EbkSpeechServer");
        accept.setDaemon(true);
        accept.start();
    }

    public String url() {
        return "ws://127.0.0.1:" + serverSocket.getLocalPort() + "/bdasr";
    }

    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                Thread t = new Thread(() -> serve(s), "EbkSpeechServer-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String key = null;
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = line.substring(colon + 1).trim();
                }
            }
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            send(out, new JSONObject().put("respCode", 200).put("respType", "config")
                    .put("result", new JSONObject().put("sectionSize", String.valueOf(sectionSize))).toString());
            while (true) {
                int b0 = in.read();
                if (b0 < 0) return;
                int b1 = in.read();
                long len = b1 & 0x7F;
                if (len == 126) len = (in.read() << 8) | in.read();
                else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
                }
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] payload = in.readNBytes((int) len);
                if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = b0 & 0x0F;
                if (opcode == 8) {
                    frame(out, 0x88, payload);
                    return;
                } else if (opcode == 9) {
                    frame(out, 0x8A, payload);
                } else if (opcode == 1) {
                    onSection(out, new JSONObject(new String(payload, StandardCharsets.UTF_8)));
                }
            }
        } catch (Exception ignored) {
            // the connection ends
        }
    }

    private void onSection(OutputStream out, JSONObject msg) throws Exception {
        String uuid = msg.optString("uuid");
        boolean end = msg.optBoolean("isSectionEnd");
        String text = "";
        if (!end) {
            byte[] audio = Base64.getDecoder().decode(msg.optString("voice", ""));
            received.add(uuid + ":" + msg.optInt("section") + ":" + audio.length);
            StringBuilder sb = new StringBuilder();
            // Keeps only bytes 0x20 to 0x7E, so besides NUL it also drops tabs, newlines and every
            // byte above 0x7F (negative as a Java byte); for example, the bytes 'h', 'i', 0, 0
            // give "hi".
            for (byte b : audio) if (b >= 0x20 && b < 0x7F) sb.append((char) b);
            text = sb.toString();
        } else {
            received.add(uuid + ":end");
        }
        JSONObject result = new JSONObject().put("buCode", msg.optString("buCode")).put("uuid", uuid)
                .put("section", String.valueOf(msg.optInt("section"))).put("result", text)
                .put("sentenceEnd", true).put("sectionEnd", end);
        send(out, new JSONObject().put("respCode", 200).put("respType", "voice").put("result", result).toString());
    }

    private static synchronized void send(OutputStream out, String text) throws IOException {
        frame(out, 0x81, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void frame(OutputStream out, int head, byte[] payload) throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(head);
        if (payload.length < 126) {
            f.write(payload.length);
        } else if (payload.length < 65536) {
            f.write(126);
            f.write(payload.length >> 8);
            f.write(payload.length & 0xFF);
        } else {
            f.write(127);
            for (int i = 7; i >= 0; i--) f.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
        }
        f.write(payload);
        synchronized (out) {
            out.write(f.toByteArray());
            out.flush();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) if (c != '\r') line.write(c);
        return line.toString(StandardCharsets.US_ASCII);
    }
}
