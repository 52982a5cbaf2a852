package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for SiliCompressor (no registry serves it, and this host has no video codec): the
 * "compressed" video is a copy of the source, written to the destination file (or into the
 * destination folder under the source's name). Returns the path written.
 */
public class SiliCompressor {

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    public String compressVideo(String videoFilePath, String destination) throws IOException {
        File source = new File(videoFilePath);
        File target = new File(destination);
        if (target.isDirectory()) {
            target = new File(target, source.getName());
        }
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target.getAbsolutePath();
    }
}
