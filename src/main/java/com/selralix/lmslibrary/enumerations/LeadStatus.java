/*
 * Lead states; each constant carries a text equal to its own name, and toString returns it, so
 * CloseTaskFragment writes the Close text into a task's new lead state.
 */
package com.selralix.lmslibrary.enumerations;

public enum LeadStatus {

  New("New"),
  Follow_up("Follow_up"),
  Interested("Interested"),
  WalkIn("WalkIn"),
  WalkInConfirmed("WalkInConfirmed"),
  Booked("Booked"),
  CustomerOffer("CustomerOffer"),
  Converted("Converted"),
  WalkedIn("WalkedIn"),
  AppBooked("AppBooked"),
  AppOffer("AppOffer"),
  Call("Call"),
  Close("Close");


  private final String text;

  LeadStatus(String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    return text;
  }

}
