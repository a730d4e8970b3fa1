package com.zaltatro.android.housekeping.model;

/**
 * Reply type for calls whose res is plain text (bindBank answers the bank's name), read from msg.
 */
public class BaseResult {
}
