package com.belratro.wado.common.Bus.event;

/**
 * A new alias (remark name) given to the member at a position of the meet list.
 */
public class AliasModifyEvent {

    public int position;

    public String alias;

    public AliasModifyEvent(int position, String alias) {
        this.position = position;
        this.alias = alias;
    }
}
