/**
 * Stand-in for the Umeng update SDK's download listener: told how the download of a new package
 * goes (see README, "Stand-ins").
 */

package com.umeng.update;

public interface UmengDownloadListener {

    /**
     * The download has started.
     */
    void OnDownloadStart();

    /**
     * progress is the part downloaded so far, in percent.
     */
    void OnDownloadUpdate(int progress);

    /**
     * The download has ended. result is 1 on success, and file is then the path of the package.
     */
    void OnDownloadEnd(int result, String file);
}
