/*
 * Tallies buyer-lead counts per status into four display buckets (finalized, walk-ins, follow-ups
 * and new leads) and formats them as text. Each status setter records its own count and also adds
 * the value into one bucket total, so bucket totals only grow and repeated calls add up. The Text
 * getters and getAll pad totals through displayNumber. The Subtext getters join the non-zero
 * status counts behind a bucket with a bullet separator.
 */
package com.dorlevo.selralix.model;

public class BuyerLeadBucketModel {
    private int hot;
    private int cold;
    private int warm;
    private int converted;
    private int closed;
    private int booked;
    private int customerOffer;
    private int walkedIn;
    private int walkIn;
    private int reminder;
    private int newLead;
    private int pending;
    private int otherInterested;

    private int followUps;
    private int finalized;
    private int all;
    private int newLeads;
    private int walkIns;

    private String finalizedSubtext;
    private String finalizedText;
    private String followUpsSubtext;
    private String followUpsText;
    private String newLeadSubtext;
    private String newLeadsText;
    private String walkInsSubtext;
    private String walkInsText;

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        // Unlike most status setters, this adds to the stored count instead of replacing it, and
        // the same amount goes into followUps; setHot(2) then setHot(3) leaves hot at 5 and raises
        // followUps by 5.
        this.hot += hot;
        followUps += hot;
    }

    public int getCold() {
        return cold;
    }

    public void setCold(int cold) {
        this.cold += cold;
        followUps += cold;
    }

    public int getWarm() {
        return warm;
    }

    public void setWarm(int warm) {
        this.warm += warm;
        followUps += warm;
    }

    public void setConverted(int converted) {
        this.converted = converted;
    }

    public void setClosed(int closed) {
        this.closed = closed;
    }

    public void setBooked(int booked) {
        // The booked field is overwritten but finalized accumulates, so a second call changes the
        // subtext's count while the bucket total keeps both values.
        this.booked = booked;
        this.finalized += booked;
    }

    public void setCustomerOffer(int customerOffer) {
        this.customerOffer = customerOffer;
        this.finalized += customerOffer;
    }

    public void setWalkedIn(int walkedIn) {
        this.walkedIn = walkedIn;
        this.walkIns += walkedIn;
    }

    public void setWalkIn(int walkIn) {
        this.walkIn = walkIn;
        this.walkIns += walkIn;
    }

    /**
     * Follow-lead counts reach only the follow-ups total and have no field of their own, so the
     * follow-ups subtext can add up to less than the total.
     */
    public void setFollowLead(int followLead) {
        this.followUps += followLead;
    }

    public void setNewLead(int newLead) {
        this.newLead = newLead;
        this.newLeads += newLead;
    }

    public int getFinalized() {
        return finalized;
    }

    public int getWalkIns() {
        return walkIns;
    }

    public int getFollowUps() {
        return followUps;
    }

    public int getNewLeads() {
        return newLeads;
    }

    /**
     * Sum of the four bucket totals; e.g. finalized 3, walkIns 2, followUps 4 and newLeads 0 give
     * 9, shown as "09".
     */
    public String getAll() {
        return displayNumber(finalized + walkIns + followUps + newLeads);
    }

    /**
     * Pads counts 1 through 9 to two digits ("7" becomes "07"); zero stays "0" and 10 or more is
     * left unchanged.
     */
    private String displayNumber(int number) {
        String ret = String.valueOf(number);
        if (number != 0 && number <= 9) {
            ret = "0" + ret;
        }
        return ret;
    }

    /**
     * Only non-zero parts are added, with " • " between them, so booked 2 and customerOffer 0
     * gives "2 Booked" and both zero gives an empty string.
     */
    public String getFinalizedSubtext() {
        StringBuilder ret = new StringBuilder();
        if (booked > 0) {
            ret.append(booked).append(" Booked");
        }
        if (customerOffer > 0) {
            if (ret.length() > 0) ret.append(" • ");
            ret.append(customerOffer).append(" Offer");
        }
        return ret.toString();
    }

    public String getWalkInsSubtext() {
        StringBuilder ret = new StringBuilder();
        if (walkIn > 0) {
            ret.append(walkIn).append(" Scheduled");
        }
        if (walkedIn > 0) {
            if (ret.length() > 0) ret.append(" • ");
            ret.append(walkedIn).append(" Done");
        }
        return ret.toString();
    }

    /**
     * Parts appear in the order hot, warm, cold; hot 2, warm 0 and cold 1 yield "2 Hot • 1 Cold".
     */
    public String getFollowUpsSubtext() {
        StringBuilder ret = new StringBuilder();
        if (hot > 0) {
            ret.append(hot).append(" Hot");
        }
        if (warm > 0) {
            if (ret.length() > 0) ret.append(" • ");
            ret.append(warm).append(" Warm");
        }
        if (cold > 0) {
            if (ret.length() > 0) ret.append(" • ");
            ret.append(cold).append(" Cold");
        }
        return ret.toString();
    }

    public String getNewLeadSubtext() {
        StringBuilder ret = new StringBuilder();
        // newLead is labelled as today's count and pending as pending; both values also feed the
        // newLeads total.
        if (newLead > 0) {
            ret.append(newLead).append(" Today");
        }
        if (pending > 0) {
            if (ret.length() > 0) ret.append(" • ");
            ret.append(pending).append(" Pending");
        }
        return ret.toString();
    }

    public void setPending(int pending) {
        this.pending = pending;
        this.newLeads += pending;
    }

    public void setReminder(int reminder) {
        // Reminders raise the walk-ins total but are not listed in its subtext, which shows only
        // scheduled (walkIn) and done (walkedIn).
        this.reminder = reminder;
        this.walkIns += reminder;
    }

    public void setOtherInterested(int otherInterested) {
        // Other-interested counts raise the follow-ups total without being named in its subtext.
        this.otherInterested = otherInterested;
        this.followUps += otherInterested;
    }

    public String getFinalizedText() {
        return displayNumber(finalized);
    }

    public String getWalkInsText() {
        return displayNumber(walkIns);
    }

    public String getFollowUpsText() {
        return displayNumber(followUps);
    }

    public String getNewLeadsText() {
        return displayNumber(newLeads);
    }
}
