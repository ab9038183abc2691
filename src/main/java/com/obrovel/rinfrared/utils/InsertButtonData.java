/*
 * Keeps one lazily created InsertButtonData and a Bean type pairing a path with a Vector of
 * strings; insertData ignores its Context and only calls GetBrandData.getInstance().
 */
package com.obrovel.rinfrared.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Vector;

@SuppressLint("DefaultLocale")
public class InsertButtonData {

    private static InsertButtonData instance;

    public InsertButtonData() {
    }

    public void insertData(Context mContext) {
        GetBrandData.getInstance();
    }

    /**
     * Creates the instance on first call and returns it afterwards, without synchronization.
     */
    public static InsertButtonData getInstance() {
        if (instance == null) {
            instance = new InsertButtonData();
        }
        return instance;
    }


    /**
     * Non-static inner class, so a Bean needs an enclosing InsertButtonData instance.
     */
    public class Bean {
        private String path;
        private Vector<String> vec;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Vector<String> getVec() {
            return vec;
        }

        public void setVec(Vector<String> vec) {
            this.vec = vec;
        }

        public Bean(String path, Vector<String> vec) {
            this.path = path;
            this.vec = vec;
        }
    }
}
