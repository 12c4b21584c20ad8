// Stand-in for Minecraft's ServerPlayer: the player in the stand-in server world, with its game mode (use/break actions).
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
}
