/**
 * Stand-in for the Umeng update SDK's answer to an update check: the facts about a newer version
 * (see README, "Stand-ins").
 */

package com.umeng.update;

public class UpdateResponse {

    /**
     * Name of the newer version.
     */
    public String version;

    /**
     * Size of the package in bytes, as text.
     */
    public String target_size;

    /**
     * What changed in the newer version.
     */
    public String updateLog;
}
