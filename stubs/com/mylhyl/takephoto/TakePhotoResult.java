package com.mylhyl.takephoto;

import java.io.File;

/**
 * Stand-in for TakePhoto's result callback (no registry serves the library): the file of the
 * photo taken, or why none was.
 */
public interface TakePhotoResult {
    void onResultFile(File photoFile);

    void onFailure(String errorMsg);
}
