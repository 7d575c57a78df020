/*
 * Helpers over java.io.File for folders under the app's external files storage: building
 * watch-face and image paths, testing and creating folders, listing a folder's files in name
 * order, and deleting files or whole trees.
 */
package com.mivoto.cpluse.utils;

import android.content.Context;

import com.mivoto.cpluse.app.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtil {
    /** The folder of a watch face's files: <external files>/watch/<id>. */
    public static String getWatchFilePath(String watchId) {
        // Example: watchId "42" gives <external files>/watch/42; the folder itself is not created
        // here.
        return MyApplication.getAppContext().getExternalFilesDir("watch").getAbsolutePath() + File.separator + watchId;
    }

    /** The path of a downloaded picture in <external files>/images, or "" when it is not there. */
    public static String isExistFile(Context context, String fileName) {
        File file = new File(context.getExternalFilesDir("images"), fileName);
        // The empty string, never null, marks a missing file.
        return file.exists() ? file.getAbsolutePath() : "";
    }

    public static boolean isDir(String path) {
        return new File(path).isDirectory();
    }

    public static boolean isFile(String path) {
        return new File(path).isFile();
    }

    /** True when the folder is missing or holds nothing. */
    public static boolean isEmptyFileDir(String path) {
        // list() gives null when the path is not a readable folder, so a plain file also counts as
        // empty.
        String[] names = new File(path).list();
        return names == null || names.length == 0;
    }

    public static boolean createOrExistsDir(String path) {
        File dir = new File(path);
        // True if the folder already exists; false when a file occupies the path or creation
        // fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The files directly in the folder, sorted by name. */
    public static List<File> getFileList(String path) {
        List<File> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            // Sorted by path string, so "10.bin" comes before "2.bin"; subfolders are skipped
            // below.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) list.add(file);
            }
        }
        return list;
    }

    public static int getFileListSize(String path) {
        return getFileList(path).size();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** Deletes the folder with everything in it. */
    public static boolean deleteDir(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children go first, since a folder can only be deleted once it is empty; the
                // result reports only whether the top folder was deleted.
                if (file.isDirectory()) deleteDir(file.getPath());
                else file.delete();
            }
        }
        return dir.delete();
    }
}
