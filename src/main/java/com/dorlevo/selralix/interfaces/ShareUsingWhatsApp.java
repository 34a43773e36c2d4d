package com.dorlevo.selralix.interfaces;

/**
 * Marks a screen that shares cars over WhatsApp.
 */
public interface ShareUsingWhatsApp {
}
