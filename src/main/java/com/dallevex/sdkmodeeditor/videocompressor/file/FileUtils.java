package com.dallevex.sdkmodeeditor.videocompressor.file;

import android.content.Context;
import android.os.Environment;

import com.dallevex.sdkmodeeditor.videocompressor.Config;

import java.io.File;

/**
 * The video compressor's folders on the external storage: the application folder (named by
 * Config), its temporary folder and the folder of the compressed videos, OUTPUT_PATH.
 */
public class FileUtils {

    /** Where MediaController writes the compressed videos (without a trailing "/"). */
    public static String OUTPUT_PATH;

    public static void createApplicationFolder(Context context) {
        File root = new File(Environment.getExternalStorageDirectory(), Config.VIDEO_COMPRESSOR_APPLICATION_DIR_NAME);
        new File(root, Config.VIDEO_COMPRESSOR_TEMP_DIR).mkdirs();
        File output = new File(root, Config.VIDEO_COMPRESSOR_COMPRESSED_VIDEOS_DIR);
        output.mkdirs();
        OUTPUT_PATH = output.getAbsolutePath();
    }
}
