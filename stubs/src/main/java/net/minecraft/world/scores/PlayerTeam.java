// Stand-in for Minecraft's PlayerTeam: a scoreboard team, compared by identity.
package net.minecraft.world.scores;

public class PlayerTeam {
}
