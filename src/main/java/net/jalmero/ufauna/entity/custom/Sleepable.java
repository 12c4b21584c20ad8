/*
 * Contract that sleep arrows use to put an animal to sleep for a number of ticks.
 */
package net.jalmero.ufauna.entity.custom;

public interface Sleepable {

    public boolean isSleeping();
    public void setSleeping(boolean bool);
    public void setSleepTime(int time);
}
