package com.briravio.update.sync;

import com.briravio.update.filelist.FileItem;

import java.util.ArrayList;

/**
 * The file lists an update takes in besides its main list.
 */
public class FileList extends ArrayList<FileItem> {

}
