/*
 * Empty class with no members, so only its type can carry meaning.
 */
package com.zaltatro.android.housekeping.eventBus;

public class QuanXian {
}
