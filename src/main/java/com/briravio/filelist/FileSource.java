package com.briravio.filelist;

/**
 * Where a listed file comes from. A type only: every reader of a file list is given none.
 */
public interface FileSource {
}
