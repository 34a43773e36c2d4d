package com.dorlevo.selralix.constants;

/**
 * Where the recipient of a share comes from: the phone's contacts, its call log, a contact the
 * user adds on the spot, or a number typed in directly.
 */
public enum ContactType {
    CONTACTS,
    CALL_LOGS,
    NEW_CONTACT,
    SEND_TO_NUMBER
}
