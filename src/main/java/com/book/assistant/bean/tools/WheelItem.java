package com.book.assistant.bean.tools;

import java.io.Serializable;

/**
 * This extends Serializable, so every implementation and its fields must be serializable too.
 */
public interface WheelItem extends Serializable {

    /**
     *@return Name of the item
     */
    public String getName();

}
