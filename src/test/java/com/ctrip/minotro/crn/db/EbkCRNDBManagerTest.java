package com.ctrip.minotro.crn.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.ctrip.minotro.crn.sender.EbkCRNCommonConfig;
import com.ebkMSK.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** C5: at start the bundled common database is copied into the app's databases, once per inner version. */
@RunWith(RobolectricTestRunner.class)
public class EbkCRNDBManagerTest {

    @Test
    public void startCopiesTheBundledCommonDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File db = app.getDatabasePath(EbkCRNCommonDataBaseHandler.KCommonDBName);
        byte[] bundled;
        try (InputStream in = app.getResources().openRawResource(R.raw.ctrip_common)) {
            bundled = in.readAllBytes();
        }

        assertArrayEquals(bundled, Files.readAllBytes(db.toPath()));
        assertFalse(app.getSharedPreferences("CommonDB", 0).getBoolean("CommonDBCopy_" + EbkCRNCommonConfig.INNER_VERSION, true));

        // a later start of the same version leaves the copy alone
        Files.write(db.toPath(), new byte[]{7});
        EbkCRNDBManager.doDatabaseUpgrade(app);
        assertArrayEquals(new byte[]{7}, Files.readAllBytes(db.toPath()));
    }
}
