/*
 * Task type names; each constant carries a text equal to its own name, and toString returns it, so
 * CloseTaskFragment stores the LeafNode and Close texts on a closed task.
 */
package com.selralix.lmslibrary.enumerations;

public enum Tasks {

  Question("Question"),
  Follow_up("Follow_up"),
  WalkIn("WalkIn"),
  Booked("Booked"),
  LeafNode("LeafNode"),
  task_perform("task_perform"),
  Walkin_duration("Walkin_duration"),
  Call("Call"),
  CustomerOffer("CustomerOffer"),
  WalkInConfirmed("WalkInConfirmed"),
  Converted("Converted"),
  Share("Share"),
  Close("Close");

  private final String text;

  Tasks(String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    return text;
  }


}
