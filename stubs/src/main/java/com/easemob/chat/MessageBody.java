/**
 * Stand-in for the Easemob chat SDK's message body: what a message carries (see README,
 * "Stand-ins").
 */

package com.easemob.chat;

public abstract class MessageBody {
}
