/*
 * Empty event that FaXianFragment subscribes to in order to add one reader to the tapped row.
 */
package com.zaltatro.android.housekeping.eventBus;

public class ReadNumsEvent {
}
