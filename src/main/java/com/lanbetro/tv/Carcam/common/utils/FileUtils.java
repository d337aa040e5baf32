/*
 * Folder helper: makeDir creates the folder along with any missing parents and does not look at
 * the result of mkdirs.
 */
package com.lanbetro.tv.Carcam.common.utils;

import java.io.File;

public class FileUtils {

	/** 创建文件夹（含上级） */
	public static void makeDir(String path) {
		new File(path).mkdirs();
	}
}
