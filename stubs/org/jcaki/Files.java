/*
 * Copies a folder tree: walks the source, makes each folder, overwrites files already present.
 */
package org.jcaki;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Stand-in for jcaki's file helpers (no registry serves jcaki): copies a folder tree.
 */
public class Files {

    public static void copyDirectory(File source, File target) throws IOException {
        Path from = source.toPath();
        Path to = target.toPath();
        try (Stream<Path> paths = java.nio.file.Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path copy = to.resolve(from.relativize(path).toString());
                if (java.nio.file.Files.isDirectory(path)) {
                    java.nio.file.Files.createDirectories(copy);
                } else {
                    java.nio.file.Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
