// Stand-in for Minecraft's LootParams: the values (level, tool...) a drop computation reads.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams {
    // Stand-in for Minecraft's LootParams.Builder.
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }

        public ServerLevel getLevel() { return level; }

        public <T> Builder withParameter(LootContextParam<T> param, T value) { params.put(param, value); return this; }

        @SuppressWarnings("unchecked")
        public <T> T getParameter(LootContextParam<T> param) {
            Object v = params.get(param);
            if (v == null) throw new NoSuchElementException("No loot parameter " + param.name());
            return (T) v;
        }
    }
}
