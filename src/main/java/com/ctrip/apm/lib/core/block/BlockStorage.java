/*
 * Persists block records as JSON files with a .block suffix in a block directory, preferring the
 * primary storage directory and falling back to the secondary one. Before each save, the chosen
 * directory is trimmed to MAX_BLOCK_COUNT files, oldest first by modification time, and a trace
 * event records the cleanup. listAllBlockFiles gathers files from both directories, so callers see
 * blocks saved under either.
 */
package com.ctrip.apm.lib.core.block;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ctrip.apm.lib.Log4Apm;
import com.ctrip.apm.lib.util.FileIOUtils;
import com.ctrip.apm.lib.util.FileUtils;
import com.ctrip.apm.lib.util.GsonUtil;
import com.ctrip.apm.lib.util.StorageUtil;

import java.io.File;
import java.io.FileFilter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BlockStorage {

    private static final String FILE_SUFFIX = ".block";

    /**
     * The limit is applied before the new file is written, so a directory can briefly hold eleven
     * files: the ten kept plus the one just saved.
     */
    private static final int MAX_BLOCK_COUNT = 10;

    @Nullable
    private static File getBlockDirectory(Context context) {
        File dir = StorageUtil.getPrimaryDir(context, "block");
        // Falls back to the secondary directory; null comes back only when both directories are
        // unavailable.
        if (dir == null) {
            dir = StorageUtil.getSecondaryDir(context, "block");
        }
        return dir;
    }

    private static List<File> listBlockFilesIn(@Nullable File directory) {
        if (directory == null) {
            return null;
        }
        return Arrays.asList(directory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(FILE_SUFFIX);
            }
        }));
    }

    private static FileFilter blockFileFilter() {
        return new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(FILE_SUFFIX);
            }
        };
    }

    // 超出上限时按修改时间删除最旧的文件
    private static void trimOldBlocks(File directory) {
        List<File> files = Arrays.asList(
                directory.listFiles(blockFileFilter())
        );
        // Example: with 13 files, 3 are deleted; with 10 or fewer the count is zero or negative
        // and nothing is removed.
        int toDeleteCount = files.size() - MAX_BLOCK_COUNT;
        if (toDeleteCount > 0) {

            Map<String, Object> map = new HashMap<>();
            map.put("all.count", files.size());
            map.put("remove.count", toDeleteCount);
            Log4Apm.trace("ibu.apm.block.storage.clear", map);

            // Sorted ascending by lastModified, so the first toDeleteCount entries are the oldest
            // ones.
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return Long.compare(f1.lastModified(), f2.lastModified());
                }
            });
            for (int i = 0; i < toDeleteCount; i++) {
                files.get(i).delete();
            }
        }
    }

    public static List<File> listAllBlockFiles(Context context) {
        // Both directories are scanned whichever one saveBlock is using now; a null directory or a
        // failed listing adds nothing, and an empty list comes back when neither holds files.
        List<File> blocks = new ArrayList<>();
        File blockDir = StorageUtil.getPrimaryDir(context, "block");
        if (blockDir != null) {
            File[] files = blockDir.listFiles(blockFileFilter());
            if (files != null) {
                blocks.addAll(Arrays.asList(files));
            }
        }
        blockDir = StorageUtil.getSecondaryDir(context, "block");
        if (blockDir != null) {
            File[] files = blockDir.listFiles(blockFileFilter());
            if (files != null) {
                blocks.addAll(Arrays.asList(files));
            }
        }

        return blocks;
    }

    @Nullable
    public static File saveBlock(Context context, BlockWithBaseInfo block) {
        File blockDir = getBlockDirectory(context);
        if (blockDir == null) {
            return null;
        }
        trimOldBlocks(blockDir);
        // A random UUID name keeps repeated saves from overwriting each other.
        File file = new File(blockDir, UUID.randomUUID().toString() + FILE_SUFFIX);
        if (!StorageUtil.createFile(file)) {
            return null;
        }
        // On a failed write the created file is deleted, so later listings never return a partial
        // record, and the caller gets null as the failure signal.
        if (!FileIOUtils.writeFileFromBytes(file, GsonUtil.getGson().toJson(block).getBytes(StandardCharsets.UTF_8), true)) {
            FileUtils.deleteFile(file);
            return null;
        }
        return file;
    }
}
