/*
 * Interface for a per-render-state camouflage flag that can be read and written.
 */
package net.jalmero.ufauna.entity.custom;

public interface CamouflageRenderState {
    
    boolean cubeanimals$isCamouflaged();
    
    void cubeanimals$setCamouflaged(boolean camouflaged);
}
