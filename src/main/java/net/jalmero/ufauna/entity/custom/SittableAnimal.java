/*
 * Contract for animals that can be told to sit or stand.
 */
package net.jalmero.ufauna.entity.custom;

public interface SittableAnimal {

    public boolean isSitting();
    public void setSitting(boolean bool);
}
