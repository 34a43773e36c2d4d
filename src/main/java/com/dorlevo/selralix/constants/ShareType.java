package com.dorlevo.selralix.constants;

/**
 * The channel a share goes out on. The plain channels are CALL, WHATSAPP, SMS and EMAIL; the
 * others name a channel together with where the recipient comes from (call log, contacts, a typed
 * number, a buyer lead) and, for the WITHPIC variants, that the car's picture goes along. The name
 * is what is sent to the server as the share type.
 */
public enum ShareType {
    CALL,
    WHATSAPP,
    SMS,
    EMAIL,
    SMS_CALLLOG,
    SMS_CONTACT,
    SMS_SENDNUMBER,
    WHATSAPPCALLLOGS,
    WHATSAPPCALLLOGWITHPIC,
    WHATSAPPSBUYERCONTACT,
    WHATSAPPSBUYERCONTACTWITHPIC
}
