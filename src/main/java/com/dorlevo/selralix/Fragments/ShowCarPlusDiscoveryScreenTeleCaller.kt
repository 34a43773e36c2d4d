/*
 * Declares the callback a host activity implements to show the car-plus discovery screen.
 */
package com.dorlevo.selralix.Fragments

interface ShowCarPlusDiscoveryScreenTeleCaller {
    fun showCarPlusDiscovery()
}
