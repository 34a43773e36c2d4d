/*
 * Fixed follow-up kinds; each constant carries a text equal to its own name, returned by toString.
 */
package com.selralix.lmslibrary.enumerations;

public enum FollowUps {

  Lead_Rating("Lead_Rating"),
  Customer_Offer("Customer_Offer"),
  Normal("Normal");

  private final String text;

  FollowUps(String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    return text;
  }
}
