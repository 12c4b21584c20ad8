// Stand-in for Minecraft's BlockModelGenerators: handed to block-model datagen (the mod generates no block models).
package net.minecraft.client.data.models;

public class BlockModelGenerators {
}
