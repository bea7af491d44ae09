package com.belratro.wado.common.helper;

import com.belratro.wado.common.utils.ResourceUtils;

import java.util.Comparator;

/**
 * Orders tags from the shortest to the longest as shown, so rows fill evenly.
 */
class TagComparator implements Comparator<String> {

    @Override
    public int compare(String left, String right) {
        return ResourceUtils.getTextLength(left) - ResourceUtils.getTextLength(right);
    }
}
