/*
 * Declares one method, getCitizenID, that implementations provide as an int.
 */
package com.teldara.knockbackffa.nms;

public interface NMS {
    int getCitizenID();
}
