/*
 * Empty event that GuideFragment posts after its enter button opens login.
 */
package com.zaltatro.android.housekeping.eventBus;

public class CloseGuideEvent {
}
