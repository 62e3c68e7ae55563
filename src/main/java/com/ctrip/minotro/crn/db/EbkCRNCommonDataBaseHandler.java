/*
 * Copies a database file bundled as a raw resource into the app's databases directory, at most
 * once per INNER_VERSION unless a copy fails. upgradeDatabase asks isNeedDBCopy whether the
 * SharedPreferences flag for the current version is still unset. If it is, initCommonDB runs
 * writeCommonDB and then saveStatus. On IOException the partly written file is removed, the flag
 * stays unset and false is returned, so the next upgradeDatabase call tries again.
 */
package com.ctrip.minotro.crn.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.app.helper.EbkFoundationContextHolder;
import com.ctrip.minotro.crn.sender.EbkCRNCommonConfig;
import com.ebkMSK.app.R;

import ctrip.business.orm.DbManage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EbkCRNCommonDataBaseHandler extends EbkCRNDatabaseHandler {
    /**
     * File name resolved through getDatabasePath by both the copy and the delete, so both act on
     * the same file.
     */
    public static final String KCommonDBName = "ctrip_common.db";

    public EbkCRNCommonDataBaseHandler(DbManage.DBType dbType, String fileName) {
        super(dbType, fileName);
    }

    @Override
    public boolean upgradeDatabase(Context ctx){
        // Once the flag for this version is false, the method returns true and does no disk work.
        if(isNeedDBCopy()){
            return initCommonDB();
        }
        return true;
    }

    @Override
    public boolean cleanDatabaseCache(Context context) {
        return super.cleanDatabaseCache(context);
    }

    private boolean initCommonDB() {
        boolean isCopySuccess = false;
        try {
            writeCommonDB();
            // The flag is saved only after the whole file is written, so a failed copy is retried
            // on a later call.
            saveStatus();
            isCopySuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
            // Drops whatever part of the file was written before the failure.
            deleteCommonDB();
        }
        return isCopySuccess;
    }

    private void deleteCommonDB() {
        File dbFile = EbkFoundationContextHolder.getContext().getDatabasePath(KCommonDBName);
        if (dbFile != null && dbFile.exists()) {
            dbFile.delete();
        }
    }

    private void writeCommonDB() throws IOException {
        final File dbFile = EbkFoundationContextHolder.getContext().getDatabasePath(KCommonDBName);
        // Deletes any existing copy first, so the bundled file replaces it completely rather than
        // leaving an older one.
        if (dbFile != null && dbFile.exists()) {
            dbFile.delete();
        }
        // After a successful delete this check is true; if the delete did not succeed, the copy is
        // skipped without an error.
        if (!dbFile.exists()) {
            // Obtains the DB_Common instance and closes it before the file underneath is replaced.
            DbManage.getInstance(EbkFoundationContextHolder.getContext(),
                            DbManage.DBType.DB_Common)
                    .close();
            InputStream is = EbkFoundationContextHolder.getContext().getResources()
                    .openRawResource(R.raw.ctrip_common);
            BufferedInputStream bis = new BufferedInputStream(is);
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(dbFile);
                // Copies in 8 KB chunks. read returns -1 at end of stream, and only the bytes
                // actually read are written.
                byte[] buffer = new byte[8192];
                int lenght;
                while ((lenght = bis.read(buffer)) != -1) {
                    fout.write(buffer, 0, lenght);
                }
            } finally {
                // The nested finally closes the input stream even if closing the output stream
                // throws.
                try {
                    if (fout != null) {
                        fout.close();
                    }
                } finally {
                    bis.close();
                }
            }
        }
    }

    private boolean isNeedDBCopy() {
        // The key includes INNER_VERSION, so each version has its own flag.
        SharedPreferences statusSP = EbkFoundationContextHolder.getContext()
                .getSharedPreferences("CommonDB", Context.MODE_PRIVATE);
        // The default of true makes a fresh install, or a new INNER_VERSION with no stored key
        // yet, trigger the copy.
        return statusSP.getBoolean(
                "CommonDBCopy_" + EbkCRNCommonConfig.INNER_VERSION, true);
    }

    private void saveStatus() {
        SharedPreferences statusSP = EbkFoundationContextHolder.getContext()
                .getSharedPreferences("CommonDB", Context.MODE_PRIVATE);
        String key = "CommonDBCopy_" + EbkCRNCommonConfig.INNER_VERSION;
        SharedPreferences.Editor editor = statusSP.edit();
        editor.putBoolean(key, false);
        // commit writes the flag synchronously. Its boolean result is not checked.
        editor.commit();
    }
}
