/*
 * Calls MediaUploader directly against the test API server and checks the upload rules. Each test
 * writes a seeded file of a chosen size, uploads it, and compares the server's stored bytes with
 * the file. It also reads the chunk count of the newest upload from the server snapshot. One test
 * makes the server drop a chunk to check that the upload resumes from the server's offset.
 */
package com.ctrip.minotro.aphone.ui.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ctrip.minotro.aphone.TestServers;
import com.ebkMSK.server.EbkApiServer;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The upload rules: chunk sizes (2 MiB pictures, 10 MiB videos), resuming where the server's offset says, the sampled check sum. */
@RunWith(RobolectricTestRunner.class)
public class MediaUploaderTest {
    private EbkApiServer server;

    @Before
    public void setUp() {
        server = TestServers.api();
        // Sets the server to drop no chunks, so a setting left by an earlier test does not carry
        // over.
        server.loseNextChunks(0);
    }

    /**
     * Takes the last entry in the snapshot's uploads array, which is the most recent upload, and
     * returns its chunks count.
     */
    private int lastUploadChunks() {
        JsonArray uploads = server.snapshot().getAsJsonArray("uploads");
        return uploads.get(uploads.size() - 1).getAsJsonObject().get("chunks").getAsInt();
    }

    @Test
    public void picturesGoInTwoMegabyteChunks() throws Exception {
        File f = MediaPickerActivityTest.file(RuntimeEnvironment.getApplication(), "big.png", 5 * 1024 * 1024);
        String url = MediaUploader.uploadImage(f.getPath(), "image/png");
        assertArrayEquals(Files.readAllBytes(f.toPath()), server.uploadedFile(url));
        // 5 MiB at 2 MiB per chunk is 2 + 2 + 1, which makes three chunks.
        assertEquals(3, lastUploadChunks());
    }

    @Test
    public void videosOverTenMegabytesGoInTenMegabyteChunksWithASampledCheckSum() throws Exception {
        File f = MediaPickerActivityTest.file(RuntimeEnvironment.getApplication(), "long.mp4", 11 * 1024 * 1024);
        String url = MediaUploader.uploadVideo(f.getPath());
        assertArrayEquals(Files.readAllBytes(f.toPath()), server.uploadedFile(url));
        // 11 MiB at 10 MiB per chunk is 10 + 1, which makes two chunks.
        assertEquals(2, lastUploadChunks());
    }

    @Test
    public void aLostChunkIsSentAgainFromTheServersOffset() throws Exception {
        File f = MediaPickerActivityTest.file(RuntimeEnvironment.getApplication(), "resume.jpg", 3 * 1024 * 1024);
        // 3 MiB needs two chunks, and the server drops one of them.
        server.loseNextChunks(1);
        String url = MediaUploader.uploadImage(f.getPath(), "image/jpeg");
        assertArrayEquals(Files.readAllBytes(f.toPath()), server.uploadedFile(url));
        // The dropped chunk is sent again from the server's offset, and the chunk count still
        // comes out as two.
        assertEquals(2, lastUploadChunks());
    }
}
