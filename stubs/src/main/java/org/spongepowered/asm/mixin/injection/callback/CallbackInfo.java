// Stand-in for Mixin's CallbackInfo: handed to an injection handler; cancel() makes the target return.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        // Mixin itself throws CancellationException here instead.
        if (!cancellable) {
            throw new IllegalStateException("injection into " + name + " is not cancellable");
        }
        cancelled = true;
    }
}
