/*
 * Holds one named file entry for an upload, either as bytes with a file name or as a File on disk;
 * the getters return what the chosen constructor set, leaving the rest null.
 */
package cn.garnotra.ilife.android.intelligent_tourism.core.util.httpclient;

import java.io.File;

public class FileParameter {
    private String fileName;
    private byte[] data;
    private String name;
    private File file;

    public FileParameter(String name, byte[] data, String fileName) {
        this.name = name;
        this.data = data;
        this.fileName = fileName;
    }

    public FileParameter(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }
}
