/*
 * Stand-in for SolarEngine's base of the events a game reports once (first events).
 */
package com.reyun.solar.engine.infos;

public class SEBaseFirstEventModel {
}
