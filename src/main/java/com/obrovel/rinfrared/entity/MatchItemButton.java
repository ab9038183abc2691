package com.obrovel.rinfrared.entity;

/**
 * A test button of one protocol page in auto-match (MatchItem.getButtons).
 */
public class MatchItemButton {
}
