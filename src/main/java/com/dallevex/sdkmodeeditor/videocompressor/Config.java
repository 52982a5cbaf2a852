/*
 * Folder names for the video compressor; the application directory name is mutable and starts
 * empty.
 */
package com.dallevex.sdkmodeeditor.videocompressor;

public class Config {
    public static String VIDEO_COMPRESSOR_APPLICATION_DIR_NAME = "";
    public static final String VIDEO_COMPRESSOR_TEMP_DIR = "/Temp/";
    public static final String VIDEO_COMPRESSOR_COMPRESSED_VIDEOS_DIR = "/Compressed Videos/";
}
