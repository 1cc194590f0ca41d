/*
 * Measures, formats and deletes the app's on-disk data. getStorageItems sums the database files,
 * the update APK, the cache, the OCR images found by listExistingOcrFiles and the tessdata folder,
 * using measureSize for directory trees, and returns one CacheItem per category; formatBytes turns
 * sizes into labels and deleteFileTree clears a chosen path. None of these methods keeps state
 * between calls.
 */
package app.core2;

import android.content.Context;
import android.os.Environment;

import app.base.BaseThemedActivity;
import app.task.PrefsHelper;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 存储占用统计的共用工具。
 */
public abstract class StorageUtils {
    public static final List ocrFileNames = g5.l_2.l0(new String[]{"ocr_latest.png", "ocr_cropped.png", "ocr_amount_region.png"});

    /** Deletes the file or directory tree; returns the freed size, or 0 if it still exists afterwards. */
    public static long deleteFileTree(File file) {
        // Measured before deleting, because measureSize returns 0 once the path is gone.
        long measureSize = measureSize(file);
        try {
            if (file.isDirectory()) {
                // A bottom-up walk yields each directory's contents before the directory itself,
                // so every folder is already empty when its turn comes, and the root comes last.
                java.util.Iterator iterator = kotlin.io.FilesKt.walk(file, kotlin.io.FileWalkDirection.BOTTOM_UP).iterator();
                boolean allDeleted = true;
                while (iterator.hasNext()) {
                    File child = (File) iterator.next();
                    allDeleted = (child.delete() || !child.exists()) && allDeleted;
                }
            } else {
                file.delete();
            }
            // Success means the root no longer exists; a partly deleted tree returns 0 even though
            // some bytes were freed.
            if (!file.exists()) {
                return measureSize;
            }
        } catch (Exception unused) {
        }
        return 0L;
    }

    public static long measureSize(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                return file.length();
            }
            // A directory whose listing fails gives null here and counts as 0; directory entries
            // themselves add nothing, only file lengths do.
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                long total = 0;
                for (File child : listFiles) {
                    total += child.isDirectory() ? measureSize(child) : child.length();
                }
                return total;
            }
        }
        return 0L;
    }

    public static String formatBytes(long bytes) {
        double size = bytes;
        // Binary steps of 1024 with Locale.US, so the decimal point is always a dot: 2621440 bytes
        // gives 2.5 MB, and 1536 bytes gives 2 KB because %.0f rounds 1.5 half up; values under
        // 1024, negatives included, print as whole bytes.
        if (bytes >= 1073741824) {
            Locale locale = Locale.US;
            Object[] args = new Object[1];
            args[0] = Double.valueOf(size / 1.073741824E9d);
            return String.format(locale, "%.2f GB", Arrays.copyOf(args, 1));
        }
        if (bytes >= 1048576) {
            Locale locale = Locale.US;
            Object[] args = new Object[1];
            args[0] = Double.valueOf(size / 1048576.0d);
            return String.format(locale, "%.1f MB", Arrays.copyOf(args, 1));
        }
        if (bytes >= 1024) {
            Locale locale = Locale.US;
            Object[] args = new Object[1];
            args[0] = Double.valueOf(size / 1024.0d);
            return String.format(locale, "%.0f KB", Arrays.copyOf(args, 1));
        }
        return bytes + " B";
    }

    public static ArrayList listExistingOcrFiles(Context context) {
        Iterable names = ocrFileNames;
        Collection files = new ArrayList(g5.m_2.p0(names));
        Iterator nameIterator = names.iterator();
        while (nameIterator.hasNext()) {
            files.add(new File(context.getFilesDir(), (String) nameIterator.next()));
        }
        // Keeps the order of ocrFileNames and drops missing files, so the result is empty when
        // none exists.
        ArrayList existing = new ArrayList();
        Iterator fileIterator = ((ArrayList) files).iterator();
        while (fileIterator.hasNext()) {
            Object candidate = fileIterator.next();
            if (((File) candidate).exists()) {
                existing.add(candidate);
            }
        }
        return existing;
    }

    /** The OCR debug images that exist (startup cleanup deletes them unless ocr_debug is on). */
    public static ArrayList listOcrDebugFiles(Context context) {
        return listExistingOcrFiles(context);
    }

    /**
     * Build the inventory list (pure IO, callable from any thread).
     */
    public static List getStorageItems(BaseThemedActivity baseThemedActivity) {
        File databasePath = baseThemedActivity.getDatabasePath("bill_assistant.db");
        Intrinsics.checkNotNullExpressionValue(databasePath, "getDatabasePath(...)");
        // Adds the -wal and -shm files named after the database; File.length() returns 0 for a
        // missing file, so absent sidecars add nothing.
        long length = databasePath.length() + new File(databasePath.getParentFile(), PrefsHelper.concat(databasePath.getName(), "-wal")).length() + new File(databasePath.getParentFile(), PrefsHelper.concat(databasePath.getName(), "-shm")).length();
        File file = new File(baseThemedActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "bill_assistant_update.apk");
        ArrayList ocrFiles = listExistingOcrFiles(baseThemedActivity);
        Iterator ocrIterator = ocrFiles.iterator();
        long ocrSize = 0;
        while (ocrIterator.hasNext()) {
            ocrSize += ((File) ocrIterator.next()).length();
        }
        long tessdataSize = measureSize(new File(baseThemedActivity.getFilesDir(), "tessdata"));
        long filesDirSize = measureSize(baseThemedActivity.getFilesDir());
        long externalSize = measureSize(baseThemedActivity.getExternalFilesDir(null));
        long cacheSize = measureSize(baseThemedActivity.getCacheDir());
        // tessdata and the OCR images sit inside the files directory and get their own rows, so
        // they are subtracted to avoid counting them twice: 10 MB total, 8 MB tessdata and 1 MB of
        // images leave 1 MB, and a negative result becomes 0.
        long appDataSize = (filesDirSize - tessdataSize) - ocrSize;
        if (appDataSize < 0) {
            appDataSize = 0;
        }
        // The update APK lies inside the external files directory, so the last row subtracts it,
        // again clamped at 0; the database and app-data rows are the ones marked not cleanable.
        return g5.l_2.l0(new CacheItem[]{new CacheItem(length, "🗂️", "账单数据库", "你的记账数据，不可清理", false), new CacheItem(file.exists() ? file.length() : 0L, "⬇️", "更新安装包", "「检查更新」下载的 APK，装完即可清理", true), new CacheItem(cacheSize, "🧾", "缓存与临时文件", "导出/分享产生的临时文件", true), new CacheItem(ocrSize, "📷", "OCR 调试图", "自动记账识别截图（调试用）", true), new CacheItem(tessdataSize, "🔤", "文字识别语言包", "OCR 语言模型，删除后下次自动释放", true), new CacheItem(appDataSize, "📁", "应用数据（头像/日志等）", "头像、崩溃日志", false), new CacheItem(externalSize - (file.exists() ? file.length() : 0L) < 0 ? 0 : externalSize - (file.exists() ? file.length() : 0L), "💽", "外部专属目录其它", "应用外部目录（Android/data）", true)});
    }
}
