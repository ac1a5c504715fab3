package com.briravio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Files the tests lay out: texts and zip archives, in UTF-8. */
public class TestFiles {

	/** Writes the zip file f with the entries given as name, text, name, text... */
	public static void zip(File f, String... nameAndText) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
			for (int i = 0; i < nameAndText.length; i += 2) {
				out.putNextEntry(new ZipEntry(nameAndText[i]));
				out.write(nameAndText[i + 1].getBytes(StandardCharsets.UTF_8));
				out.closeEntry();
			}
		}
	}

	/** Writes the text to the file of that name under root, making its folders. */
	public static void write(File root, String name, String text) throws IOException {
		File f = new File(root, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Copies the folder from into the folder to, replacing existing files: the files and folders
	 * whose paths relative to from the filter keeps, with the folders on their way.
	 */
	public static void copy(Path from, Path to, Predicate<String> keep) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				String name = from.relativize(p).toString();
				if (!keep.test(name))
					continue;
				Path target = to.resolve(name);
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.createDirectories(target.getParent());
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
