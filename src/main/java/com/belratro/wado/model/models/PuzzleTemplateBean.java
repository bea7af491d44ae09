package com.belratro.wado.model.models;

import java.io.Serializable;
import java.util.List;

/**
 * A template of words for a picture post.
 */
public class PuzzleTemplateBean implements Serializable {

    public long templateId;

    public List<String> words;

    public String defaultTag;
}
