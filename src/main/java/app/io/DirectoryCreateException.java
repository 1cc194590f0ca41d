package app.io;

import java.io.File;

import kotlin.io.FileSystemException;

/** Hands on to kotlin.io.FileSystemException (File.copyTo's failure to create the target directory). */
public final class DirectoryCreateException extends FileSystemException {
    public DirectoryCreateException(File file, File other, String reason) {
        super(file, other, reason);
    }
}
