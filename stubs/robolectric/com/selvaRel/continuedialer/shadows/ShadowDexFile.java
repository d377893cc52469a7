package com.selvaRel.continuedialer.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for a phone's dex listing under Robolectric: ARouter finds its generated route classes
 * by listing the APK's dex files, and here the classes of the test class path (android-all left
 * out) are listed instead.
 */
@Implements(className = "dalvik.system.DexFile", isInAndroidSdk = false)
public class ShadowDexFile {

    @Implementation
    protected static String[] getClassNameList(Object cookie) throws IOException {
        List<String> names = new ArrayList<>();
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        for (String entry : classPath.split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                addClasses(file, "", names);
            } else if (file.isFile() && entry.endsWith(".jar") && !file.getName().startsWith("android-all")) {
                try (JarFile jar = new JarFile(file)) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        addName(e.nextElement().getName(), names);
                    }
                }
            }
        }
        return names.toArray(new String[0]);
    }

    private static void addClasses(File dir, String prefix, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addClasses(file, prefix + file.getName() + "/", names);
            } else {
                addName(prefix + file.getName(), names);
            }
        }
    }

    private static void addName(String path, List<String> names) {
        if (path.endsWith(".class")) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
