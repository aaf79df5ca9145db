/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, served only by JitPack):
 * only the members this app calls.
 */
package com.github.mikephil.charting.components;

/** The chart's legend; this chart draws none when it is switched off. */
public class Legend extends ComponentBase {
}
