package app.io;

import java.io.File;

import kotlin.io.FileSystemException;

/** Hands on to kotlin.io.FileSystemException (File.copyTo's missing-source and cannot-overwrite failures). */
public final class FileCopyException extends FileSystemException {
    public FileCopyException(File file, File other, String reason) {
        super(file, other, reason);
    }
}
