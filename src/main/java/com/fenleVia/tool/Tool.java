/*
 * Recursive file helpers: deleteFiles empties a directory tree while keeping the root, and
 * getDirSize sums file lengths through size and reports whole kilobytes.
 */
package com.fenleVia.tool;

import java.io.File;

public class Tool {
	/**
	 * 删除文件夹下的所有文件（包括子文件夹），保留文件夹本身
	 */
	public static void deleteFiles(String dirPath) {
		File[] files = new File(dirPath).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteFiles(f.getPath());
			}
			// Runs after the recursive call, so a folder is already empty when its delete is
			// attempted.
			f.delete();
		}
	}

	/**
	 * 文件夹下所有文件的大小，单位kb；不存在时为0
	 */
	public static long getDirSize(String dirPath) {
		return size(new File(dirPath)) / 1024;
	}

	private static long size(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long sum = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				sum += size(f);
			}
		}
		return sum;
	}
}
