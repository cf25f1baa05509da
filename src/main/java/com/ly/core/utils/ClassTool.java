/*
 * Lists the class names in a package and all of its subpackages, choosing the source by the type
 * of class loader. A dex class loader means the code runs on Android, so the names are read from
 * the installed APK, whose path comes from SdkManager's Application. Any other loader is asked for
 * the package's resource URLs, and each folder or jar behind them is scanned for .class files. All
 * names go into one set, so a class that appears in several places is listed once.
 */
package com.ly.core.utils;

import com.ly.core.SdkManager;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexFile;

public class ClassTool {

    /**
     * The names of the classes in the package and its subpackages. On a device they are read from
     * the APK's dex, elsewhere from the class path's folders and jars. A failure gives the names
     * found so far.
     */
    public static Set<String> findPackageClass(ClassLoader classLoader, String packageName) {
        Set<String> classNames = new HashSet<>();
        try {
            if (classLoader instanceof BaseDexClassLoader) {
                // The APK path is taken from the stored Application rather than from the given
                // loader, so SdkManager must already hold the Application.
                String apkPath = SdkManager.getInstance().getApplication().getPackageCodePath();
                Enumeration<String> entries = new DexFile(apkPath).entries();
                while (entries.hasMoreElements()) {
                    String className = entries.nextElement();
                    // The trailing "." keeps a sibling package such as "com.ly.pluginsx" out while
                    // still taking in subpackages; nested classes such as "Outer$Inner" are taken
                    // in as well.
                    if (className.startsWith(packageName + ".")) {
                        classNames.add(className);
                    }
                }
                return classNames;
            }
            // "com.ly.plugins" becomes "com/ly/plugins", the form in which resources and jar
            // entries are named.
            String path = packageName.replace('.', '/');
            Enumeration<URL> urls = classLoader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    // The URL's path is percent-encoded, so a space shows up as "%20" and is
                    // decoded before the folder is opened.
                    addFolderClasses(new File(URLDecoder.decode(url.getFile(), "UTF-8")), packageName, classNames);
                } else if ("jar".equals(url.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // Jar entries are matched on the package path with a trailing "/", which
                        // excludes sibling packages the same way the dex branch does.
                        if (name.startsWith(path + "/") && name.endsWith(".class")) {
                            // Dropping the 6 characters of ".class" and swapping slashes for dots
                            // turns "com/ly/plugins/crash/Nested$Inner.class" into
                            // "com.ly.plugins.crash.Nested$Inner".
                            classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The exception is printed and not thrown, so the caller gets whatever names were
            // gathered before the failure.
            e.printStackTrace();
        }
        return classNames;
    }

    private static void addFolderClasses(File folder, String packageName, Set<String> classNames) {
        File[] files = folder.listFiles();
        // listFiles gives null for a path that isn't a readable directory; that path simply adds
        // nothing.
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                // The subfolder's name extends the package name, so the folder "crash" under
                // "com.ly.plugins" is scanned as "com.ly.plugins.crash".
                addFolderClasses(file, packageName + "." + name, classNames);
            } else if (name.endsWith(".class")) {
                classNames.add(packageName + "." + name.substring(0, name.length() - 6));
            }
        }
    }
}
