package com.dorlevo.selralix.model;

/**
 * Reply to a seller lead update ("udpateSellerLead"). Callers only need to know that it
 * succeeded, so it carries just the common status and message.
 */
public class AddLeadModel extends GeneralResponse {
}
