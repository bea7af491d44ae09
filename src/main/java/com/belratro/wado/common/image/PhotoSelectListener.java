package com.belratro.wado.common.image;

import java.util.List;

/**
 * Told the files of the photos a user picked, or why none came.
 */
public interface PhotoSelectListener {

    void onPickSuccess(List<String> paths);

    void onPickError(String error);
}
