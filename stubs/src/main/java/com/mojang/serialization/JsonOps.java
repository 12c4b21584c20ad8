// Stand-in for Mojang's JsonOps: names JSON (Gson) as the format a codec parses from or encodes to.
package com.mojang.serialization;

public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {}
}
