/**
 * Stand-in for the Umeng update SDK's check listener: told the outcome of an update check (see
 * README, "Stand-ins").
 */

package com.umeng.update;

public interface UmengUpdateListener {

    /**
     * status is 0 for a newer version (described by response), 1 for none, 2 for not on wifi and
     * 3 for a failed check. response is null when there is no newer version.
     */
    void onUpdateReturned(int status, UpdateResponse response);
}
