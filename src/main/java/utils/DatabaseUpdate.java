/*
 * Holds a url string and an integer version, with getters and no setters; the empty constructor
 * leaves url null and version 0.
 */
package utils;

/**
 * 功能：数据更新实体
 */
public class DatabaseUpdate {
    private String url;
    private int version;

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }


    public DatabaseUpdate(String url, int version) {
        this.url = url;
        this.version = version;
    }

    public DatabaseUpdate() {
    }
}
