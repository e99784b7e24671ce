package com.pritatix.mobile.cleanwxjunk.bean;

/**
 * One found file, or a month title row (isTitle) with the size of the files under it.
 */
public class FilePathBean {
    public String date;
    public String fileName;
    public long fileSize;
    public String filePath;
    public long lastModified;
    /**
     * For scanned files, this is the group index 0 to 2 set by JunkScanner.
     */
    public int type;
    public String title;
    public boolean isTitle;
    public long childTotalSize;
    /**
     * True marks the file for deletion.
     */
    public boolean checked;
}
