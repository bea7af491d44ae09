/**
 * Stand-in for the Easemob chat SDK's checked exception: thrown when a message cannot be sent
 * (see README, "Stand-ins").
 */

package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
