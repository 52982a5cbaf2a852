package com.dallevex.sdkmodeeditor.videocompressor.video;

import android.util.Log;

import com.dallevex.sdkmodeeditor.realm.RealmManager;
import com.dallevex.sdkmodeeditor.videocompressor.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Converts a recorded video for the upload into FileUtils.OUTPUT_PATH/VIDEO_&lt;date&gt;.mp4, the
 * file the upload then reads. There is no video codec on this host (Android's MediaCodec is a
 * device's), so the converted video is a copy of the recorded one.
 */
public class MediaController {
    private static final String TAG = "MediaController";
    private static final MediaController INSTANCE = new MediaController();

    public static MediaController getInstance() {
        return INSTANCE;
    }

    /** True when the converted file was written. */
    public boolean convertVideo(String path) {
        File output = new File(FileUtils.OUTPUT_PATH, "VIDEO_" + RealmManager.getInstance().loadFormatedCurrentDate() + ".mp4");
        try {
            output.getParentFile().mkdirs();
            Files.copy(new File(path).toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "convertVideo " + path, e);
            return false;
        }
    }
}
