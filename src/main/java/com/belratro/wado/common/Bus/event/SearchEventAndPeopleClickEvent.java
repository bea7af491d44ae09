package com.belratro.wado.common.Bus.event;

/**
 * The discover tab was chosen again: lists scroll to the top and refresh.
 */
public class SearchEventAndPeopleClickEvent {
}
