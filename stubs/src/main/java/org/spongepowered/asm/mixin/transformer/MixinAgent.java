// Stand-in for Mixin's transformer: a Java agent that weaves the mod's mixins into classes as they load.
package org.spongepowered.asm.mixin.transformer;

import java.lang.instrument.Instrumentation;

public final class MixinAgent {
    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        // The weaver is added with issue 6; until then classes load unchanged.
    }
}
