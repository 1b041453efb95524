/*
 * Event that carries three doubles: temperature, air pressure and ppm. Each is set once in the
 * constructor and returned by its own getter, with no conversion or range check.
 */
package com.peldeno.ui.activity.custom.setting.event;

public class PPMEvent {
    private double temperature;
    private double airPress;
    private double ppm;

    public PPMEvent(double temperature, double airPress, double ppm) {
        this.temperature = temperature;
        this.airPress = airPress;
        this.ppm = ppm;
    }

    public double getTemperature() {
        return temperature;
    }

    public double getAirPress() {
        return airPress;
    }

    public double getPpm() {
        return ppm;
    }
}
