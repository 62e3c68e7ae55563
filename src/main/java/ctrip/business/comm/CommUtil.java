package ctrip.business.comm;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reading of SOTP frames: each frame is its body length as a 4-byte big-endian integer, then the
 * body.
 */
public class CommUtil {

    /**
     * The next frame's body length, or -1 when the stream ended before a frame began.
     */
    public static int readLength(InputStream inputStream) throws IOException {
        int length = 0;
        for (int i = 0; i < 4; i++) {
            int b = inputStream.read();
            if (b == -1) {
                if (i == 0) {
                    return -1;
                }
                throw new EOFException("stream ended inside the length field");
            }
            length = (length << 8) | b;
        }
        if (length < 0) {
            throw new IOException("bad frame length " + length);
        }
        return length;
    }

    /**
     * Exactly length bytes of body, read bufferLength bytes at a time.
     */
    public static byte[] readData(InputStream inputStream, int length, int bufferLength) throws IOException {
        byte[] data = new byte[length];
        int offset = 0;
        while (offset < length) {
            int read = inputStream.read(data, offset, Math.min(bufferLength, length - offset));
            if (read == -1) {
                throw new EOFException("stream ended after " + offset + " of " + length + " bytes");
            }
            offset += read;
        }
        return data;
    }
}
