/*
 * Wraps one FilePathBean in a public, non-final field that the constructor sets from its argument.
 */
package app.junk.holder;

import com.pritatix.mobile.cleanwxjunk.bean.FilePathBean;

public class FilePathHolder extends BaseHolder {

    public FilePathBean filePath;

    public FilePathHolder(FilePathBean filePath) {
        this.filePath = filePath;
    }
}
