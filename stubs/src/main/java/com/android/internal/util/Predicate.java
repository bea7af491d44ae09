/**
 * Stand-in for the platform's internal Predicate, which was removed in SDK 35 but is still needed
 * by Fresco 0.9.0 (see README, "Stand-ins").
 */

package com.android.internal.util;

public interface Predicate<T> {

    /**
     * Whether t passes the test.
     */
    boolean apply(T t);
}
