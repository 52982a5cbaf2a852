/*
 * File utilities for downloaded hikes: unpacking a zip archive into a folder, deleting a folder
 * tree, deleting a hike's zip and checking for a hike's folder. Unzipping streams each entry to
 * disk. It returns false only when opening or reading the archive itself fails; an error on one
 * entry is printed and the loop moves on. The last two methods build paths by appending the hike
 * name directly to EASY_MONTAIN_DOWNLOAD_PATH.
 */
package com.cytavio.android.download.utils;

import com.cytavio.android.ApplicationStaticValues;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CompressHelper {

    public static boolean superFastUnzip(String zipFilePath, String desDirectory) {
        try {
            List<String> zipfiles = new ArrayList<String>();
            // unzipDestinationDirectory holds the archive given as zipFilePath, and zipFile holds
            // the output folder given as desDirectory.
            File unzipDestinationDirectory = new File(zipFilePath);
            File zipFile = new File(desDirectory);

            // The mkdir result is ignored; if it fails, the mkdirs call for each entry's parent
            // creates the whole chain, destination included.
            zipFile.mkdir();

            ZipFile zip = new ZipFile(unzipDestinationDirectory, ZipFile.OPEN_READ);
            Enumeration zipFileEntries = zip.entries();
            while (zipFileEntries.hasMoreElements()) {

                ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
                String currentEntry = entry.getName();
                File destFile = new File(zipFile, currentEntry);

                // skip entries that would be written outside the destination directory
                if (!destFile.getCanonicalPath().startsWith(zipFile.getCanonicalPath() + File.separator)) {
                    continue;
                }

                if (currentEntry.endsWith(".zip")) {
                    zipfiles.add(destFile.getAbsolutePath());
                }

                // Creates the entry's parent folders. A directory entry writes nothing itself, so
                // its folder appears only once a file inside it is written.
                destFile.getParentFile().mkdirs();

                BufferedInputStream is = null;
                BufferedOutputStream dest = null;
                try {
                    if (!entry.isDirectory()) {
                        is = new BufferedInputStream(zip.getInputStream(entry));
                        int currentByte;
                        // Copies in chunks of 2048 bytes; read returns how many bytes it filled,
                        // so a 5000-byte entry is written as 2048, 2048 and 904.
                        byte data[] = new byte[2048];

                        FileOutputStream fos = new FileOutputStream(destFile);
                        dest = new BufferedOutputStream(fos, 2048);

                        while ((currentByte = is.read(data, 0, 2048)) != -1) {
                            dest.write(data, 0, currentByte);
                        }

                        // The finally block closes these streams again, and closing a buffered
                        // stream that is already closed has no effect.
                        dest.flush();
                        dest.close();
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (dest != null) {
                        try {
                            dest.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            zip.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes children first because File.delete fails on a non-empty directory. The return value
     * is only the result of deleting path itself, so it is false when path does not exist or a
     * leftover child blocks the delete.
     */
    static public boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    public static void deleteZip(String fileName) {
        // The result of delete is not checked, so a zip that cannot be removed goes unreported.
        File file = new File(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH + fileName + ".zip");
        if (file.exists()){
            file.delete();
        }
    }

    public static boolean checkIfHikeExist(String hikeName){
        // Looks for a folder nested in a folder of the same name; for hike "abc" that is the
        // download path plus "abc/abc". A missing path or a plain file gives false.
        File fichier = new File(String.format(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH + "%s/%s", hikeName, hikeName));
        return fichier.isDirectory();
    }
}
