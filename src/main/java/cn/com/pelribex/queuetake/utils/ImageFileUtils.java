package cn.com.pelribex.queuetake.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ImageFileUtils {
    /**
     * The jpg/jpeg/png files in the "queuetake" folder on external storage, sorted by path; empty
     * when the folder is missing or holds none.
     */
    public static ArrayList<String> getImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "queuetake").listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        Collections.sort(paths);
        return paths;
    }
}
